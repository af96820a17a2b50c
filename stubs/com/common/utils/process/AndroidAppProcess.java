package com.common.utils.process;

/**
 * Stand-in for the running-process library's AndroidAppProcess (only the member the code calls).
 */
public class AndroidAppProcess {
    private final String name;

    public AndroidAppProcess(String name) {
        this.name = name;
    }

    /** The process name up to a ":" suffix. */
    public String getPackageName() {
        return name.split(":")[0];
    }
}
