/*
 * Describes one step of a task: its action and rule text, reward, detail texts and images, and
 * verification settings. TaskBean finds a branch by its BranchIndex and copies these values into
 * its display JSON. The reward count is stored raw and scaled by rewards_rate when read.
 * isMarketTime uses the owning TaskBean's holiday fields to decide whether that count is doubled.
 */
package app.task;

import android.text.TextUtils;

import java.io.Serializable;

public class TaskBranchBean implements Serializable {
    private long startTime;
    /**
     * TaskBean matches this against the branch it wants; a null index is never selected.
     */
    private BranchIndex index;
    private String action_name;
    private String rule;
    private long exprienceTime = 0l;
    private String rewards_name;
    /**
     * Raw count; read it through getRewards_count, which applies rewards_rate.
     */
    private int rewards_count;
    /**
     * Defaults to 1.0, so the count is unchanged until a rate is set.
     */
    private double rewards_rate = 1.d;
    private String rewards_icon;
    /*
     * 判断是否需要显示详情
     */
    private boolean isShowDetail;
    private String detail_describe_title;
    private String detail_describe;
    /**
     * Holds several image references in one string. TaskBean.getTaskJson splits it with
     * AppUtils.splitList and maps each entry to a cache file.
     */
    private String detail_describe_img;
    private String detail_guide_img;
    private String detail_copy;
    private String detail_templet;
    private String verification;
    private boolean isVerificationByWeb;
    /*
     * 该模板是否需要下载
     */
    private boolean isDownTemplate = false;

    private String appstore_webUrl;

    public String getAppstore_webUrl() {
        return appstore_webUrl;
    }

    public void setAppstore_webUrl(String appstore_webUrl) {
        this.appstore_webUrl = appstore_webUrl;
    }

    public String getDetail_copy() {
        return detail_copy;
    }

    public void setDetail_copy(String detail_copy) {
        this.detail_copy = detail_copy;
    }

    public boolean isDownTemplate() {
        return isDownTemplate;
    }

    public void setDownTemplate(boolean downTemplate) {
        isDownTemplate = downTemplate;
    }

    public BranchIndex getIndex() {
        return index;
    }

    public void setIndex(BranchIndex index) {
        this.index = index;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getAction_name() {
        return action_name;
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public long getExprienceTime() {
        return exprienceTime;
    }

    public void setExprienceTime(long exprienceTime) {
        this.exprienceTime = exprienceTime;
    }

    public String getRewards_name() {
        return rewards_name;
    }

    public void setRewards_name(String rewards_name) {
        this.rewards_name = rewards_name;
    }

    public int getRewards_count() {
        // Multiplies by the rate, then truncates toward zero through float to int. Example: 10 at
        // rate 1.5 gives 15, and 3 at rate 0.5 gives 1.
        return (int) (float) (rewards_count * rewards_rate);
    }

    public void setRewards_count(int rewards_count) {
        this.rewards_count = rewards_count;
    }

    public boolean isMarketTime(TaskBean taskBean) {
        // Returns false unless the task is a holiday sale and its marketingTime is a start-end
        // pair that encloses the current time; both ends are inclusive.
        boolean bt = false;
        boolean isHoliday = taskBean.isHolidaySale();
        if (isHoliday) {
            String marketTime = taskBean.getMarketingTime();
            AdLogger.d("Task_marketTime:" + marketTime);
            if (!TextUtils.isEmpty(marketTime)) {
                // Exactly two parts are required, so a value with more than one dash, or only a
                // dash, never matches.
                String[] times = marketTime.split("-");
                if (times == null || times.length <= 0) {
                    return bt;
                }
                if (times.length == 2) {
                    long startTime = AppUtils.parseTime(times[0]);
                    long endTime = AppUtils.parseTime(times[1]);
                    long curTime = AppUtils.getTimeValue(TaskConfig.DateType.DATE);
                    // A zero from parseTime on either side disables the window. Example: start
                    // 100, end 200 and current 150 give true, and current 200 also gives true.
                    if (startTime != 0 && endTime != 0 && curTime >= startTime && curTime <= endTime) {
                        bt = true;
                    }
                }
            }
        }
        return bt;
    }

    public double getRewards_rate() {
        return rewards_rate;
    }

    public void setRewards_rate(double rewards_rate) {
        // NaN would make the product NaN, which casts to 0 in getRewards_count, so it is replaced
        // by 1.0. Infinities and negative rates are stored as given.
        if (Double.isNaN(rewards_rate)) {
            this.rewards_rate = 1.d;
        } else {
            this.rewards_rate = rewards_rate;
        }
    }

    public String getRewards_icon() {
        return rewards_icon;
    }

    public void setRewards_icon(String rewards_icon) {
        this.rewards_icon = rewards_icon;
    }

    public boolean isShowDetail() {
        return isShowDetail;
    }

    public void setShowDetail(boolean showDetail) {
        isShowDetail = showDetail;
    }

    public String getDetail_describe_title() {
        return detail_describe_title;
    }

    public void setDetail_describe_title(String detail_describe_title) {
        this.detail_describe_title = detail_describe_title;
    }

    public String getDetail_describe() {
        return detail_describe;
    }

    public void setDetail_describe(String detail_describe) {
        this.detail_describe = detail_describe;
    }

    public String getDetail_describe_img() {
        return detail_describe_img;
    }

    public void setDetail_describe_img(String detail_describe_img) {
        this.detail_describe_img = detail_describe_img;
    }

    public String getDetail_guide_img() {
        return detail_guide_img;
    }

    public void setDetail_guide_img(String detail_guide_img) {
        this.detail_guide_img = detail_guide_img;
    }

    public String getDetail_templet() {
        return detail_templet;
    }

    public void setDetail_templet(String detail_templet) {
        this.detail_templet = detail_templet;
    }

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    public boolean isVerificationByWeb() {
        return isVerificationByWeb;
    }

    public void setVerificationByWeb(boolean verificationByWeb) {
        isVerificationByWeb = verificationByWeb;
    }

    /**
     * INDEX1 to INDEX3 pair with TaskBean.TaskBranch BRANCH1 to BRANCH3.
     */
    public enum BranchIndex {
        INDEX1,
        INDEX2,
        INDEX3;
    }

}
