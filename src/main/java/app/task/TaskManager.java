/*
 * Builds TaskBean lists from the JSON snapshot stored in AppBootstrap.prefs under "last_app_data",
 * and copies follow-task frequency settings from that snapshot's "cfg" block into public fields.
 * Entries with an "id" are parsed through parseTaskBean, parseTaskContent, parseTaskBranches and
 * fillRewards. Entries without one go through parseSimpleTask and its helpers, which build a
 * single branch and store-specific targets. Image names met while parsing are handed to AppUtils
 * preload. The same lazily created instance also maps numeric type ids to names, starts
 * TaskCheckService and shows a random displayable task from TaskPool in a dialog.
 */
package app.task;

import com.common.utils.LocalUtils;


import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvalia.one.task.service.TaskCheckService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 任务管理类
 */
public class TaskManager {

    /**
     * Holds the single shared instance; the follow fields below live on it, so every caller sees
     * the values from the latest getTaskList call.
     */
    private static TaskManager taskManager;

    private TaskManager() {

    }

    public static TaskManager getInstance() {
        // Creates the instance on the first call and returns that same object on every later call.
        if (taskManager == null) taskManager = new TaskManager();
        return taskManager;
    }

    /**
     * Prefix for log messages.
     */
    private static String TAG = "TaskManager";

    /**
     * Rereads and reparses the stored snapshot on every call and returns a new list. A missing or
     * empty snapshot gives an empty list. An exception anywhere is caught at the end, so the
     * caller gets whatever tasks were added before it was thrown.
     */
    public List<TaskBean> getTaskList() {
        List<TaskBean> tasks = new ArrayList<TaskBean>();
        try {
            String lastJson = AppBootstrap.prefs.getString("last_app_data");
            if (!TextUtils.isEmpty(lastJson)) {
                JSONObject lastAppObject = new JSONObject(lastJson);
                TaskTemplateLoader.updateDefaultTemplate(lastAppObject);
                // Expected shape: a top-level "task" array of groups, each holding its own "tasks"
                // array; groups and entries that are not JSON objects are skipped.
                JSONArray tasks_array = lastAppObject.optJSONArray("task");
                if (tasks_array != null && tasks_array.length() > 0) {
                    // Read once and shared by every entry in this call; a null value is accepted
                    // later, but a stored object that is not a List makes the cast throw, which
                    // ends parsing and returns the list built so far.
                    List<TaskBean> singleRewards = (List<TaskBean>) AppBootstrap.prefs.getObject("singleRewards");
                    for (int i = 0; i < tasks_array.length(); i++) {
                        JSONObject task_bean = tasks_array.optJSONObject(i);
                        if (task_bean != null) {
                            JSONArray tasksArray = task_bean.optJSONArray("tasks");
                            if (tasksArray != null && tasksArray.length() > 0) {
                                for (int j = 0; j < tasksArray.length(); j++) {
                                    JSONObject apiTaskBean = tasksArray.optJSONObject(j);
                                    if (apiTaskBean != null) {
                                        TaskBean taskBean = null;
                                        // optString returns "" for a missing key, so an entry
                                        // without an "id" key is parsed in the simple format.
                                        if (TextUtils.isEmpty(apiTaskBean.optString("id"))) {
                                            taskBean = parseSimpleTask(apiTaskBean);
                                        } else {
                                            taskBean = parseTaskBean(singleRewards, apiTaskBean);
                                        }
                                        if (taskBean != null) {
                                            tasks.add(taskBean);
                                        } else {
                                            AdLogger.warn(TAG + "任务不显示, 原因: 任务为空, 任务ID");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only if task parsing did not throw, and read even when the snapshot has
                // no "task" array.
                JSONObject newCfg = lastAppObject.optJSONObject("cfg");
                if (newCfg != null) {
                    JSONObject adtype_ctrl = newCfg.optJSONObject("adtype_ctrl");
                    if (adtype_ctrl != null) {
                        // The value is in seconds: a missing, zero or negative value becomes 3 *
                        // 86400 = 259200, that is three days.
                        followInterval = adtype_ctrl.optInt("followtask_interval");
                        //关注任务时间间隔 默认三天 3 * 86400
                        if (followInterval <= 0) {
                            followInterval = 3 * 86400;
                        }
                        //关注类任务广告频控
                        String task_follow_maxcount = adtype_ctrl.optString("task_follow_maxcount");
                        // Each piece of the split string is folded into the current map, and the
                        // map returned by parseMaxCount replaces the field. This map is not
                        // cleared first, so whether entries from earlier calls remain depends on
                        // parseMaxCount.
                        List<String> maxCountMsgs = AppUtils.splitList(task_follow_maxcount);
                        if (maxCountMsgs != null && maxCountMsgs.size() > 0) {
                            for (String msg : maxCountMsgs) {
                                followMaxCountMap = AppUtils.parseMaxCount(followMaxCountMap, msg);
                            }
                        }
                        AdLogger.info(TAG + " followMaxCount msg：" + task_follow_maxcount);

                        JSONObject followtask = adtype_ctrl.optJSONObject("followtask");
                        if (followtask != null) {
                            //关注任务类型配置数量
                            String task_count = followtask.optString("followtask_count");
                            //关注任务类型配置时间
                            String task_time = followtask.optString("followtask_time");

                            // Both settings are "key:value" lists separated by commas, for example
                            // "a:2,b:5" gives {a=2, b=5}.
                            Map<String, String> typeMap = parseKeyValue(task_count, ",");
                            Map<String, String> timeMap = parseKeyValue(task_time, ",");
                            // Both maps are cleared before refilling. A value that Integer.valueOf
                            // cannot parse throws and stops the refill, so entries added before it
                            // stay. If the bad value is in the count map, the time map stays
                            // empty. HashMap iteration order is unspecified, so which entries
                            // survive is not fixed.
                            try {
                                followCountMap.clear();
                                followTimeMap.clear();
                                for (Map.Entry<String, String> entry : typeMap.entrySet()) {
                                    followCountMap.put(entry.getKey(), Integer.valueOf(entry.getValue()));
                                }
                                for (Map.Entry<String, String> entry : timeMap.entrySet()) {
                                    followTimeMap.put(entry.getKey(), Integer.valueOf(entry.getValue()));
                                }
                            } catch (Exception e) {
                                AdLogger.error("task map parse exception", e);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tasks;
    }

    /**
     * 按分隔符拆分并解析 "key:value" 形式的字符串
     */
    private static Map<String, String> parseKeyValue(String sourceData, String separate) {
        // split takes a regular expression; a comma is matched literally. An empty source gives
        // one empty piece and therefore an empty map.
        String[] temps = sourceData.split(separate);
        Map<String, String> map = new HashMap<>();
        for (String s : temps) {
            // Splits at the first colon only: "x:1:2" gives key "x" and value "1:2". Pieces with
            // no colon, an empty key or an empty value are dropped, so "a:3,b,:4,c:" gives only
            // {a=3}.
            int index = s.indexOf(":");
            if (index != -1) {
                String key = s.substring(0, index);
                String value = s.substring(index + 1);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    // A repeated key keeps the last value seen.
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    //关注任务时间间隔 默认三天
    public int followInterval;
    //关注任务频控
    public Map<String, Integer> followCountMap = new HashMap<>();
    /**
     * Integer times per key, parsed from "followtask_time".
     */
    public Map<String, Integer> followTimeMap = new HashMap<>();
    /**
     * Built from the pieces of "task_follow_maxcount" by AppUtils.parseMaxCount.
     */
    public Map<String, Integer> followMaxCountMap = new HashMap<>();

    /**
     * 解析新任务结构
     *
     * @param apiTaskBean 任务内容
     */
    public TaskBean parseTaskBean(List<TaskBean> singleRewards, JSONObject apiTaskBean) {
        // Always returns a new TaskBean, even for null input or a parse failure. Fields set before an
        // exception keep their values.
        TaskBean taskBean = new TaskBean();
        if (apiTaskBean != null) {
            try {
                // The id must be set before parseTaskContent runs, because fillRewards matches
                // cached single-reward tasks by this bean's id.
                taskBean.setId(apiTaskBean.optString("id"));
                taskBean.setName(apiTaskBean.optString("name"));
                taskBean.setVersion(apiTaskBean.optInt("version"));
                taskBean.setTaskSaveTime(apiTaskBean.optLong("taskSaveTime"));
                taskBean.setTopTask(apiTaskBean.optBoolean("isTopTask"));
                taskBean.setPerfectTask(apiTaskBean.optBoolean("isPerfectTask"));
                taskBean.setWeight(apiTaskBean.optInt("weight"));
                taskBean.setReliveTimes(apiTaskBean.optInt("reliveTimes"));
                taskBean.setReliveInterval(apiTaskBean.optInt("reliveInterval"));
                taskBean.setHolidaySale(apiTaskBean.optBoolean("isHolidaySale"));
                taskBean.setMarketingTime(apiTaskBean.optString("marketingTime"));
                taskBean.setExpireTime(apiTaskBean.optString("expireTime"));
                // lang_str is passed down so task content and each branch can be localized with
                // TaskText.localizeJson.
                taskBean.setTaskContentBean(parseTaskContent(singleRewards, taskBean, apiTaskBean, apiTaskBean.optString("lang_str")));
                taskBean.setTaskTacticsBean(parseTaskTactics(apiTaskBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return taskBean;
    }

    /**
     * 解析任务策略
     */
    private TaskTacticsBean parseTaskTactics(JSONObject apiTaskBean) {
        // Always returns a bean; when "user_strategy" is missing or empty, its fields are left at
        // their defaults.
        TaskTacticsBean taskTacticsBean = new TaskTacticsBean();
        try {
            // optString turns either a string value or a nested object into text, which is then
            // parsed again as JSON. Malformed text throws, is caught, and leaves the fields that
            // were not yet set at their defaults.
            String user_strategy = apiTaskBean.optString("user_strategy");
            if (!TextUtils.isEmpty(user_strategy)) {
                JSONObject user_strategy_object = new JSONObject(user_strategy);
                taskTacticsBean.setCondition(user_strategy_object.optString("condition"));
                taskTacticsBean.setAge(user_strategy_object.optString("age"));
                taskTacticsBean.setSex(user_strategy_object.optString("sex"));
                taskTacticsBean.setTags(user_strategy_object.optString("tags"));
                taskTacticsBean.setKey_words(user_strategy_object.optString("keyword"));
                taskTacticsBean.setBan_tags(user_strategy_object.optString("ban_tags"));
                taskTacticsBean.setExist_tags(user_strategy_object.optString("exist_tags"));
                taskTacticsBean.setCategory(user_strategy_object.optString("category"));
            }
        } catch (Exception obe) {
            obe.printStackTrace();
        }
        return taskTacticsBean;
    }

    /**
     * 解析任务内容
     */
    private TaskContentBean parseTaskContent(List<TaskBean> singleRewards, TaskBean taskBean, JSONObject apiTaskBean, String langStr) {
        TaskContentBean taskContent = new TaskContentBean();
        try {
            //多语言
            JSONObject task_object = TaskText.localizeJson(apiTaskBean.optString("task_content"), langStr);
            // If localizeJson yields null, this call throws and the content comes back with no
            // fields set. Every non-empty image name below is resolved with AppUtils.getImageUrl
            // and preloaded during parsing.
            String icon = task_object.optString("icon");
            taskContent.setIcon(icon);
            if (!TextUtils.isEmpty(taskContent.getIcon())) {
                String url = AppUtils.getImageUrl(taskContent.getIcon());
                AppUtils.getInstance().preload(url);
            }
            String icon_tips = task_object.optString("icon_tips");
            taskContent.setIcon_tips(icon_tips);
            if (!TextUtils.isEmpty(taskContent.getIcon_tips())) {
                String url = AppUtils.getImageUrl(taskContent.getIcon_tips());
                AppUtils.getInstance().preload(url);
            }

            String promote_img = task_object.optString("promote_img");
            taskContent.setPromote_img(promote_img);
            if (!TextUtils.isEmpty(taskContent.getPromote_img())) {
                String url = AppUtils.getImageUrl(taskContent.getPromote_img());
                AppUtils.getInstance().preload(url);
            }
            String target_icon = task_object.optString("target_icon");
            taskContent.setTarget_icon(target_icon);
            if (!TextUtils.isEmpty(taskContent.getTarget_icon())) {
                String url = AppUtils.getImageUrl(taskContent.getTarget_icon());
                AppUtils.getInstance().preload(url);
            }

            taskContent.setTitle(task_object.optString("title"));
            taskContent.setPromote(task_object.optString("promote"));
            taskContent.setPromote_video(task_object.optString("promote_video"));
            taskContent.setSdesc(task_object.optString("sdesc"));
            taskContent.setTasktype(task_object.optString("tasktype"));
            taskContent.setTarget_feature(task_object.optString("target_feature"));
            taskContent.setTarget_pkgname(task_object.optString("target_pkgname"));
            taskContent.setTarget_id(task_object.optString("target_id"));
            taskContent.setUri(task_object.optString("uri"));
            taskContent.setWebUrl(task_object.optString("webUrl"));
            taskContent.setBrowser(task_object.optString("browser"));
            taskContent.setAppstore(task_object.optString("appstore"));
            taskContent.setRunByWebView(task_object.optBoolean("isRunByWebView"));
            taskContent.setAppstore_uri(task_object.optString("appstore_uri"));
            taskContent.setAppstoreName(task_object.optString("appstoreName"));
            // Branches are parsed last and get the same singleRewards list and task bean. If
            // branch parsing fails, it still returns what it collected, so the content always gets
            // a list.
            List<TaskBranchBean> tasksBranchesBean = parseTaskBranches(singleRewards, taskBean, task_object, langStr);
            taskContent.setTaskBranchBeans(tasksBranchesBean);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskContent;
    }

    /**
     * 解析任务子结构数组
     */
    private List<TaskBranchBean> parseTaskBranches(List<TaskBean> singleRewards, TaskBean taskbean, JSONObject task_object, String langStr) {
        List<TaskBranchBean> tasksBranchBeans = new ArrayList<>();
        try {
            String task_todo = task_object.optString("todo");
            JSONObject jsonObject = new JSONObject(task_todo);
            // Keys are the branch numbers, visited in the order given by
            // LocalUtils.getJsonKeyList, and each value is localized on its own. A branch that
            // localizes to null is skipped.
            for (String key : LocalUtils.getJsonKeyList(jsonObject)) {
                JSONObject branche = TaskText.localizeJson(jsonObject.optString(key), langStr);
                if (branche != null) {
                    TaskBranchBean branch = new TaskBranchBean();
                    // fillRewards returns the same branch object it receives, so this assignment
                    // keeps the same instance.
                    branch = fillRewards(singleRewards, branch, branche, taskbean.getId());

                    String detail_guide_img = branche.optString("detail_guide_img");
                    //过滤空字段
                    if (!TextUtils.isEmpty(detail_guide_img)) {
                        branch.setDetail_guide_img(detail_guide_img);
                        //缓存下载
                        List<String> list = AppUtils.splitList(detail_guide_img);
                        if (list != null && list.size() > 0) {
                            for (String s : list) {
                                String url = AppUtils.getImageUrl(s);
                                AppUtils.getInstance().preload(url);
                            }
                        }
                    }
                    // The rewards icon is only known after fillRewards has chosen between the
                    // cached task, TaskConfig and the JSON, so it is preloaded here rather than
                    // read from the JSON.
                    if (!TextUtils.isEmpty(branch.getRewards_icon())) {
                        String url = AppUtils.getImageUrl(branch.getRewards_icon());
                        AppUtils.getInstance().preload(url);
                    }
                    String detail_describe_img = branche.optString("detail_describe_img");
                    //过滤空字段
                    if (!TextUtils.isEmpty(detail_describe_img)) {
                        branch.setDetail_describe_img(detail_describe_img);
                        //缓存下载
                        List<String> list = AppUtils.splitList(detail_describe_img);
                        if (list != null && list.size() > 0) {
                            for (String s : list) {
                                String url = AppUtils.getImageUrl(s);
                                AppUtils.getInstance().preload(url);
                            }
                        }
                    }


                    branch.setStartTime(branche.optLong("startTime"));
                    branch.setAction_name(branche.optString("action_name"));
                    branch.setRule(branche.optString("rule"));
                    branch.setExprienceTime(branche.optLong("exprienceTime"));
                    branch.setDetail_copy(branche.optString("detail_copy"));
                    branch.setShowDetail(branche.optBoolean("isShowDetail"));
                    branch.setDetail_describe_title(branche.optString("detail_describe_title"));
                    branch.setDetail_describe(branche.optString("detail_describe"));
                    String detail_templet = branche.optString("detail_templet");
                    branch.setDetail_templet(detail_templet);
                    // A non-empty template leaves the download-template flag at the bean's
                    // default.
                    if (TextUtils.isEmpty(detail_templet)) {
                        //设置下载模板
                        branch.setDownTemplate(true);
                    }
                    branch.setVerification(branche.optString("verification"));
                    branch.setVerificationByWeb(branche.optBoolean("isVerificationByWeb"));
                    branch.setAppstore_webUrl(branche.optString("appstore_webUrl"));
                    // Key "0" is always kept as INDEX1. Keys "1" and "2" are kept only when
                    // startTime is positive; otherwise continue drops them after their images were
                    // already preloaded. Any other key is added with no index set. For example,
                    // keys "0" and "1" with startTime 0 on "1" give one branch.
                    if ("0".equals(key)) {
                        branch.setIndex(TaskBranchBean.BranchIndex.INDEX1);
                    } else if ("1".equals(key)) {
                        if (branch.getStartTime() <= 0) {
                            continue;
                        }
                        branch.setIndex(TaskBranchBean.BranchIndex.INDEX2);
                    } else if ("2".equals(key)) {
                        if (branch.getStartTime() <= 0) {
                            continue;
                        }
                        branch.setIndex(TaskBranchBean.BranchIndex.INDEX3);
                    }

                    tasksBranchBeans.add(branch);
                }

            }
        } catch (Exception e) {
            // An exception partway through returns the branches added before it.
            e.printStackTrace();
        }
        return tasksBranchBeans;
    }

    /**
     * Fills the reward fields of one branch. When rewards are enabled, a cached single-reward task
     * with the same id wins outright and the TaskConfig overrides are skipped. Otherwise each
     * positive or non-empty TaskConfig value replaces the value from the JSON. With rewards
     * disabled only the default reward name is set.
     */
    public TaskBranchBean fillRewards(List<TaskBean> singleRewards, TaskBranchBean branch, JSONObject branche, String taskid) {
        if (TaskConfig.rewardsEnabled) {
            // optInt gives 0 for a missing key, so a missing count later triggers the default
            // reward name. optDouble gives NaN for a missing key, and NaN is stored as the rate
            // when TaskConfig.rewardsRate is not positive.
            int countc = branche.optInt("rewards_count");
            double ratec = branche.optDouble("rewards_rate");
            String iconc = branche.optString("rewards_icon");
            String namec = branche.optString("rewards_name");

            //处理单个任务
            if (singleRewards != null && singleRewards.size() > 0) {
                for (TaskBean task : singleRewards) {
                    // The match needs a non-empty task id; the first cached task with that id is
                    // used and the rest of the list is ignored.
                    if (task != null && !TextUtils.isEmpty(taskid) && taskid.equals(task.getId())) {
                        TaskBranchBean b = task.getCurTaskBranch();
                        int rewards_count = b.getRewards_count();
                        String rewards_icon = b.getRewards_icon();
                        String rewards_name = b.getRewards_name();
                        double rate = b.getRewards_rate();
                        return fillRewardsFallback(branch, rewards_count, rate, rewards_icon, rewards_name);
                    }
                }
            }
            // Example: TaskConfig.rewardsCount 0 and a JSON count of 20 store 20;
            // TaskConfig.rewardsCount 50 stores 50 whatever the JSON says.
            if (TaskConfig.rewardsCount > 0) {
                branch.setRewards_count(TaskConfig.rewardsCount);
            } else {
                branch.setRewards_count(countc);
            }
            if (!TextUtils.isEmpty(TaskConfig.rewardsIcon)) {
                branch.setRewards_icon(TaskConfig.rewardsIcon);
            } else {
                branch.setRewards_icon(iconc);
            }
            if (TaskConfig.rewardsRate > 0) {
                branch.setRewards_rate(TaskConfig.rewardsRate);
            } else {
                branch.setRewards_rate(ratec);
            }
            if (!TextUtils.isEmpty(TaskConfig.rewardsName)) {
                branch.setRewards_name(TaskConfig.rewardsName);
            } else {
                branch.setRewards_name(namec);
            }
            // This tests the JSON count, not the count stored above. With TaskConfig.rewardsCount
            // 50 and rewards_count 0, the branch gets count 50 but the default reward name.
            if (countc <= 0) {
                String s1 = AppUtils.getDefaultRewardsName();
                branch.setRewards_name(s1);
            }
        } else {
            String s1 = AppUtils.getDefaultRewardsName();
            branch.setRewards_name(s1);
        }
        return branch;
    }

    /**
     * With a positive count the stored count is count divided by rate, truncated: count 100 and
     * rate 2.5 give 40. With count 0 or below only the default reward name is set, and the count,
     * rate and icon already on the branch stay unchanged.
     */
    private TaskBranchBean fillRewardsFallback(TaskBranchBean branch, int count, double rate, String icon, String s) {
        if (count <= 0) {
            String s1 = AppUtils.getDefaultRewardsName();
            branch.setRewards_name(s1);
        } else {
            int count1 = (int) (count / rate);
            branch.setRewards_count(count1);
            branch.setRewards_name(s);
            branch.setRewards_rate(rate);
            branch.setRewards_icon(icon);
        }
        return branch;
    }

    /**
     * 解析普通任务结构
     */
    public TaskBean parseSimpleTask(JSONObject apiTaskBean) {
        // Never returns null. The entry's "name" serves as both id and name, because entries in
        // this format reach here with an empty id. An exception leaves later fields unset.
        TaskBean taskBean = new TaskBean();
        try {
            taskBean.setId(apiTaskBean.optString("name"));
            taskBean.setName(apiTaskBean.optString("name"));
            taskBean.setWeight(apiTaskBean.optInt("weight"));
            taskBean.setTaskContentBean(parseSimpleContent(apiTaskBean));
            taskBean.setTaskTacticsBean(parseSimpleTactics(apiTaskBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskBean;
    }

    private TaskTacticsBean parseSimpleTactics(JSONObject apiTaskBean) {
        TaskTacticsBean tacticsBean = new TaskTacticsBean();
        try {
            // The simple format only carries a top-level "condition"; all other tactics fields
            // stay at their defaults.
            tacticsBean.setCondition(apiTaskBean.optString("condition"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tacticsBean;
    }

    private TaskContentBean parseSimpleContent(JSONObject apiTaskBean) {
        TaskContentBean taskContent = new TaskContentBean();
        // Each text field prefers the key suffixed with "_" and this language. For example, if the
        // language is "fr", "title_fr" is used when present, else "title". has() only checks that
        // the key exists, so a present but empty localized value still wins over the plain one.
        String lang = LocalUtils.getLanguage();
        try {
            if (apiTaskBean.has("title_" + lang)) {
                taskContent.setTitle(apiTaskBean.optString("title_" + lang));
            } else {
                taskContent.setTitle(apiTaskBean.optString("title"));
            }
            if (apiTaskBean.has("sdesc_" + lang)) {
                taskContent.setSdesc(apiTaskBean.optString("sdesc_" + lang));
            } else {
                taskContent.setSdesc(apiTaskBean.optString("sdesc"));
            }
            if (apiTaskBean.has("offer_ldesc_" + lang)) {
                taskContent.setOffer_ldesc(apiTaskBean.optString("offer_ldesc_" + lang));
            } else {
                taskContent.setOffer_ldesc(apiTaskBean.optString("offer_ldesc"));
            }
            if (apiTaskBean.has("offer_title_" + lang)) {
                taskContent.setOffer_title(apiTaskBean.optString("offer_title_" + lang));
            } else {
                taskContent.setOffer_title(apiTaskBean.optString("offer_title"));
            }
            JSONObject market = apiTaskBean.optJSONObject("market");
            if (market != null) {
                // The appstore value set here decides the store target for install tasks below.
                taskContent.setAppstore(market.optString("main"));
            }
            String tasktype = apiTaskBean.optString("tasktype");
            // Install tasks use the package name as target. Only an exact "googleplay" market
            // selects that store; any other value, or no "market" object, selects 9apps.
            if ("install".equals(tasktype)) {
                taskContent.setTasktype("app");
                taskContent.setTarget_id(apiTaskBean.optString("pkgname"));
                if ("googleplay".equals(taskContent.getAppstore())) {
                    taskContent = applyAppStoreTarget(taskContent, "googleplay");
                } else {
                    taskContent = applyAppStoreTarget(taskContent, "9apps");
                }
            } else if ("follow".equals(tasktype)) {
                taskContent.setTasktype("follow");
                taskContent.setTarget_id(apiTaskBean.optString("socialid"));
                String feature = apiTaskBean.optString("feature");
                taskContent.setTarget_feature(feature);
                taskContent = applyAppStoreTarget(taskContent, feature);
            } else {
                // Tasks of any other type take their URI and web URL directly from the entry.
                taskContent.setUri(apiTaskBean.optString("uri"));
                taskContent.setWebUrl(apiTaskBean.optString("webUrl"));
            }
            // This runs after the tasktype branch above and can overwrite it. An install entry
            // with action "browse" ends with tasktype "read" but keeps the target id and store
            // fields set above.
            String action = apiTaskBean.optString("action");
            if ("browse".equals(action)) {
                taskContent.setTasktype("read");
            } else if ("webview".equals(action)) {
                taskContent.setTasktype("web");
            }
            taskContent.setPubaccount(apiTaskBean.optString("pubaccount"));
            taskContent.setIcon(apiTaskBean.optString("icon"));
            // Branches are built only after tasktype and target_feature are final, because the
            // rule text is chosen from them.
            taskContent.setTaskBranchBeans(parseSimpleBranches(apiTaskBean, taskContent, lang));

            // The icon URL is built with Config.buildUrl rather than AppUtils.getImageUrl, and it
            // is built even when the icon is empty. The inner try keeps a preload failure from
            // discarding the parsed content.
            String imgUrl = Config.buildUrl("assets.example", taskContent.getIcon());
            try {
                AppUtils.getInstance().preload(imgUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskContent;
    }

    /**
     * Always returns exactly one branch, at INDEX1. The count comes from "coins" unchanged; only
     * rate and name come from TaskConfig when rewards are enabled.
     */
    private List<TaskBranchBean> parseSimpleBranches(JSONObject apiTaskBean, TaskContentBean taskContent, String lang) {
        List<TaskBranchBean> branchBeans = new ArrayList<>();
        TaskBranchBean branch = new TaskBranchBean();
        branch.setIndex(TaskBranchBean.BranchIndex.INDEX1);
        branch.setRewards_count(apiTaskBean.optInt("coins"));
        // The "duration" value is read as an int.
        branch.setExprienceTime(apiTaskBean.optInt("duration"));

        if (TaskConfig.rewardsEnabled) {
            // Unlike fillRewards, these values are copied without checking that the rate is
            // positive or the name non-empty.
            branch.setRewards_rate(TaskConfig.rewardsRate);
            branch.setRewards_name(TaskConfig.rewardsName);
        } else {
            String s1 = AppUtils.getDefaultRewardsName();
            branch.setRewards_name(s1);
        }

        // The "read", "web" and unknown types all get the same generic rule.
        if ("app".equals(taskContent.getTasktype())) {
            branch.setRule("Download ,Install and Run this app.");
        } else if ("follow".equals(taskContent.getTasktype())) {
            // Features without a case below, such as an empty feature, get the generic "Follow
            // us." text.
            if ("facebook".equals(taskContent.getTarget_feature())) {
                branch.setRule("Follow us on Facebook.");
            } else if ("youtube".equals(taskContent.getTarget_feature())) {
                branch.setRule("Subscribe us on Youtube.");
            } else if ("vk".equals(taskContent.getTarget_feature())) {
                branch.setRule("Follow us on VK.");
            } else if ("pinterest".equals(taskContent.getTarget_feature())) {
                branch.setRule("Follow us on Pinterest.");
            } else if ("wechat".equals(taskContent.getTarget_feature())) {
                branch.setRule("Follow us on Wechat.");
            } else if ("twitter".equals(taskContent.getTarget_feature())) {
                branch.setRule("Follow us on Twitter.");
            } else if ("weibo".equals(taskContent.getTarget_feature())) {
                branch.setRule("Follow us on Weibo.");
            } else if ("instagram".equals(taskContent.getTarget_feature())) {
                branch.setRule("Follow us on Instagram.");
            } else if ("tumblr".equals(taskContent.getTarget_feature())) {
                branch.setRule("Follow us on Tumblr.");
            } else if ("askfm".equals(taskContent.getTarget_feature())) {
                branch.setRule("Follow us on AskFM.");
            } else if ("musically".equals(taskContent.getTarget_feature())) {
                branch.setRule("Follow us on Musical.ly.");
            } else if ("linkedin".equals(taskContent.getTarget_feature())) {
                branch.setRule("Follow us on LinkedIn.");
            } else {
                branch.setRule("Follow us.");
            }
        } else if ("read".equals(taskContent.getTasktype())) {
            branch.setRule("Complete a quick action.");
        } else if ("web".equals(taskContent.getTasktype())) {
            branch.setRule("Complete a quick action.");
        } else {
            branch.setRule("Complete a quick action.");
        }
        // Localized the same way as the content fields: "ldesc_" plus the language when the key
        // exists, else "ldesc".
        if (apiTaskBean.has("ldesc_" + lang)) {
            branch.setDetail_describe(apiTaskBean.optString("ldesc_" + lang));
        } else {
            branch.setDetail_describe(apiTaskBean.optString("ldesc"));
        }

        // Always set, because the simple format has no detail template.
        branch.setDownTemplate(true);

        branchBeans.add(branch);
        return branchBeans;
    }

    /**
     * Sets package, deep-link URI, web URL and target icon for eight known names: googleplay,
     * 9apps, facebook, wechat, twitter, youtube, vk and instagram. The URIs keep the literal
     * "$ACCOUNT" token. An empty or unknown name changes nothing. Returns the same object it was
     * given.
     */
    private TaskContentBean applyAppStoreTarget(TaskContentBean taskContent, String storeName) {
        if (!TextUtils.isEmpty(storeName)) {
            switch (storeName) {
                case "googleplay":
                    taskContent.setTarget_pkgname("com.android.vending");
                    taskContent.setUri("market://details?id=$ACCOUNT");
                    taskContent.setWebUrl("https://www.facebook.com/$ACCOUNT");
                    taskContent.setTarget_icon("icon_googleplay.png");
                    break;
                case "9apps":
                    taskContent.setTarget_pkgname("com.mobile.indiapp");
                    taskContent.setUri("market://details?id=$ACCOUNT");
                    taskContent.setWebUrl("");
                    taskContent.setTarget_icon("icon_9apps.png");
                    break;
                case "facebook":
                    taskContent.setTarget_pkgname("com.facebook.katana");
                    taskContent.setUri("fb://page/$ACCOUNT");
                    taskContent.setWebUrl("https://www.facebook.com/$ACCOUNT");
                    taskContent.setTarget_icon("icon_facebook.png");
                    break;
                case "wechat":
                    taskContent.setTarget_pkgname("com.tencent.mm");
                    taskContent.setUri("");
                    taskContent.setWebUrl("");
                    taskContent.setTarget_icon("icon_wechat.png");
                    break;
                case "twitter":
                    taskContent.setTarget_pkgname("com.twitter.android");
                    taskContent.setUri("twitter://user?screen_name=$ACCOUNT");
                    taskContent.setWebUrl("https://twitter.com/$ACCOUNT");
                    taskContent.setTarget_icon("icon_twitter.png");
                    break;
                case "youtube":
                    taskContent.setTarget_pkgname("com.google.android.youtube");
                    taskContent.setUri("vnd.youtube://www.youtube.com/user/$ACCOUNT");
                    taskContent.setWebUrl("https://www.youtube.com/user/$ACCOUNT");
                    taskContent.setTarget_icon("icon_youtube.png");
                    break;
                case "vk":
                    taskContent.setTarget_pkgname("com.vkontakte.android");
                    taskContent.setUri("vk://vk.com/$ACCOUNT");
                    taskContent.setWebUrl("https://vk.com/$ACCOUNT");
                    taskContent.setTarget_icon("icon_vk.png");
                    break;
                case "instagram":
                    taskContent.setTarget_pkgname("com.instagram.android");
                    taskContent.setUri("instagram://user?username=$ACCOUNT");
                    taskContent.setWebUrl("https://instagram.com/$ACCOUNT");
                    taskContent.setTarget_icon("icon_instagram.png");
                    break;
            }
            // This reads the bean's icon after the switch, so for an unknown name an icon set
            // earlier is preloaded again.
            if (!TextUtils.isEmpty(taskContent.getTarget_icon())) {
                String url = AppUtils.getImageUrl(taskContent.getTarget_icon());
                AppUtils.getInstance().preload(url);
            }
        }
        return taskContent;
    }

    /**
     * Ids 0 to 6 map to type names; any other id, such as 7 or -1, falls back to "allTask".
     */
    public String getTypeName(int typeId) {
        String type = "allTask";
        if (typeId == 0) {
            type = "allTask";
        } else if (typeId == 1) {
            type = "app";
        } else if (typeId == 2) {
            type = "web";
        } else if (typeId == 3) {
            type = "read";
        } else if (typeId == 4) {
            type = "shop";
        } else if (typeId == 5) {
            type = "share";
        } else if (typeId == 6) {
            type = "follow";
        }
        return type;
    }


    /**
     * Any exception from building the intent or starting the service is logged and not rethrown.
     */
    public void startCheckService(Context context) {
        try {
            Intent intent = new Intent(context, TaskCheckService.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.info(TAG + " start TaskCheckService is error: " + e.getMessage());
        }
    }

    /**
     * SDK自加载任务弹框
     */
    public void showRandomTask(Context context, int typeId, String source) {
        // Does nothing when the pool is empty or no task matches the type. Otherwise it picks one
        // matching task and posts its dialog through UpdateManager.mainHandler; errors are only
        // printed.
        try {
            String type = getTypeName(typeId);
            List<TaskBean> taskList = TaskPool.getShowTasks();
            if (taskList != null && taskList.size() > 0) {
                List<TaskBean> finalTaskList = TaskPoolManager.getInstance().filterByTaskType(taskList, type);
                if (finalTaskList != null && finalTaskList.size() > 0) {
                    // A new Random is created on each call, and nextInt(size) picks each index
                    // from 0 to size - 1 with equal chance.
                    TaskBean task = finalTaskList.get(new Random().nextInt(finalTaskList.size()));
                    if (task != null) {
                        UpdateManager.mainHandler.post(new TaskDialogRunnable(this, context, task, source));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SDK任务队列是否有数据
     */
    public boolean hasTaskData(int typeId) {
        // Uses the same pool and type filter as showRandomTask, so true means that call with the
        // same typeId would find a candidate if the pool does not change in between. Any error
        // gives false.
        boolean result = false;
        try {
            String type = getTypeName(typeId);
            List<TaskBean> taskList = TaskPool.getShowTasks();
            if (taskList != null && taskList.size() > 0) {
                List<TaskBean> finalTaskList = TaskPoolManager.getInstance().filterByTaskType(taskList, type);
                if (finalTaskList != null && finalTaskList.size() > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            AdLogger.info(TAG + "task system hasData is error:" + e.getMessage());
        }
        return result;
    }
}
