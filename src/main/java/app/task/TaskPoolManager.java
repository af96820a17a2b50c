/*
 * Manages the downloaded ad tasks as a pool. Most public methods take a task list and return a
 * new, narrowed list (by type, installed app, expiry, weight, rules, templates, follow quota or
 * count), so a caller can chain them. Some methods change the tasks themselves:
 * selectActiveBranchTasks runs reviveClosedTasks first and then moves tasks between states and
 * branches, saving each change through TaskPool.updateTaskState. replaceTask, removeTask and
 * addTask read a whole list stored under a key with AppUtils, change it, and write it back. The
 * shared instance holds only the log tag and the follow-filter switch.
 */
package app.task;

import android.content.Context;
import android.text.TextUtils;

import com.dorvalia.one.task.ui.WebActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将下载下来的广告 放入到一个任务池中 方便任务的管理
 */
public class TaskPoolManager {
    private static TaskPoolManager instance;
    private TaskPoolManager(){}
    public static TaskPoolManager getInstance(){
        if(instance == null)
            instance = new TaskPoolManager();
        return instance;
    }
    private String tag = "TaskPoolManager";
    /**
     * When false, filterByFollowLimit keeps every task that passed the rule filter and applies no
     * per-feature quota.
     */
    private boolean followFilterEnabled = true;
    private int showLimit = 5;
    private int totalCount = 0;
    private int shownCount = 0;
    private int clickCount = 0;
    private int closeCount = 0;
    private int activeCount = 0;
    private int inactiveCount = 0;
    private int runningCount = 0;
    private int finishCount = 0;
    private int expireCount = 0;
    private int revivedCount = 0;
    private int appCount = 0;
    private int followCount = 0;
    private int shareCount = 0;
    private int webCount = 0;
    private int videoCount = 0;
    private int gameCount = 0;
    private int branchOneCount = 0;
    private int branchTwoCount = 0;
    private int branchThreeCount = 0;
    private int templateCount = 0;
    private int downloadCount = 0;
    private int installCount = 0;
    private int openCount = 0;
    private int pushCount = 0;
    private int dialogCount = 0;
    private int errorCount = 0;

    /**
     * 构建任务JSON数据
     * @param context 上下文
     * @param taskList 任务列表
     * @return json
     */
    public JSONObject buildTaskListJson(WebActivity context, List<TaskBean> taskList) {
        // Produces {"list":[...]} with one entry per non-null task, in input order.
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (TaskBean task : taskList) {
                if (task != null) {
                    // Each task is logged and recorded as a shown entry before its JSON is added,
                    // so building this payload itself counts as an impression.
                    AdLogger.debug(tag + " task weight:"+task.getWeight()+" taskId:"+task.getId()+" version:"+task.getVersion());
                    // 任务入口展示统计
                    TaskStatistics.trackSingleTaskShow(context, task);
                    JSONObject taskJson = task.getTaskJson();
                    // 将任务信息写入到js数据中
                    array.put(taskJson);
                }
            }
            // 写到json
            json.putOpt("list", array);

        } catch (JSONException e) {
            // On a JSONException the object built so far is returned, which may lack the list key.
            AdLogger.error(e);
        }
        return json;
    }

    /**
     * Checks the tasks from TaskPool.getCachedTasks; "allTask" is true whenever that list is
     * non-empty, and any exception yields false.
     */
    public boolean hasTaskOfType(String appType) {
        boolean hasTask = false;
        try {
            List<TaskBean> taskList = TaskPool.getCachedTasks();
            List<TaskBean> appTaskList = getInstance().filterByTaskType(taskList, appType);
            if(appTaskList!=null&&appTaskList.size()>0){
                hasTask = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return hasTask;
    }

    /**
     * Keeps tasks whose content bean has a non-empty task type equal to appType. A null or empty
     * input gives a new empty list.
     */
    public List<TaskBean> filterByTaskType(List<TaskBean> allTask, String appType) {
        List<TaskBean> taskList = new ArrayList<>();
        try{
            if(allTask!=null&&allTask.size()>0){
                // "allTask" returns the caller's list itself, not a copy.
                if ("allTask".equals(appType)) {
                    return allTask;
                }

                for(TaskBean task:allTask) {
                    if(task!=null) {
                        TaskContentBean bean = task.getTaskContentBean();
                        if(bean!=null){
                            String taskType = bean.getTasktype();
                            if(!TextUtils.isEmpty(taskType)){
                                if (taskType.equals(appType)) {
                                    taskList.add(task);
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();;
        }

        return taskList;
    }

    /**
     * 按次数和间隔时间重新激活已关闭的任务
     */
    public List<TaskBean> reviveClosedTasks(List<TaskBean> tasks) {
        // Only a task that is CLOSE and whose current branch equals its last branch is a candidate
        // for revival. The same list is returned, with revived tasks changed in place and saved.
        if(tasks!=null&&tasks.size()>0){
            for (TaskBean task : tasks) {
                if (task != null) {
                    TaskBean.TaskBranch nowTaskBranch = task.getNowTaskBranch();
                    TaskBean.TaskBranch lastBranch = task.getLastBranch();
                    TaskBean.TaskState taskState = task.getTaskState();
                    TaskBean.TaskState closeState = TaskBean.TaskState.CLOSE;
                    // 如果所选分支与前一分支相同 并且 任务状态都是关闭了
                    if(nowTaskBranch.equals(lastBranch) && taskState.equals(closeState)){
                        // A task whose name equals its id is never revived.
                        String name = task.getName();
                        if(!TextUtils.isEmpty(name) && name.equals(task.getId())){
                            continue;
                        }
                        // 获取该任务的复活次数
                        int reLiveTimes = task.getReliveTimes();
                        // 重新活的次数
                        int reLiveCount = task.getReLiveCount();
                        // 重新加载任务时间
                        int reLiveTime = task.getReliveInterval();
                        // A revive interval of zero or less turns revival off for that task.
                        if(reLiveTime<=0){
                            AdLogger.debug(tag + " reLive task time is 0, so not to reLive task!");
                            continue;
                        }
                        // currentTimeMillis - taskCloseTime 最近一次失活到现在的时间
                        long taskCloseTime = task.getTaskCloseTime();
                        // 将毫秒 ---> 秒 没有到时间，就不允许设置任务状态
                        int lastTime = (int)((System.currentTimeMillis()-taskCloseTime)/1000);
                        // 判断条件 true : 1.还没有达到重新活的次数 2.达到重新活的时间之后
                        if(reLiveCount<reLiveTimes && lastTime>=reLiveTime){
                            // 可以被重新激活任务
                            int lCount = reLiveCount;
                            // Reached only when fewer than getReliveTimes revivals have happened
                            // and at least getReliveInterval seconds have passed since
                            // getTaskCloseTime. For example, with an interval of 3600, a close
                            // 4000 s ago and a count of 1 out of 3, the count becomes 2.
                            lCount++;
                            // A revived task restarts at branch 1 in ACTIVITY and is saved right
                            // away through TaskPool.updateTaskState, so the new count is stored
                            // with it.
                            task.setReLiveCount(lCount);
                            task.setTaskState(TaskBean.TaskState.ACTIVITY);
                            task.setNowTaskBranch(TaskBean.TaskBranch.BRANCH1);
                            // 保存任务
                            TaskPool.updateTaskState(task);

                            AdLogger.info(tag + " reLive task: " + lCount + " times, taskId: "+task.getId());
                        } else {
                            // 重新活的次数已经达到最大次数
                            if(reLiveCount>=reLiveTimes){
                                // The two log cases can both apply, because the count check and
                                // the time check are made separately.
                                AdLogger.info(tag + " reLive task: " + reLiveCount + " times, the task is over, taskId:"+task.getId());
                            }
                            // 没有到重新激活的时间
                            if (lastTime < reLiveTime){
                                AdLogger.info(tag + " It's early time, so not to reLive task, the task was reLived: " + reLiveCount + " times, taskId:"+task.getId());
                            }
                        }

                    }
                }
            }
        }
        // This is the input list itself, not a copy.
        return tasks;
    }

    /**
     * Loads the list stored under metaKey and swaps the first entry with the same non-empty id for
     * the given task. The new task goes to the end, so the entry changes position. Nothing is
     * saved when no entry matches.
     */
    public void replaceTask(TaskBean task,String metaKey) {
        if(task==null||TextUtils.isEmpty(metaKey)){
            return;
        }
        try{
            List<TaskBean> tasks = (List<TaskBean>) AppUtils.readObject(metaKey);
            if(tasks!=null&&tasks.size()>0){
                String id = task.getId();
                Iterator<TaskBean> iterator = tasks.iterator();
                while(iterator.hasNext()){
                    String id1 = iterator.next().getId();
                    if(!TextUtils.isEmpty(id)&&id.equals(id1)){
                        iterator.remove();
                        tasks.add(task);
                        AppUtils.saveObject(tasks,metaKey);
                        // The loop must stop right after the list is changed, because a fail-fast
                        // iterator would throw if it advanced after add.
                        break;
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes only the first stored entry with the same non-empty id, and saves only when such an
     * entry was found.
     */
    public void removeTask(TaskBean task, String metaKey) {
        if(task==null||TextUtils.isEmpty(metaKey)){
            return;
        }
        try{
            List<TaskBean> tasks = (List<TaskBean>) AppUtils.readObject(metaKey);
            if(tasks!=null&&tasks.size()>0){
                String id = task.getId();
                Iterator<TaskBean> iterator = tasks.iterator();
                while(iterator.hasNext()){
                    String id1 = iterator.next().getId();
                    if(!TextUtils.isEmpty(id)&&id.equals(id1)){
                        iterator.remove();
                        AppUtils.saveObject(tasks,metaKey);
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Appends without checking for an existing id, so calling it twice stores the task twice. A
     * missing stored list starts a new one.
     */
    public void addTask(TaskBean task, String metaKey) {
        if(task==null||TextUtils.isEmpty(metaKey)){
            return;
        }
        try{
            List<TaskBean> tasks = (List<TaskBean>) AppUtils.readObject(metaKey);
            if(tasks==null){
                tasks = new ArrayList<>();
            }
            tasks.add(task);
            AppUtils.saveObject(tasks,metaKey);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 合并任务列表：保存时间或版本更新的任务优先，其余使用缓存列表中的任务
     * @return 更新后的任务列表
     */
    public List<TaskBean> mergeTaskLists(List<TaskBean> newTaskList, List<TaskBean> cachedTaskList) {
        // When either list is null or empty, this returns newTaskList itself, which may be null.
        List<TaskBean> tasks = new ArrayList<>();
        // The result holds new or updated tasks in newTaskList order, followed by the remaining
        // cached tasks in cache order. For example, new [A v2, B] and cached [A v1, C] give [A v2,
        // B, C].
        try{
            if(cachedTaskList!=null&&cachedTaskList.size()>0&&newTaskList!=null&&newTaskList.size()>0){

                // This list doubles as the ids still to be taken from cachedTaskList; removing an
                // id below makes the local copy win instead.
                List<String> cachedTaskIdList = collectTaskIds(cachedTaskList);

                for(TaskBean newTask:newTaskList) {
                    String newTaskId = newTask.getId();
                    // The id is known to be in cachedTaskList, so findTaskById returns the real
                    // cached entry here.
                    if(cachedTaskIdList.contains(newTaskId)){
                        // 查找另一列表中id相同的任务
                        TaskBean cachedTask = findTaskById(cachedTaskList,newTaskId);
                        // 比较保存时间，较新的任务放入新列表
                        if(isNewerSaveTime(newTask, cachedTask)){
                            AdLogger.debug(tag + " new task save time update task id:" + newTaskId);
                            tasks.add(newTask);
                            cachedTaskIdList.remove(newTaskId);
                        } else {
                            // 比较taskId相同的task版本
                            if(isNewerVersion(newTask,cachedTask)){
                                // Checked only when the save time is not newer. If neither the
                                // save time nor the version is newer, the id stays in
                                // cachedTaskIdList and the cached copy is added later.
                                AdLogger.debug(tag + " new task version update task id:" + newTaskId);
                                tasks.add(newTask);
                                cachedTaskIdList.remove(newTaskId);
                            }
                        }
                    } else {
                        // A task that is not in the cache is always taken.
                        tasks.add(newTask);
                    }
                } // end for

                for(TaskBean newTask1:tasks){
                    AdLogger.debug(tag + " 版本更新的数据id：" + newTask1.getId());
                }

                // 添加其余缓存任务
                if(cachedTaskIdList!=null&&cachedTaskIdList.size()>0){
                    for(String taskId:cachedTaskIdList){
                        AdLogger.debug(tag + " 本地缓存的任务id：" + taskId);
                        TaskBean ldTask = findTaskById(cachedTaskList,taskId);
                        // 判断空，然后加入到新的集合中
                        if(ldTask!=null){
                            tasks.add(ldTask);
                        }
                    }
                }

            }else{
                // 有一个列表为空时，直接返回第一个列表
                return newTaskList;
            }
        }catch (Exception e){
            // On an exception, whatever was added to tasks so far is returned.
            e.printStackTrace();
        }
        return tasks;
    }

    /**
     * 过滤安装的应用
     * @param context
     * @param taskList
     * @return
     */
    public List<TaskBean> filterInstalledApps(Context context, List<TaskBean> taskList) {
        // Returns a new list. Tasks that are null or have no content bean are dropped; tasks that
        // are not app tasks pass.
        List<TaskBean> taskListNew = new ArrayList<>();
        try{
            if(taskList!=null&&taskList.size()>0){
                for(TaskBean task:taskList) {
                    if(task!=null&&task.getTaskContentBean()!=null){
                        TaskContentBean tContent = task.getTaskContentBean();
                        String tasktype = tContent.getTasktype();
                        if("app".equals(tasktype)){
                            String target_id = tContent.getTarget_id();
                            TaskBean.TaskState taskState = task.getTaskState();
                            // An app task is dropped only when its target app is installed and the
                            // task is still INACTIVITY; installed targets in any other state stay.
                            if(!AppUtils.isAppInstalled(context, target_id)){
                                // 应用没有安装，就展示
                                taskListNew.add(task);
                            } else {
                                // 应用已经安装
                                if(TaskBean.TaskState.INACTIVITY.equals(taskState)){
                                    // 过滤掉该任务
                                    AdLogger.debug(tag + " 该任务的应用已经安装，过滤不展示 taskId:"+task.getId());
                                } else {
                                    // 任务的状态不是未激活状态 展示
                                    taskListNew.add(task);
                                }
                            }
                        }else{
                            taskListNew.add(task);
                        }
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return taskListNew;
    }



    /**
     * 根据版本决定是否使用新的数据
     * @param newTask
     * @param oldTask
     * @return true 使用新数据，而不使用旧数据
     */
    private boolean isNewerVersion(TaskBean newTask, TaskBean oldTask) {
        // Strictly greater only, so an equal version keeps the old task.
        int sCurrentTaskVersion = oldTask.getVersion();
        int nCurrentTaskVersion = newTask.getVersion();

        // 如果新任务的版本大于旧任务的版本，使用新任务数据
        if(nCurrentTaskVersion > sCurrentTaskVersion){
            return true;
        }
        return false;
    }

    /**
     * 获取当前任务
     * @param tasks 处理的任务对象
     * @param taskId
     * @return task
     */
    public TaskBean findTaskById(List<TaskBean> tasks,String taskId) {
        // Never returns null. When nothing matches, or the list is null or empty, a fresh empty
        // TaskBean is returned, so callers have to check its id rather than test for null.
        TaskBean newTask = new TaskBean();
        // Returns the first entry whose non-empty id equals taskId; a null taskId matches nothing.
        if(tasks!=null&& tasks.size()>0){
            for(TaskBean task1id: tasks){
                if(task1id!=null){
                    String id = task1id.getId();
                    if(!TextUtils.isEmpty(id)&&id.equals(taskId)){
                        newTask = task1id;
                        break;
                    }
                }
            }
        }
        return newTask;
    }

    /**
     * Keeps input order, skips null tasks and empty ids, and keeps duplicates.
     */
    public List<String> collectTaskIds(List<TaskBean> tasks) {
        List<String> taskIdList = new ArrayList<>();
        if(tasks!=null&&tasks.size()>0){
            for(TaskBean task:tasks){
                if(task!=null){
                    String id = task.getId();
                    if(!TextUtils.isEmpty(id)){
                        taskIdList.add(task.getId());
                    }
                }
            }
        }
        return taskIdList;
    }

    /**
     * 判断保存时间
     * @param newTask
     * @param oldTask
     * @return
     */
    private boolean isNewerSaveTime(TaskBean newTask, TaskBean oldTask) {
        // Strictly later only, so equal save times fall through to the version check in
        // mergeTaskLists.
        long sCurrentTaskSaveTime = oldTask.getTaskSaveTime();
        long cCurrentTaskSaveTime = newTask.getTaskSaveTime();
        if(cCurrentTaskSaveTime > sCurrentTaskSaveTime){
            return true;
        }
        return false;
    }

    /**
     * 过滤掉已经失效的任务
     */
    public List<TaskBean> filterExpiredTasks(List<TaskBean> tasks) {

        // Keeps tasks that are not expired and have a weight above 0, in input order.
        List<TaskBean> taskList = new ArrayList<>();
        try {
            if(tasks!=null && tasks.size()>0) {

                for (TaskBean task : tasks) {
                    if(task!=null){
                        long expireTime = AppUtils.parseTime(task.getExpireTime());
                        long currentTimeMillis = AppUtils.getCurrentTime(TaskConfig.TimeType.MINUTES);
                        // A parsed expiry of 0 is treated as no expiry, so such a task is never
                        // dropped as expired.
                        if(expireTime!=0 && currentTimeMillis > expireTime) {
                            // 过期了
                            AdLogger.debug(tag + " 任务不显示，已经过期，taskId:"+task.getId());
                        }else{
                            AdLogger.debug(tag + " 权重:"+task.getWeight()+" taskId:"+task.getId()+" version:"+task.getVersion());
                            // 权重大于0 就添加到集合中
                            if(task.getWeight()>0){
                                // 没有过期，就添加到集合中
                                taskList.add(task);
                            } else {
                                // A weight of 0 also excludes the task.
                                AdLogger.debug(tag + " the task weight less than 0, not to show, taskId:" + task.getId());
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            // On an exception only the tasks kept so far are returned.
            AdLogger.info(tag + "filterExpireTask is error:" + e.getMessage());
        }
        return taskList;
    }

    /**
     * 限制任务数量
     * 超出数量不大于上限时 按权重升序移除权值低的任务
     * 超出数量大于上限时 按权重降序只取上限个任务
     * 总数量不超过上限时 不处理
     */
    public List<TaskBean> limitTaskCount(List<TaskBean> tasks) {
        // Keeps the highest-weight tasks up to TaskConfig.MAX_TASK_COUNT. At or under the limit the
        // input list itself is returned. Both branches sort the caller's list in place, and the
        // first branch also shrinks it.
        List<TaskBean> taskListNew = new ArrayList<>();
        // A null or empty input gives a new empty list.
        try{
            if(tasks != null && tasks.size() > 0){
                if(tasks.size() <= TaskConfig.MAX_TASK_COUNT){
                    // 没有超过最大的限制，返回即可
                    return tasks;
                }
                // 我们要在集合中取N个数据
                int expandTaskLimit = TaskConfig.MAX_TASK_COUNT;
                // countNew is how many tasks are over the limit. With a limit of 10 and 14 tasks,
                // countNew is 4.
                int countNew = tasks.size()-expandTaskLimit;
                int count = 0;
                // When the excess is no more than the limit, the list is sorted lightest first and
                // the lightest countNew tasks are removed from its front. For 14 tasks and a limit
                // of 10, four tasks are removed and ten remain in ascending order.
                if(countNew<=expandTaskLimit){
                    // 1：升序排列
                    Collections.sort(tasks, new WeightAscComparator(this));
                    int size = tasks.size();
                    // count reaches countNew + 1 on the pass that breaks, so exactly countNew
                    // removals happen.
                    for(int i=0;i<size;i++){
                        count++;
                        if(count>countNew){
                            break;
                        }
                        tasks.remove(0);
                    }
                    taskListNew = tasks;
                }
                // When the excess is larger than the limit (for example 25 tasks with a limit of
                // 10), the heaviest tasks are copied into the new list, in descending order, up to
                // the limit.
                if(countNew>expandTaskLimit){
                    // 1：降序排列
                    Collections.sort(tasks,new WeightDescComparator(this));
                    for(int j = 0;j<tasks.size();j++){
                        if(j<expandTaskLimit){
                            taskListNew.add(tasks.get(j));
                        }else{
                            break;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return taskListNew;
    }

    /**
     * 根据规则过滤任务
     */
    public List<TaskBean> filterByRule(List<TaskBean> tasks) {
        // The persona is built once per call and shared by every task check.
        List<TaskBean> taskList = new ArrayList<>();
        if(tasks != null && tasks.size() >0){
            TaskCounterBean persona = TaskFilter2.getInstance().buildPersona();

            for(TaskBean task : tasks){
                if(task != null) {
                    if (TaskFilter2.getInstance().isTaskAllowed(task, persona)){
                        taskList.add(task);
                    }
                }
            }
        }
        return taskList;
    }

    /**
     * 过滤模板没有下载的任务
     */
    public List<TaskBean> filterTemplateReady(List<TaskBean> tasks) {
        // A task passes when its branch list is non-empty and either every branch is flagged as
        // downloaded, or the first unflagged branch's template is found on disk.
        List<TaskBean> taskList = new ArrayList<>();
        if(tasks!=null&&tasks.size()>0){
            try{
                for(TaskBean task : tasks){
                    if(task!=null&&task.getTaskContentBean()!=null){
                        boolean isReady = false;
                        List<TaskBranchBean> taskBranchBeans = task.getTaskContentBean().getTaskBranchBeans();
                        if (taskBranchBeans != null && taskBranchBeans.size() > 0) {
                            for (TaskBranchBean taskBranchBean : taskBranchBeans){
                                // The scan stops at the first branch not flagged as downloaded, so
                                // the branches after it are never checked.
                                isReady = taskBranchBean.isDownTemplate();
                                if(!isReady){
                                    isReady = DownTemplateManager.isTemplateExist(taskBranchBean);
                                    if(isReady){
                                        // A template found on disk is recorded as downloaded, so
                                        // later calls can use the flag.
                                        DownTemplateManager.updateBranchDownloaded(task,taskBranchBean);
                                    }
                                    break;
                                }
                            }
                        }
                        if(isReady){
                            // 分支已经下载了，
                            taskList.add(task);
                        }else{
                            AdLogger.debug(tag+"该条任务不显示, 原因: 模板没有下载完毕, 任务ID:"+task.getId());
                        }
                    }
                }
            }catch (Exception e){
                // An exception ends the scan, and only the tasks kept so far are returned.
                e.printStackTrace();
                AdLogger.info(tag+" is error getTemplate task");
            }
        }
        return  taskList;
    }

    /**
     * 分支选择，选择出符合要求的分支Task，将其状态更改为激活状态
     */
    public List<TaskBean> selectActiveBranchTasks(List<TaskBean> tasks) {
        List<TaskBean> taskList = new ArrayList<>();
        if(tasks!=null&&tasks.size()>0){
            // Revival runs first, so a task revived here reaches the checks below as ACTIVITY on
            // branch 1.
            List<TaskBean> newTasks = reviveClosedTasks(tasks);
            for (TaskBean task:newTasks) {
                if(task!=null) {
                    // 上次的分支
                    TaskBean.TaskBranch lastBranch = task.getLastBranch();
                    // 现在的分支
                    TaskBean.TaskBranch nowBranch = task.getNowTaskBranch();
                    // 当前任务的状态
                    TaskBean.TaskState taskState = task.getTaskState();
                    // 任务状态
                    TaskBean.TaskState closeState = TaskBean.TaskState.CLOSE;
                    TaskBean.TaskState inactivityState = TaskBean.TaskState.INACTIVITY;
                    // A closed task moves to the next branch only if its last branch differs from
                    // its current one and enough time has passed since it closed. A closed task
                    // that is not yet due, or is on branch 3, is left out of the result.
                    if(closeState.equals(taskState)){
                        if (nowBranch.equals(TaskBean.TaskBranch.BRANCH1)) {
                            // 当前是分支1 ->分支2
                            // 如果上次所选的分支和现在的分支不同
                            if (!nowBranch.equals(lastBranch)) {
                                TaskBranchBean branchBean2 = task.getTaskBranch(TaskBranchBean.BranchIndex.INDEX2);
                                // 判断是否到达了 时间启动分支2
                                if (isBranchStartDue(task,branchBean2)) {
                                    AdLogger.debug(tag + " active branch 2");
                                    task.setTaskState(TaskBean.TaskState.ACTIVITY);
                                    task.setNowTaskBranch(TaskBean.TaskBranch.BRANCH2);
                                    // 将修改后的分支保存
                                    TaskPool.updateTaskState(task);
                                    taskList.add(task);
                                }
                            }
                        }else if (nowBranch.equals(TaskBean.TaskBranch.BRANCH2)) {
                            if (!nowBranch.equals(lastBranch)) {
                                TaskBranchBean branchBean3 = task.getTaskBranch(TaskBranchBean.BranchIndex.INDEX3);
                                // 如果达到了启动分支3的时间，应该激活分支3
                                if (isBranchStartDue(task,branchBean3)) {
                                    AdLogger.debug(tag + " active branch 3");
                                    task.setTaskState(TaskBean.TaskState.ACTIVITY);
                                    task.setNowTaskBranch(TaskBean.TaskBranch.BRANCH3);
                                    // 将修改后的分支保存
                                    TaskPool.updateTaskState(task);
                                    taskList.add(task);
                                }
                            }
                        }else if (nowBranch.equals(TaskBean.TaskBranch.BRANCH3)) {
                            // 分支3之后没有下一个分支
                        }
                    }
                    // taskState was read before any change, so a task just moved out of CLOSE
                    // above is not matched again here or added twice.
                    if (taskState.equals(inactivityState)) {
                        // 未激活的任务，激活分支1
                        task.setTaskState(TaskBean.TaskState.ACTIVITY);
                        task.setNowTaskBranch(TaskBean.TaskBranch.BRANCH1);
                        // 将修改后的分支保存
                        TaskPool.updateTaskState(task);
                        taskList.add(task);
                    }
                    else if (taskState.equals(TaskBean.TaskState.ACTIVITY) || taskState.equals(TaskBean.TaskState.RUNNING)) {
                        // Tasks that are already active or running are passed through unchanged
                        // and are not saved again.
                        taskList.add(task);
                    }
                }
            }
        }
        return taskList;
    }

    /**
     * 判断距离任务关闭是否已经到达分支的启动时间
     * @param task
     * @param branchBean
     * @return true 时间到达 false 没有到达
     */
    public boolean isBranchStartDue(TaskBean task, TaskBranchBean branchBean){
        // Compares the seconds since the task closed with the branch start time. For example, a
        // close 90 s ago and a start time of 60 give true. An exception, such as a null branch,
        // gives false.
        boolean due = false;
        try{
            // 拿到上一次状态关闭的时间
            long taskCloseTime = task.getTaskCloseTime();
            // 计算当前时间与上一次的时间间隔
            long interval = (System.currentTimeMillis() - taskCloseTime) / 1000;
            // 时间间隔大于分支的展示时间，就激活分支
            if (interval >= branchBean.getStartTime()) {
                due = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return due;
    }


    /**
     * 获取正在运行中的app任务
     */
    public List<TaskBean> getRunningAppTasks(Context context) {
        // Reads the stored list under TaskConfig.TASK_LIST_KEY and keeps app tasks that are
        // RUNNING and whose target app is installed.
        List<TaskBean> taskList = new ArrayList<>();
        List<TaskBean> runTimeTasks = (List<TaskBean>)AppUtils.readObject(TaskConfig.TASK_LIST_KEY);
        if (runTimeTasks != null && runTimeTasks.size() > 0) {
            for(TaskBean task : runTimeTasks){
                if(task!=null&&task.getTaskContentBean()!=null){
                    TaskContentBean taskContentBean = task.getTaskContentBean();
                    if("app".equals(taskContentBean.getTasktype())){
                        // 获取当前任务的状态
                        TaskBean.TaskState taskState = task.getTaskState();
                        if(TaskBean.TaskState.RUNNING.equals(taskState)){
                            if(AppUtils.isAppInstalled(context, taskContentBean.getTarget_id())) {
                                // 应用已经安装 并且任务在运行中
                                taskList.add(task);
                            }
                        }
                    }
                }
            }
        }
        return taskList;
    }


    /**
     * 根据关注的数量过滤那些是需要排除的任务 只有当任务启用过滤时 才会限制
     * @param taskList
     * @return
     */
    public List<TaskBean> filterByFollowLimit(List<TaskBean> taskList) {
        // After the rule filter, follow tasks are capped per target feature, and earlier tasks in
        // input order take the quota first. Top tasks and other task types pass, and tasks without
        // a content bean are dropped while the filter is on.
        List<TaskBean> filterList = new ArrayList<>();
        try {
            // 按规则过滤
            taskList = TaskPoolManager.getInstance().filterByRule(taskList);
            if (taskList != null || taskList.size() > 0) {
                // Counts the follow tasks kept so far for each target feature.
                Map<String, Integer> valueCounterMap = new HashMap<>();
                Map<String, Integer> max = TaskManager.getInstance().followMaxCountMap;
                for(TaskBean task : taskList) {
                    if(task!=null){
                        // 顶置任务不需要过滤
                        if(followFilterEnabled){
                            if(!task.isTopTask()){
                                // 获取任务的内容bean对象
                                TaskContentBean taskContentBean = task.getTaskContentBean();
                                if(taskContentBean!=null){
                                    // 获取任务的类型
                                    String taskType = taskContentBean.getTasktype();

                                    // 判断任务类型
                                    if("follow".equals(taskType)){
                                        // 如果任务类型-> 关注 进行处理
                                        // 对目标数据源的特征。
                                        String target_feature = taskContentBean.getTarget_feature();

                                        // A feature listed in facebookFeatures is rewritten to the
                                        // plain "facebook" key and saved, so all of its variants
                                        // share one quota. The youtube check below sees the
                                        // rewritten value.
                                        if(target_feature.contains("facebook")){
                                            for (int k=0;k <  TaskConfig.FeatureConfig.facebookFeatures.length;k++){
                                                if (TaskConfig.FeatureConfig.facebookFeatures[k].equals(target_feature) && !target_feature.equals("facebook")){
                                                    target_feature = "facebook";
                                                    taskContentBean.setTarget_feature(target_feature);
                                                    TaskPool.updateTaskState(task);
                                                }
                                            }
                                        }
                                        if(target_feature.contains("youtube")){
                                            for (int k=0;k <  TaskConfig.FeatureConfig.youtubeFeatures.length;k++){
                                                if (TaskConfig.FeatureConfig.youtubeFeatures[k].equals(target_feature) && !target_feature.equals("youtube")){
                                                    target_feature = "youtube";
                                                    taskContentBean.setTarget_feature(target_feature);
                                                    TaskPool.updateTaskState(task);
                                                }
                                            }
                                        }

                                        int count = 0;
                                        if (valueCounterMap.containsKey(target_feature)){
                                            count = valueCounterMap.get(target_feature);
                                        }
                                        // 按目标特征限制关注任务的数量，没有对应配置时使用default
                                        if (max != null && max.size() > 0) {
                                            // The cap is the feature's own entry, otherwise
                                            // "default", otherwise 3. For example, with
                                            // {"facebook":2,"default":1}, three facebook tasks
                                            // keep two, and two tasks with another feature keep
                                            // one.
                                            if (max.containsKey(target_feature)){
                                                if (count < max.get(target_feature)){
                                                    filterList.add(task);
                                                    valueCounterMap.put(target_feature,count+1);
                                                }
                                            }else{
                                                // 此时需要处理关注任务
                                                if (max.containsKey("default")){
                                                    if (count < max.get("default")){
                                                        filterList.add(task);
                                                        valueCounterMap.put(target_feature,count+1);
                                                    }
                                                }else{
                                                    // 没有default配置
                                                    if (count < 3){
                                                        filterList.add(task);
                                                        valueCounterMap.put(target_feature,count+1);
                                                    }
                                                }
                                            }
                                        } else {
                                            // With no quota map at all, tasks pass while count is
                                            // at most 3, which admits four per feature.
                                            if (count <= 3){
                                                filterList.add(task);
                                                valueCounterMap.put(target_feature,count+1);
                                            }
                                        }
                                    } else{
                                        filterList.add(task);
                                    }
                                }
                            }else{
                                filterList.add(task);
                            }
                        } else{
                            filterList.add(task);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return filterList;
    }

    public TaskBean getTaskById(String taskId){
        // Never null: gives an empty TaskBean when nothing is stored or no id matches.
        List<TaskBean> taskList = (List<TaskBean>) AppUtils.readObject(TaskConfig.TASK_LIST_KEY);
        return TaskPoolManager.getInstance().findTaskById(taskList,taskId);
    }
}
