package app.task;

/**
 * Entry of {@link Config#domainConfigs}
 */
public class ConfigEntry {
    /**
     * Plain public-field holder, stored by string key in domainConfigs.
     */
    public String url;
    public String key;
    public String hash;
    public String name;
}
