/*
 * Static access to the task cache: refreshing it from the server list, reading and writing it, and
 * choosing the tasks to show. refreshTasks runs a fixed pipeline over TaskPoolManager
 * (filterInstalledApps on the new list, reviveClosedTasks on the cached list, mergeTaskLists,
 * filterExpiredTasks, limitTaskCount), then saves the result and starts template downloads.
 * getShowTasks passes the cache through filterTemplateReady, filterByFollowLimit and
 * selectActiveBranchTasks. showTask narrows that list to WebActivity.adType, sorts it by
 * descending weight and turns it into JSON. Completed tasks live in a separate store under
 * completeTaskKey.
 */
package app.task;

import android.content.Context;
import android.text.TextUtils;

import com.dorvalia.one.task.ui.TaskShowMsg;
import com.dorvalia.one.task.ui.WebActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 任务池
 */
public class TaskPool {

    private static String tag = "TaskPool";


    /***
     * 刷新任务
     */
    public static void refreshTasks(Context context) {
        // An exception at any step ends the refresh. If it comes before saveCacheTasks, the cache
        // is left unchanged.
        try {
            List<TaskBean> newlist = TaskManager.getInstance().getTaskList();
            if(newlist != null){
                AdLogger.log(tag + " get new task form server, total "+newlist.size());
            }
            // Only the new server list goes through this filter. Cached tasks enter the merge
            // through reviveClosedTasks.
            newlist = TaskPoolManager.getInstance().filterInstalledApps(context, newlist);
            List<TaskBean> oldlist = TaskPool.getCachedTasks();
            if(oldlist != null){
                AdLogger.log(tag + " cache task, total: "+oldlist.size());
            }
            List<TaskBean> updateList = TaskPoolManager.getInstance().reviveClosedTasks(oldlist);
            List<TaskBean> result = TaskPoolManager.getInstance().mergeTaskLists(newlist, updateList);
            if(result != null){
                AdLogger.log(tag + " old task and new task update later, total: "+result.size());
            }
            result = TaskPoolManager.getInstance().filterExpiredTasks(result);
            result = TaskPoolManager.getInstance().limitTaskCount(result);
            if(result != null){
                AdLogger.log(tag + " filter later task, total: "+result.size());
            }
            // The result is saved even when it is null or empty, which replaces the previous
            // cache.
            TaskPool.saveCacheTasks(result);

            // Template downloads start only for a non-empty result, and only after it has been
            // saved.
            if(result != null && result.size() > 0){
                TaskTemplateLoader.downloadTaskTemplates(result);
            }
    	} catch (Exception e) {
            e.printStackTrace();
        }
    }



    /***
     * 保存缓存的任务
     */
    public static void saveCacheTasks(List<TaskBean> beans) {
        AppUtils.saveObject(beans, TaskConfig.taskCacheKey);
    }

    /***
     * 获取缓存的任务
     */
    public static List<TaskBean> getCachedTasks(){
        return (List<TaskBean>) AppUtils.readObject(TaskConfig.taskCacheKey);
    }



    /***
     * 展示任务
     */
    public static JSONObject showTask(WebActivity activity) {
        // Whole seconds, truncated at each end as in OfferModuleManager.
        long startTime = System.currentTimeMillis()/1000;
        JSONObject json = null;
        try {
            List<TaskBean> show = TaskPool.getShowTasks();
            String adTaskType = WebActivity.adType;

            // Filtering and sorting apply only when an ad type is set. Otherwise the order from
            // getShowTasks is kept.
            if(!TextUtils.isEmpty(adTaskType)){
                show = TaskPoolManager.getInstance().filterByTaskType(show, adTaskType);
                if(show != null && show.size()>0){
                    Collections.sort(show, new WeightComparator());
                }else if(activity != null && !new TaskShowMsg().isHasCompleteTask()){
                    activity.finish();
                }

            }
            json = TaskPoolManager.getInstance().buildTaskListJson(activity, show);
            float useTime = System.currentTimeMillis()/1000 - startTime;
            AdLogger.logWarn(tag + " show task count::"+ show.size()+" time:"+useTime+" 秒");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /***
     * 更新任务状态
     */
    public static void updateTaskState(TaskBean task){
        AdLogger.log(tag+" update task state:"+task.getId()+" state："+task.getTaskState());
        TaskPoolManager.getInstance().replaceTask(task, TaskConfig.taskCacheKey);
    }


    /***
     * 获取完成的任务
     */
    public static List<TaskBean> getCompleteTasks(){
        // The empty list survives only when readObject throws. Otherwise its result is returned as
        // is.
        List<TaskBean> completes = new ArrayList<TaskBean>();
        try {
            completes = (List<TaskBean>) AppUtils.readObject(TaskConfig.completeTaskKey);
        } catch (Exception e) {
            AdLogger.logWarn(tag + " getCompleteTask is error:"+e.getMessage());
        }
        return completes;
    }

    /***
     * 保存完成的任务
     */
    public static void saveCompleteTask(TaskBean task){
        TaskPoolManager.getInstance().addTask(task, TaskConfig.completeTaskKey);
    }

    /***
     * 移除完成的任务
     */
    public static void removeCompleteTask(TaskBean task){
        AdLogger.log(tag+" remove complete task id："+task.getId());
        TaskPoolManager.getInstance().removeTask(task, TaskConfig.completeTaskKey);
    }

    /**
     * 得到显示的任务
     */
    public static List<TaskBean> getShowTasks(){

        // Any exception in the three steps gives an empty list.
        List<TaskBean> getShows = new ArrayList<TaskBean>();
        try{
            List<TaskBean> cacheTasks = TaskPool.getCachedTasks();

            List<TaskBean> ready = TaskPoolManager.getInstance().filterTemplateReady(cacheTasks);
            ready = TaskPoolManager.getInstance().filterByFollowLimit(ready);
            getShows = TaskPoolManager.getInstance().selectActiveBranchTasks(ready);
    	} catch (Exception e) {
            e.printStackTrace();
       }
       return getShows;
    }

}
