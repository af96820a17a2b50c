package app.task;

/**
 * Holds the push settings the cached config carries (cfg "push").
 */
public final class PushManager {
    private static final PushManager instance = new PushManager();
    public String config = "";

    public static PushManager getInstance() {
        return instance;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
