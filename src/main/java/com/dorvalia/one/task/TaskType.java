package com.dorvalia.one.task;

/**
 * Reordering these constants changes their ordinal values.
 */
public enum TaskType {
    /**
     * 移动应用
     */
    APP,
    /**
     * 网页
     */
    WEB,
    /**
     * 阅读
     */
    READ,
    /**
     * 商店
     */
    SHOP,
    /**
     * 分享
     */
    SHARE,
    /**
     * 关注
     */
    FOLLOW,
    /**
     * 所有任务
     */
    ALL_TASK;
}
