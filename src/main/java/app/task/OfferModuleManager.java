/*
 * Serves the task web page. It returns task list and detail JSON, and when a task is opened it
 * either loads the branch's detail template into the activity's web view or runs the task.
 * openTaskDetail stores the chosen id in currentTaskId, and getTaskDetailJson later reads that id,
 * so the detail page must be opened before its JSON is requested. Both open methods look the task
 * up in the list cached under TaskConfig.taskCacheKey.
 */
package app.task;

import android.text.TextUtils;

import com.dorvalia.one.task.ui.WebActivity;
import com.dorvalia.one.task.ui.webview.TaskWebView;

import java.util.List;

import org.json.JSONObject;

public class OfferModuleManager {
    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static OfferModuleManager instance;

    private String tag = "Task_OfferModuleManager";

    private OfferModuleManager(){

    }
    public static OfferModuleManager getInstance(){
        if(instance == null){
            instance = new OfferModuleManager();
        }
        return instance;
    }

    /**
     * 返回任务列表json数据
     */
    public JSONObject getShowTaskJson(WebActivity activity) {
        return TaskPool.showTask(activity);
    }

    /**
     * Set only by openTaskDetail and null until then.
     */
    private String currentTaskId;

    public void openTaskDetail(WebActivity activity, String taskId) {
        List<TaskBean> cacheTasks = (List<TaskBean>) AppUtils.readObject(TaskConfig.taskCacheKey);
        TaskBean currentTask = TaskPoolManager.getInstance().findTaskById(cacheTasks, taskId);
        // An unknown id, or a task with no current branch, leaves the page unchanged.
        if (currentTask == null || currentTask.getNowTaskBranch() == null)
            return;
        AdLogger.log(tag + "current task name:" + currentTask.getName());
        TaskBranchBean nowBranch = currentTask.getCurTaskBranch();
        // isShowDetail chooses between showing the branch's template page and running the task
        // directly.
        if (nowBranch.isShowDetail()) {//任务详情
            TaskWebView taskWebView = activity.getWebView();
            if (taskWebView == null)
                return;
            currentTaskId = currentTask.getId();
            String template_path = nowBranch.getDetail_templet();
            AdLogger.logWarn(tag + " template path:"+AppUtils.buildPageUrl(template_path, true));
            // The true flag asks for the template's page. loadDefaultPage passes null and false
            // instead.
            taskWebView.loadUrl(AppUtils.buildPageUrl(template_path, true));
        } else {//执行任务
            // The enter type is copied from the activity before dispatch. openTaskAction
            // dispatches without setting it.
            currentTask.setEnterType(activity.getEnterType());
            new TaskActionDispatcher().executeTask(activity, currentTask);
        }
    }

    public void openTaskAction(WebActivity activity, String taskId){
        List<TaskBean> cacheTasks = (List<TaskBean>) AppUtils.readObject(TaskConfig.taskCacheKey);
        TaskBean currentTask = TaskPoolManager.getInstance().findTaskById(cacheTasks, taskId);
        if (currentTask == null || currentTask.getNowTaskBranch() == null)
            return;
        new TaskActionDispatcher().executeTask(activity, currentTask);
    }

    //返回任务详情或分支的详情json数据
    public JSONObject getTaskDetailJson(WebActivity activity){
        JSONObject taskJson = null;
        try {
            // Both times are truncated to whole seconds separately. A start at 10.9 s and an end
            // at 11.1 s give 10 and 11, so 1 second is logged for 0.2 s of work.
            long startTime = System.currentTimeMillis() / 1000;
            TaskBean showTask = TaskPoolManager.getInstance().getTaskById(currentTaskId);
            // The detail view is tracked only for a task with a non-empty id. If the task lookup
            // returns null, the exception is caught and null is returned.
            if (!TextUtils.isEmpty(showTask.getId())) {
                TaskStatistics.trackDetailOrCopy(activity, showTask);
            }
            taskJson = showTask.getTaskJson();
            float useTime = System.currentTimeMillis() / 1000 - startTime;
            AdLogger.logWarn(tag + " detail template load time :" + useTime + " seconds");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskJson;
    }

    public void loadDefaultPage(WebActivity activity) {
        // A null activity or a missing web view means nothing is loaded.
        if(activity != null) {
            TaskWebView taskWebView = activity.getWebView();
            if (taskWebView == null)
                return;
            taskWebView.loadUrl(AppUtils.buildPageUrl(null, false));
        }
    }
}
