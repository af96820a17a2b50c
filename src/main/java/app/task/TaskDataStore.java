/*
 * Keeps the click-generated task records in a memory list mirrored to prefs under "taskAdDatas".
 * loadTaskData replaces the list from storage, addTaskData appends a record and saves the list,
 * settleRewards pays coins for finished offer tasks, and hasCompletedTask checks for a matching
 * finished follow or install. Until loadTaskData runs, the list holds only this session's tasks.
 */
package app.task;

import com.dorvalia.one.TaskActiveListener;

import android.text.TextUtils;

import com.dorvalia.one.adboost.SelfAgent;
import com.dorvalia.one.adboost.model.SelfAdData;
import com.dorvalia.one.adboost.model.TaskData;

import java.util.ArrayList;
import java.util.List;

/**
 * 	保存点击产生的任务记录到本地，并结算奖励
 */
public final class TaskDataStore {
    /**
     * Shared by every method; each change writes the whole list back.
     */
    private static List<TaskData> taskDatas = new ArrayList<TaskData>();
	/**
	 * 加载存储本地的任务
	 */
	public static void loadTaskData() {
		try {
			// Clearing first keeps repeated loads from doubling the records.
			taskDatas.clear();
			// If the stored value is not a List, the cast throws and the list stays empty.
			List<TaskData> tds = (List<TaskData>) AppBootstrap.prefs.get("taskAdDatas");
			if (tds != null) {
				taskDatas.addAll(tds);
			}
		} catch (Exception e) {
			AdLogger.logError("init task data error", e);
		}
	}
    /**
     * 添加任务并保存到本地
     */
    public static void addTaskData(SelfAdData data, String type){
		TaskData taskData=new TaskData();
		if (data != null) {
			taskData.tasktype = data.tasktype;
			taskData.pkgname=data.pkgname;
			taskData.feature=data.feature;
			taskData.socialid=data.socialid;
			taskData.pageid=data.pageid;
			taskData.page=data.page;
			taskData.duration=data.duration;
			taskData.coins=data.coins;
		}
		// A record is saved even for null data, holding only type and start time.
		taskData.adtype=type;
		taskData.taskStartTime=System.currentTimeMillis();
        taskDatas.add(taskData);
        AppBootstrap.prefs.save("taskAdDatas", taskDatas);
    }
    /**
     * 奖励发放
     */
	public static void settleRewards(TaskActiveListener listener) {
		try {
			// 计算奖励
			int totalCoins = 0;

			// Counts tasks that have a result, are not yet marked done and are offers. The int
			// cast truncates the running sum each time: coins 3, scale 0.5 gives (int)1.5 = 1,
			// then (int)(1.5+1) = 2.
			for (TaskData task : taskDatas) {
				if (!task.result) {

					if (task.hasTaskResult() ) {
						if(AdType.offerType.equals(task.adtype)){
							totalCoins = (int) (task.coins * AdFlags.scale + totalCoins);
						}
					}
				}
			}
			AdLogger.log("taskAdDatas Constant.exchange=" + AdFlags.scale);
			AdLogger.log("taskAdDatas totalCoins=" + totalCoins);

			// 发放奖励
			if (totalCoins > 0) {
				// The passed listener wins over SelfAgent.activeListener. A zero total fires
				// neither.
				if (listener != null) {
					listener.onReward(AppBootstrap.context, totalCoins);
				} else if (SelfAgent.activeListener != null) {
					SelfAgent.activeListener.onReward(AppBootstrap.context, totalCoins);
				}
			}
			AppBootstrap.prefs.save("taskAdDatas", taskDatas);

		} catch (Exception e) {
			AdLogger.logError(e);
		}
	}
    /**
     * 账号判断该账号是否已经follow 过 或者 是否已经安装
     */
    public static boolean hasCompletedTask(SelfAdData data) {
    	 if(data==null){
    		 return false;
    	 }
       try{
    	   for (TaskData tData : taskDatas) {
    		   if(tData!=null && tData.hasTaskResult()){
    			   if(AdType.followType.equals(tData.tasktype) && AdType.followType.equals(data.tasktype)){
    				   if(!TextUtils.isEmpty(data.socialid) && data.socialid.equals(tData.socialid) && data.feature.equals(tData.feature) ){
    	    					return true;
    	    			}else if(!TextUtils.isEmpty(data.pageid) && data.pageid.equals(tData.pageid) && data.feature.equals(tData.feature)){
    	    					return true;
    	    			}
    			   }else if(AdType.installType.equals(tData.tasktype) && AdType.installType.equals(data.tasktype)){
					   if(data.pkgname.equals(tData.pkgname)){
						   return true;
					   }
				   }
    		   }
           }
       }
       catch(Exception e){
    	   AdLogger.logError(e);
       }
       return false;

    }

}
