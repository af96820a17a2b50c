/*
 * Carries a task's display text, target app fields, store and web links, and its list of branch
 * steps. Its plain getters and setters store values as given. TaskBean reads the branch list to
 * count branches and pick the current one, and copies most display fields into its JSON.
 */
package app.task;

import java.io.Serializable;
import java.util.List;

/**
 * Serialized together with TaskBean, and the branch list travels with it, so the list
 * implementation must be Serializable too.
 */
public class TaskContentBean implements Serializable {
    private String title;
    /**
     * icon, icon_tips, promote_img and target_icon pass through TaskBean.getImgUrl. Each appears
     * in the JSON only as a cached local file URL and is dropped when no file exists.
     */
    private String icon;
    private String icon_tips;
    private String promote;
    private String promote_img;
    private String promote_video;
    private String sdesc;
    private String tasktype;
    //目标应用feature
    private String target_feature;
    private String target_icon;
    private String target_pkgname;
    private String target_id;
    /**
     * uri, appstore_uri, browser, appstoreName, pubaccount, the offer fields and isRunByWebView
     * are not part of the JSON that TaskBean.getTaskJson builds.
     */
    private String uri;

    /**
     * Field declaration order is free in Java, so appstore_uri, declared below, is still in scope
     * here.
     */
    public String getAppstore_uri() {
        return appstore_uri;
    }

    public void setAppstore_uri(String appstore_uri) {
        this.appstore_uri = appstore_uri;
    }

    private String appstore_uri;
    /**
     * webUrl and appstore go into TaskBean's JSON unchanged, under the same names.
     */
    private String webUrl;
    private String browser;
    private String appstore;
    private String appstoreName;

    private String pubaccount;

    private String offer_title;
    private String offer_ldesc;
    private String offer_sdesc;
    //是否用web模拟执行
    private boolean isRunByWebView;
    /**
     * Order matters: TaskBean returns the first entry with a requested index, and it counts all
     * entries to derive the last branch. A null list is treated as no branches.
     */
    private List<TaskBranchBean> taskBranchBeans;

    public boolean isRunByWebView() {
        return isRunByWebView;
    }

    public void setRunByWebView(boolean runByWebView) {
        isRunByWebView = runByWebView;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon_tips() {
        return icon_tips;
    }

    public void setIcon_tips(String icon_tips) {
        this.icon_tips = icon_tips;
    }

    public String getPromote() {
        return promote;
    }

    public void setPromote(String promote) {
        this.promote = promote;
    }

    public String getPromote_img() {
        return promote_img;
    }

    public void setPromote_img(String promote_img) {
        this.promote_img = promote_img;
    }

    public String getPromote_video() {
        return promote_video;
    }

    public void setPromote_video(String promote_video) {
        this.promote_video = promote_video;
    }

    public String getSdesc() {
        return sdesc;
    }

    public void setSdesc(String sdesc) {
        this.sdesc = sdesc;
    }

    public String getTasktype() {
        return tasktype;
    }

    public void setTasktype(String tasktype) {
        this.tasktype = tasktype;
    }

    public String getTarget_feature() {
        return target_feature;
    }

    public void setTarget_feature(String target_feature) {
        this.target_feature = target_feature;
    }

    public String getTarget_pkgname() {
        return target_pkgname;
    }

    public void setTarget_pkgname(String target_pkgname) {
        this.target_pkgname = target_pkgname;
    }

    public String getTarget_icon() {
        return target_icon;
    }

    public void setTarget_icon(String target_icon) {
        this.target_icon = target_icon;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getBrowser() {
        return browser;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public String getAppstore() {
        return appstore;
    }

    public void setAppstore(String appstore) {
        this.appstore = appstore;
    }

    public String getAppstoreName() {
        return appstoreName;
    }

    public void setAppstoreName(String appstoreName) {
        this.appstoreName = appstoreName;
    }

    public List<TaskBranchBean> getTaskBranchBeans() {
        return taskBranchBeans;
    }

    public void setTaskBranchBeans(List<TaskBranchBean> taskBranchBeans) {
        // Stores the caller's list itself, so later changes to that list are seen by this bean and
        // by TaskBean's lookups.
        this.taskBranchBeans = taskBranchBeans;
    }

    public String getOffer_title() {
        return offer_title;
    }

    public void setOffer_title(final String offer_title) {
        this.offer_title = offer_title;
    }

    public String getOffer_sdesc() {
        return offer_sdesc;
    }

    public void setOffer_sdesc(final String offer_sdesc) {
        this.offer_sdesc = offer_sdesc;
    }

    public String getOffer_ldesc() {
        return offer_ldesc;
    }

    public void setOffer_ldesc(final String offer_ldesc) {
        this.offer_ldesc = offer_ldesc;
    }

    public String getPubaccount() {
        return pubaccount;
    }

    public void setPubaccount(String pubaccount) {
        this.pubaccount = pubaccount;
    }
}
