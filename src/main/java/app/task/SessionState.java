package app.task;

/**
 * Log service credentials and target, filled from the log service block of cfg.
 */
public class SessionState {
    public String accessKeyId;
    public String accessKeySecret;
    public String endpoint;
    public String logTopic;
    public String logSource;
    public String projectName;
}
