/*
 * Static entry point for the reward-task feature. initData sets up task support, starts the check
 * service and loads task data, on a background InitTask when called from the main thread and
 * directly otherwise, then shows pending rewards through the stored listener. The show methods
 * check FamilyPolicy for TaskConfig.controlPage before showing a random task dialog or opening
 * WebActivity for an ad type, and the setters write TaskConfig statics. onDestroy clears the
 * listener and stops TaskCheckService.
 */
package com.dorvalia.one.task;

import com.dorvalia.one.TaskActiveListener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvalia.one.task.service.TaskCheckService;
import com.dorvalia.one.task.ui.TaskShowMsg;
import com.dorvalia.one.task.ui.WebActivity;

import app.task.UpdateManager;
import app.task.AdLogger;
import app.task.TaskConfig;
import app.task.AppBootstrap;
import app.task.FamilyPolicy;
import app.task.InitTask;
import app.task.TaskPool;
import app.task.TaskBean;
import app.task.TaskBranchBean;
import app.task.TaskContentBean;
import app.task.TaskManager;
import app.task.TaskNotifier;
import app.task.TaskSetup;
import app.task.TaskStatistics;

import java.util.ArrayList;
import java.util.List;

public class TaskAgent {

    private static String TAG = "TaskAgent";

    /**
     * Read by initData when it calls TaskShowMsg.showReward, so set it through setRewards before
     * initData; onDestroy sets it back to null.
     */
    public static TaskActiveListener rewardsCallBack;

    /**
     * When true, initTaskData on the main thread does not start InitTask; onDestroy resets it to
     * false.
     */
    public static boolean isInit = false;

    public static void initData(Context context){

        if(context != null){
            TaskSetup.setup(context);
            TaskManager.getInstance().startCheckService(context);
            initTaskData(context);
            // The reward message is hosted by UpdateManager.activity, not by the context passed
            // in.
            new TaskShowMsg().showReward(UpdateManager.activity,rewardsCallBack,false);
        }
    }

    /**
     * 根据模块id获取任务
     */
    public static void showTaskByDialog(Context context,int type,String enterType){
        // Nothing is shown while TaskConfig.controlPage is under family policy control.
        if(!FamilyPolicy.isPageControlled(TaskConfig.controlPage, null, null)){
            TaskManager.getInstance().showRandomTask(context, type,enterType);
        }
    }

    /**
     *  是否有任务
     */
    public static boolean hasData(){
        List<TaskBean> taskList = TaskPool.getShowTasks();
        boolean hasData = false;
        // A null list and an empty list both count as no tasks.
        if(taskList != null && taskList.size() > 0){
            hasData = true;
        }
        return hasData;
    }

    /**
     *  根据广告模块标识，查询该广告模块是否有任务
     */
    public static boolean hasData(int adTypeIndex){
        return TaskManager.getInstance().hasTaskData(adTypeIndex);
    }

    /**
     * 广告模块管理，手动推送任务
     */
    public static void pushTask(Context context,int adTypeIndex){
        try{
            String adTypeName = TaskManager.getInstance().getTypeName(adTypeIndex);
            // When the index has no type name, no notification is posted.
            if (!TextUtils.isEmpty(adTypeName)) {
                TaskNotifier.showNotification(context, adTypeName);
            }
        }catch (Exception e){
            AdLogger.error(TAG+" pushTask is error:"+e.getMessage());
        }
    }

    /**
     * 广告模块管理：展示任务
     */
    public static void showTaskList(Context context,int adTypeIndex,String enterType){
        try{
            AdLogger.info(TAG+" showTaskList");
            if(!FamilyPolicy.isPageControlled(TaskConfig.controlPage, null, null)){
                String adTypeName = TaskManager.getInstance().getTypeName(adTypeIndex);
                boolean isHasData = hasData(adTypeIndex);
                AdLogger.info(TAG+" showTaskList adType："+adTypeIndex
                        + " "+adTypeName+" hasData:"+isHasData);
                // Both a type name and tasks for that index are needed, otherwise the call only
                // logs. The activity gets the name under "adTypeKey" and the enter type, converted
                // to a code, under "enterType".
                if(!TextUtils.isEmpty(adTypeName) && isHasData){
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("adTypeKey",adTypeName);
                    intent.putExtra("enterType", TaskStatistics.enterTypeToCode(enterType));
                    context.startActivity(intent);
                }
            }
        }catch (Exception e){
            AdLogger.error(TAG+" start WebActivity error!"+e.getMessage());
        }
    }

    /**
     * The context argument is unused; only the static listener is replaced.
     */
    public static void setRewards(Context context,TaskActiveListener rewardsCallBack){
        TaskAgent.rewardsCallBack = rewardsCallBack;
    }

    /**
     * Resets the init flag and the listener before stopping TaskCheckService; a failing
     * stopService is logged, not thrown.
     */
    public static void onDestroy(Context context){
        isInit = false;
        if(rewardsCallBack != null){
            rewardsCallBack = null;
        }
        try{
            AdLogger.error(TAG+" TaskAgent  onDestroy");
            Intent startIntmnent = new Intent(context, TaskCheckService.class);
            context.stopService(startIntmnent);
        }catch (Exception e){
            AdLogger.error(TAG+" stop TaskCheck service is error: "+e.getMessage());
        }
    }

    private static void initTaskData(Context context){
        String threadName = Thread.currentThread().getName();
        // Any thread whose name contains "main" counts as the UI thread and gets a new InitTask
        // thread; on any other thread TaskPool.refreshTasks runs synchronously on the caller.
        if(threadName.contains("main")){
            if(!isInit){
                new Thread(new InitTask(context)).start();
            }else{
                AdLogger.info(TAG +" initThread is not null");
            }
        }else{
            TaskPool.refreshTasks(context);
        }
    }

    /**
     * These setters only write TaskConfig statics and take effect wherever TaskConfig is next
     * read.
     */
    public static void setCoinUnit(String coinUnit){
        TaskConfig.coinUnit = coinUnit;
    }

    public static void setCoinCurrency(float coinCurrency){
        TaskConfig.coinCurrency = coinCurrency;
    }
    /**
     * Sets offerShowCoins to false; no method here sets it back to true.
     */
    public static void setOfferNotShowCoins(){
        TaskConfig.offerShowCoins = false;
    }
    public static void setRewardsIcon(String rewardsIcon){
        TaskConfig.rewardsIcon = rewardsIcon;
    }
    public static void setRewardsCount(int rewardsCount){
        TaskConfig.rewardsCount = rewardsCount;
    }
    public static void isOpenRemindDialog(boolean isOpenRemindDialog){
        TaskConfig.remindDialog = isOpenRemindDialog;
    }
    /**
     * Builds a task with one branch (INDEX1, BRANCH1) holding the reward name, icon, count and
     * rate, appends it to the list stored under "singleRewards" and saves the whole list back.
     * Adding the same taskId twice gives two entries. Any exception, such as a null
     * AppBootstrap.prefs, is printed and nothing is saved.
     */
    public static void setRewards(String taskId,String rewards_name,String rewards_icon,int rewards_count,float rewards_rate){
        try {
            List<TaskBean> taskList = (List<TaskBean>) AppBootstrap.prefs.load("singleRewards");
            TaskBean task = new TaskBean();
            TaskContentBean taskContent = new TaskContentBean();
            TaskBranchBean taskBranch = new TaskBranchBean();
            taskBranch.setRewards_icon(rewards_icon);
            taskBranch.setRewards_rate(rewards_rate);
            taskBranch.setRewards_count(rewards_count);
            taskBranch.setRewards_name(rewards_name);
            taskBranch.setIndex(TaskBranchBean.BranchIndex.INDEX1);
            List<TaskBranchBean> taskBranchList = new ArrayList<TaskBranchBean>();
            taskBranchList.add(taskBranch);
            taskContent.setTaskBranchBeans(taskBranchList);
            task.setId(taskId);
            task.setNowTaskBranch(TaskBean.TaskBranch.BRANCH1);
            task.setTaskContentBean(taskContent);
            if(taskList == null){
                taskList = new ArrayList<TaskBean>();
            }
            taskList.add(task);
            AdLogger.info(TAG +" rewards taskId："+taskId);
            AppBootstrap.prefs.save("singleRewards",taskList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
