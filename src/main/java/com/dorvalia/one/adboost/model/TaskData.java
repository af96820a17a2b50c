package com.dorvalia.one.adboost.model;

import java.io.Serializable;

import app.task.AdType;
import app.task.AppSettings;

/**
 * A clicked self ad kept as a task (TaskDataStore): done once its app is installed, or, for a
 * follow task, once its duration has passed since the click.
 */
public class TaskData implements Serializable {
    public String tasktype;
    public String pkgname;
    public String feature;
    public String socialid;
    public String pageid;
    public String page;
    public int duration;
    public int coins;
    public String adtype;
    public long taskStartTime;
    /** Set once the task is done; its reward is then settled. */
    public boolean result;

    public boolean hasTaskResult() {
        if (!result) {
            if (AdType.followType.equals(tasktype)) {
                result = System.currentTimeMillis() - taskStartTime >= duration * 1000L;
            } else {
                result = pkgname != null && AppSettings.isAppInstalled(pkgname);
            }
        }
        return result;
    }
}
