package com.fennora.sdk.model;

/**
 * A cached file: its source url, local path and when it was cached and last used (ms, as text).
 */
public abstract class CachedFile {
    private String srcUrl = "";
    private String path = "";
    private String createTime = "";
    private String updateTime = "";

    public String getSrcUrl() {
        return srcUrl;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
