/*
 * Reports task funnel events to DataAgent.trackTaskEvent as an entry type, an operate event code,
 * an operate result code and the task id. Detail-page events read the entry type from the
 * WebActivity passed in, defaulting to "0". trackStart also stores it on the task, and the later
 * lifecycle events read it back from there through statisticalData, so trackStart must run first
 * for install, running, open and completion events to carry the right entry type. Every reporter
 * catches its own exceptions, so a bad task only skips the event.
 */
package app.task;

import android.app.Activity;
import android.text.TextUtils;

import com.dorvalia.one.data.DataAgent;
import com.dorvalia.one.task.ui.WebActivity;

public class TaskStatistics {

    public static String tag = "TaskStatistical";
    /**
     * 单次展现
     */
    public static void trackSingleTaskShow(WebActivity activity, TaskBean task){
        try {
            // A null activity reports entry type "0".
            String enterType = "0";
            if (activity != null) {
                enterType = activity.getEnterType();
            }
            TaskStatistics.taskTypeToCode(task.getTaskContentBean().getTasktype());
            String taskId = task.getId();
            AdLogger.debug(tag+" SingleTaskShow enterType:"+enterType);

            // Show is event 1 with result 1.
            DataAgent.trackTaskEvent(enterType, "1", "1",  new String[]{taskId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 详情或复制
     */
    public static void trackDetailOrCopy(WebActivity activity, TaskBean task){

        try {
            String enterType = "0";
            if (activity != null) {
                enterType = activity.getEnterType();
            }

            // Defaults are event 2 and result 2 for a detail view; a branch with copy text
            // switches them to event 11 and result 3. Example: copy text "abc" reports 11/3, while
            // an empty or null one reports 2/2.
            String operate_event = "2";
            String operate_result = "2";

            String copyContent = task.getCurTaskBranch().getDetail_copy();
            if(!TextUtils.isEmpty(copyContent)){
                operate_result = "3";
                operate_event = "11";
            }

            String taskId = task.getId();
            AdLogger.debug(tag+" detailOrCopy enterType:"+enterType);
            TaskStatistics.taskTypeToCode(task.getTaskContentBean().getTasktype());

            DataAgent.trackTaskEvent(enterType, operate_event, operate_result, new String[]{taskId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭详情页
     */
    public static void trackCloseDetail(WebActivity activity, TaskBean task){
        try {
            String enterType = "0";
            if (activity != null) {
                enterType = activity.getEnterType();
            }

            TaskStatistics.taskTypeToCode(task.getTaskContentBean().getTasktype());
            String taskId = task.getId();

            // Close is event 4 with result 3.
            DataAgent.trackTaskEvent(enterType, "4", "3",  new String[]{taskId});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始任务
     */
    public static void trackStart(Activity activity, TaskBean task) {
        try {
            String enterType = "0";
            if (activity != null) {
                // Accepts any Activity; only a WebActivity carries an entry type, and any other
                // activity reports "0".
                enterType = activity instanceof  WebActivity ? ((WebActivity)activity).getEnterType() : "0";
            }

            AdLogger.debug(tag+" start enterType:"+enterType);

            // Saved so statisticalData can report the same entry type for later events of this
            // task.
            task.setEnterType(enterType);

            TaskStatistics.taskTypeToCode(task.getTaskContentBean().getTasktype());
            String taskId = task.getId();

            // Start is event 3 with result 0.
            DataAgent.trackTaskEvent(enterType, "3", "0", new String[]{taskId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始安装
     */
    public static void trackInstall(TaskBean task){
        AdLogger.debug(tag+" install ");
        statisticalData(task,"5");
    }

    /**
     * 开始运行
     */
    public static void trackRunning(TaskBean task){
        AdLogger.debug(tag+" Running ");
        statisticalData(task,"6");
    }

    /**
     * 打开网址
     */

    public static void trackOpenWebUrl(TaskBean task) {
        AdLogger.debug(tag+" OpenWebUrl ");
        statisticalData(task,"7");
    }

    /**
     * 打开内置浏览器
     */
    public static void trackOpenBrowser(TaskBean task) {
        AdLogger.debug(tag+" OpenBrowser ");
        statisticalData(task,"12");
    }

    /**
     * 打开浏览器
     */
    public static void trackOpenSystemBrowser(TaskBean task) {
        AdLogger.debug(tag+" OpenSystemBrowser ");
        statisticalData(task,"13");
    }

    /**
     * 打开目标
     */
    public static void trackOpenTarget(TaskBean task){
        AdLogger.debug(tag+" OpenTarget ");
        statisticalData(task,"8");
    }

    /**
     * 完成
     */
    public static void trackComplete(TaskBean task){
        AdLogger.debug(tag+" complete ");
        statisticalData(task,"9");
    }

    /**
     * 领取奖励
     */
    public static void trackRewards(TaskBean task){
        AdLogger.debug(tag+" rewards ");
        statisticalData(task,"10");
    }

    /**
     * Shared body of the lifecycle reporters: event codes 5 install, 6 running, 7 open URL, 8 open
     * target, 9 complete, 10 rewards, 12 built-in browser and 13 system browser, each with result
     * 0. The entry type comes from the task, so it is whatever trackStart stored, or the task's
     * value if trackStart never ran.
     */
    private static void statisticalData(TaskBean task,String operateEvent){

        try {
            String enterType = task.getEnterType();
            TaskStatistics.taskTypeToCode(task.getTaskContentBean().getTasktype());
            String taskId = task.getId();

            AdLogger.debug(tag+" statisticalData enterType:"+enterType);

            DataAgent.trackTaskEvent(enterType, operateEvent, "0", new String[]{taskId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps entry names to numeric strings 0 to 7; "un_know", null and unknown names all give "0".
     * Example: "shop" gives "7".
     */
    public static String enterTypeToCode(String enterType){
        String enterCode = "0";
        if ("un_know".equals(enterType)) {
            enterCode = "0";
        } else if ("offer".equals(enterType)) {
            enterCode = "1";
        } else if ("more".equals(enterType)) {
            enterCode = "2";
        } else if ("oneTask".equals(enterType)) {
            enterCode = "3";
        } else if ("icon".equals(enterType)) {
            enterCode = "4";
        } else if ("gameover".equals(enterType)) {
            enterCode = "5";
        } else if ("gamestart".equals(enterType)) {
            enterCode = "6";
        } else if ("shop".equals(enterType)) {
            enterCode = "7";
        }
        return enterCode;
    }
    /**
     * Maps task type names to numeric strings 1 to 7, with "0" for null or unknown names; the
     * constant-first equals means a null input cannot throw. Example: "share" gives "5".
     */
    public static String taskTypeToCode(String taskType){
        String code = "0";
        try {
            if ("app".equals(taskType)) {
                code = "1";
            } else if ("web".equals(taskType)) {
                code = "2";
            } else if ("read".equals(taskType)) {
                code = "3";
            } else if ("shop".equals(taskType)) {
                code = "4";
            } else if ("share".equals(taskType)) {
                code = "5";
            } else if ("follow".equals(taskType)) {
                code = "6";
            } else if ("allTask".equals(taskType)) {
                code = "7";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return code;
    }
}
