/*
 * Holds one task's configuration and run state, and turns it into a display JSON object. Content
 * fields live in a TaskContentBean whose list of TaskBranchBean steps is searched by index:
 * nowTaskBranch BRANCHn selects the branch with INDEXn, and getTaskJson merges that branch's
 * action, reward and detail fields with the content fields. Image references are mapped to files
 * in TaskConfig.imageCacheDir by hashing their file name, and are left out when AppUtils reports
 * no file. setWeight reads the top and perfect flags at call time, so those flags must be set
 * first for the weight tier to apply.
 */
package app.task;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java serialization writes the referenced content and tactics beans too, so those objects and the
 * branch list implementation must also be serializable.
 */
public class TaskBean implements Serializable {
    private String id;//任务id
    private String name;//广告名称
    private String enterType;
    /**
     * Public, so direct writes skip the clamping that setWeight applies.
     */
    public int weight = 0;//权重
    private boolean isTopTask = false;//是否热推
    private boolean isPerfectTask = false;//是否优选
    private int reliveTimes = 0;//重新激活的次数
    private int reliveInterval = 24;//重新激活的时间间隔
    private int version = 0;//版本号
    private long taskSaveTime;
    private TaskContentBean taskContentBean;
    private TaskTacticsBean taskTacticsBean;
    private String realBrowser;
    private boolean isDefaultTask = false;//是否是默认任务

    private String expireTime;
    /**
     * Together with marketingTime, turns on doubled rewards in getTaskJson when the current time
     * falls inside the window that TaskBranchBean.isMarketTime checks.
     */
    private boolean isHolidaySale;
    /**
     * Expected as two time values joined by a single dash; TaskBranchBean.isMarketTime parses each
     * side with AppUtils.parseTime.
     */
    private String marketingTime;
    private int reLiveCount;

    public boolean isDefaultTask() {
        return isDefaultTask;
    }

    public void setDefaultTask(boolean defaultTask) {
        isDefaultTask = defaultTask;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isHolidaySale() {
        return isHolidaySale;
    }

    public void setHolidaySale(boolean holidaySale) {
        isHolidaySale = holidaySale;
    }

    public String getMarketingTime() {
        return marketingTime;
    }

    public void setMarketingTime(String marketingTime) {
        this.marketingTime = marketingTime;
    }

    public int getReLiveCount() {
        return reLiveCount;
    }

    public void setReLiveCount(int reLiveCount) {
        this.reLiveCount = reLiveCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnterType() {
        return enterType;
    }

    public void setEnterType(String enterType) {
        this.enterType = enterType;
    }

    public Integer getWeight() {
        return weight;
    }

    /**
     * 设置权重：热推任务+1000，优选任务+100（限定在100~200），普通任务最高100。
     */
    public void setWeight(int weight) {
        // Zero or negative input gives 0, whatever the flags are.
        if (weight <= 0) {
            this.weight = 0;
        } else {
            // Input is capped at 1000 first, so a top task reaches at most 2000.
            if (weight > 1000) {
                weight = 1000;
            }
            // Top takes precedence when both flags are set. Example: a top task with 50 gives
            // 1050; a top task with 1500 is capped to 1000 and gives 2000.
            if (isTopTask) {
                this.weight = weight + 1000;
            } else if (isPerfectTask) {
                // Example: 30 gives 130; 150 gives 250, which is clamped to 200.
                this.weight = weight + 100;
                if (this.weight > 200) {
                    this.weight = 200;
                } else if (this.weight < 100) {
                    this.weight = 100;
                }
            } else {
                // Example: 150 is clamped to 100; 40 stays 40.
                this.weight = weight;
                if (this.weight > 100) {
                    this.weight = 100;
                }
            }
        }
    }

    public boolean isTopTask() {
        return isTopTask;
    }

    public void setTopTask(boolean topTask) {
        isTopTask = topTask;
    }

    public boolean isPerfectTask() {
        return isPerfectTask;
    }

    public void setPerfectTask(boolean perfect) {
        isPerfectTask = perfect;
    }

    public int getReliveTimes() {
        return reliveTimes;
    }

    public void setReliveTimes(int reliveTimes) {
        this.reliveTimes = reliveTimes;
    }

    public int getReliveInterval() {
        return reliveInterval;
    }

    public void setReliveInterval(int reliveInterval) {
        this.reliveInterval = reliveInterval;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getTaskSaveTime() {
        return taskSaveTime;
    }

    public void setTaskSaveTime(long taskSaveTime) {
        this.taskSaveTime = taskSaveTime;
    }

    public TaskContentBean getTaskContentBean() {
        return taskContentBean;
    }

    public void setTaskContentBean(TaskContentBean taskContentBean) {
        this.taskContentBean = taskContentBean;
    }

    public TaskTacticsBean getTaskTacticsBean() {
        return taskTacticsBean;
    }

    public void setTaskTacticsBean(TaskTacticsBean taskTacticsBean) {
        this.taskTacticsBean = taskTacticsBean;
    }

    public String getRealBrowser() {
        return realBrowser;
    }

    public void setRealBrowser(String realBrowser) {
        this.realBrowser = realBrowser;
    }

    private long taskStartTime, taskCloseTime;

    public long getTaskStartTime() {
        return taskStartTime;
    }

    public void setTaskStartTime(long taskStartTime) {
        this.taskStartTime = taskStartTime;
    }

    public long getTaskCloseTime() {
        return taskCloseTime;
    }

    public void setTaskCloseTime(long taskCloseTime) {
        this.taskCloseTime = taskCloseTime;
    }

    /**
     * New tasks start as INACTIVITY; getTaskJson reports a status text only for RUNNING.
     */
    private TaskState taskState = TaskState.INACTIVITY;

    public TaskState getTaskState() {
        return taskState;
    }

    public void setTaskState(TaskState taskState) {
        this.taskState = taskState;
    }

    /**
     * Selects which branch getCurTaskBranch returns; starts at the first branch.
     */
    private TaskBranch nowTaskBranch = TaskBranch.BRANCH1;

    public TaskBranch getNowTaskBranch() {
        return nowTaskBranch;
    }

    public void setNowTaskBranch(TaskBranch nowTaskBranch) {
        this.nowTaskBranch = nowTaskBranch;
    }

    /**
     * 获取json对象
     */
    public JSONObject getTaskJson() {
        // Returns an empty object when there is no content bean, and only the content fields when
        // no branch matches nowTaskBranch. putOpt does nothing for a null value, so any field
        // whose getter returns null, including each image not found in the cache, is absent rather
        // than null. A JSONException stops filling, and the object built so far is returned.
        JSONObject jsonObject = new JSONObject();
        try {
            TaskContentBean contentBean = getTaskContentBean();
            if (contentBean != null) {
                jsonObject.putOpt("id", getId());
                jsonObject.putOpt("isTopTask", isTopTask());
                jsonObject.putOpt("isPerfectTask", isPerfectTask());
                jsonObject.putOpt("isHolidaySale", isHolidaySale());
                jsonObject.putOpt("marketingTime", getMarketingTime());
                jsonObject.putOpt("icon", getImgUrl(contentBean.getIcon()));
                jsonObject.putOpt("title", contentBean.getTitle());
                jsonObject.putOpt("icon_tips", getImgUrl(contentBean.getIcon_tips()));
                jsonObject.putOpt("promote", contentBean.getPromote());
                jsonObject.putOpt("promote_img", getImgUrl(contentBean.getPromote_img()));
                jsonObject.putOpt("promote_video", contentBean.getPromote_video());
                jsonObject.putOpt("sdesc", contentBean.getSdesc());
                jsonObject.putOpt("tasktype", contentBean.getTasktype());
                jsonObject.putOpt("target_feature", contentBean.getTarget_feature());
                jsonObject.putOpt("target_pkgname", contentBean.getTarget_pkgname());
                jsonObject.putOpt("target_icon", getImgUrl(contentBean.getTarget_icon()));
                jsonObject.putOpt("target_id", contentBean.getTarget_id());
                jsonObject.putOpt("webUrl", contentBean.getWebUrl());
                jsonObject.putOpt("appstore", contentBean.getAppstore());

                // getCurTaskBranch resolves nowTaskBranch to the matching branch, or to null.
                TaskBranchBean taskBranch = getCurTaskBranch();
                AdLogger.d("task show task: id: " + getId() + " feature: " + contentBean.getTarget_feature());
                if (taskBranch != null) {
                    jsonObject.putOpt("action_name", taskBranch.getAction_name());
                    jsonObject.putOpt("rule", taskBranch.getRule());
                    jsonObject.putOpt("exprienceTime", taskBranch.getExprienceTime());
                    jsonObject.putOpt("rewards_icon", getImgUrl(taskBranch.getRewards_icon()));
                    jsonObject.putOpt("rewards_name", taskBranch.getRewards_name());
                    jsonObject.putOpt("rewards_icon", getImgUrl(taskBranch.getRewards_icon()));
                    jsonObject.putOpt("detail_describe_title", taskBranch.getDetail_describe_title());
                    jsonObject.putOpt("detail_describe", taskBranch.getDetail_describe());
                    // Joins the local URLs of the cached detail images with commas. It stays an empty
                    // string, and is still put, when there are none.
                    String detail_describe_img = "";
                    List<String> list = AppUtils.splitList(taskBranch.getDetail_describe_img());
                    if (list != null && list.size() > 0) {
                        for (String img : list) {
                            // Entries whose image is not cached are skipped, so the result can
                            // shrink or end up empty. For example, two entries with only the
                            // second cached give just that one URL.
                            String imgUrl = getImgUrl(img);
                            if (imgUrl == null) {
                                continue;
                            }
                            if (TextUtils.isEmpty(detail_describe_img)) {
                                detail_describe_img = imgUrl;
                            } else {
                                detail_describe_img = detail_describe_img + "," + imgUrl;
                            }
                        }
                    }
                    jsonObject.putOpt("detail_describe_img", detail_describe_img);
                    jsonObject.putOpt("detail_guide_img", getImgUrl(taskBranch.getDetail_guide_img()));
                    jsonObject.putOpt("detail_copy", taskBranch.getDetail_copy());

                    // getRewards_count already applies the branch's rate. Example: count 10 with
                    // rate 1.5 gives 15, or 30 while the holiday window is open.
                    int rewards_count = taskBranch.getRewards_count();
                    // isMarketTime also checks isHolidaySale itself. It returns true only when
                    // marketingTime holds a window that contains the current time.
                    if (isHolidaySale() && taskBranch.isMarketTime(this)) {
                        jsonObject.putOpt("rewards_count", 2 * rewards_count);
                    } else {
                        jsonObject.putOpt("rewards_count", rewards_count);
                    }

                    TaskState state = getTaskState();
                    AdLogger.d("TaskBean: task state:" + state);
                    // Only RUNNING gets the incomplete-task text. For every other state, put with
                    // a null value leaves the key out of the object.
                    if (TaskState.RUNNING.equals(state)) {
                        AdLogger.d("TaskBean: task state msg:" + TaskText.taskIncompleteText());
                        jsonObject.put("taskStateLanguage", TaskText.taskIncompleteText());
                    } else {
                        AdLogger.d("TaskBean: task state is null");
                        jsonObject.put("taskStateLanguage", null);
                    }

                    // These two labels are added whenever a branch was found, regardless of state.
                    jsonObject.put("TaskDescTips", TaskText.taskDescriptionLabel());
                    jsonObject.put("TaskPicDescTips", TaskText.taskPictureDescriptionLabel());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 任务分支的数量。
     */
    public int getPatchSize() {
        // Counts every entry in the branch list, whatever its index; no content or a null list
        // gives 0.
        TaskContentBean contentBean = getTaskContentBean();
        if (contentBean != null) {
            List<TaskBranchBean> taskBranchBeans = contentBean.getTaskBranchBeans();
            if (taskBranchBeans != null) {
                return taskBranchBeans.size();
            }
        }
        return 0;
    }

    /**
     * 获取最后一个Branch。
     */
    public TaskBranch getLastBranch() {
        // Only sizes 1 to 3 map to a branch; zero branches, or more than three, fall back to
        // BRANCH1. Example: 2 branches give BRANCH2. The result comes from the count alone, not
        // from the entries' own indexes.
        int patchLength = getPatchSize();
        TaskBranch lastBranch = TaskBranch.BRANCH1;
        if (patchLength == 1) {
            lastBranch = TaskBranch.BRANCH1;
        } else if (patchLength == 2) {
            lastBranch = TaskBranch.BRANCH2;
        } else if (patchLength == 3) {
            lastBranch = TaskBranch.BRANCH3;
        }
        return lastBranch;
    }

    /**
     * 获取当前需要执行的分支。
     */
    public TaskBranchBean getCurTaskBranch() {
        TaskContentBean contentBean = getTaskContentBean();
        if (contentBean != null) {
            List<TaskBranchBean> taskBranchBeans = contentBean.getTaskBranchBeans();
            if (taskBranchBeans != null && taskBranchBeans.size() > 0) {
                // BRANCH1, BRANCH2 and BRANCH3 pair with INDEX1, INDEX2 and INDEX3. The first list
                // entry with the paired index wins, so later duplicates are never returned, and
                // entries with a null index never match.
                TaskBranch taskBranch = getNowTaskBranch();
                TaskBranchBean.BranchIndex atski1 = TaskBranchBean.BranchIndex.INDEX1;
                TaskBranchBean.BranchIndex atski2 = TaskBranchBean.BranchIndex.INDEX2;
                TaskBranchBean.BranchIndex atski3 = TaskBranchBean.BranchIndex.INDEX3;

                for (TaskBranchBean taskBranchBean : taskBranchBeans) {
                    TaskBranchBean.BranchIndex index = taskBranchBean.getIndex();
                    if (TaskBranch.BRANCH1.equals(taskBranch)) {
                        if (atski1.equals(index)) {
                            return taskBranchBean;
                        }
                    } else if (TaskBranch.BRANCH2.equals(taskBranch)) {
                        if (atski2.equals(index)) {
                            return taskBranchBean;
                        }
                    } else if (TaskBranch.BRANCH3.equals(taskBranch)) {
                        if (atski3.equals(index)) {
                            return taskBranchBean;
                        }
                    }
                }
            }
        }
        // Also reached when there is no content, the list is empty, or no entry carries the paired
        // index.
        return null;
    }

    /**
     * 通过索引获取对应分支。
     */
    public TaskBranchBean getTaskBranch(TaskBranchBean.BranchIndex branchIndex) {
        TaskContentBean contentBean = getTaskContentBean();
        if (contentBean != null) {
            List<TaskBranchBean> taskBranchBeans = contentBean.getTaskBranchBeans();
            if (taskBranchBeans != null && taskBranchBeans.size() > 0) {

                for (TaskBranchBean taskBranchBean : taskBranchBeans) {
                    TaskBranchBean.BranchIndex index = taskBranchBean.getIndex();
                    // branchIndex must be non-null, since equals is called on it; a null argument
                    // throws once the list is non-empty.
                    if (branchIndex.equals(index)) {
                        return taskBranchBean;
                    }
                }
            }
        }
        return null;
    }

    public String getImgUrl(String url) {
        // Returns null when url is empty or AppUtils.fileExists(url) is false. The cache file name
        // is Md5Util.md5 of the part after the last slash, so "a/b/c.png" uses "c.png". A url
        // without a slash uses the whole string. Urls that share a file name map to the same cache
        // path.
        if (TextUtils.isEmpty(url) || !AppUtils.getInstance().fileExists(url)) {
            return null;
        }

        int index = url.lastIndexOf("/");
        if (index == -1) {
            index = 0;
        } else {
            index += 1;
        }

        String name = url.substring(index);
        return "file://" + TaskConfig.imageCacheDir + Md5Util.md5(name);
    }

    /**
     * 分享图片的本地路径
     */
    public String getShareImgUrl(String url) {
        // Unlike getImgUrl, an empty url or one with no local file is returned as given instead of
        // null, so callers get either the original reference or a plain cache path. Example:
        // a/b/pic.jpg with its file present gives TaskConfig.imageCacheDir followed by the MD5 of
        // pic.jpg.
        if (TextUtils.isEmpty(url) || !AppUtils.getInstance().fileExists(url)) {
            return url;
        }

        int index = url.lastIndexOf("/");
        if (index == -1) {
            index = 0;
        } else {
            index += 1;
        }

        String name = url.substring(index);
        return TaskConfig.imageCacheDir + Md5Util.md5(name);
    }

    /**
     * Stored in taskState; getTaskJson only checks for RUNNING.
     */
    public enum TaskState {
        INACTIVITY,//未激活
        ACTIVITY,//已激活
        RUNNING,//运行中
        COMPLETED,//已完成
        CLOSE;//关闭
    }

    /**
     * getCurTaskBranch pairs these one to one with TaskBranchBean.BranchIndex, and getLastBranch
     * derives one from the branch count.
     */
    public enum TaskBranch {
        BRANCH1,
        BRANCH2,
        BRANCH3;
    }

}
