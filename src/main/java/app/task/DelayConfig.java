package app.task;

import java.util.HashMap;
import java.util.Map;

/**
 * The interstitial "delay" rule AdConfigManager keeps: "posweight", "delaytime" and "delaytype" as
 * key:value maps, and "startpos" ("before:n" or "after:n") as isBefore and posValue.
 */
public class DelayConfig {
    public Map<String, String> posWeights = new HashMap<String, String>();
    public Map<String, String> delayTimes = new HashMap<String, String>();
    public Map<String, String> delayTypes = new HashMap<String, String>();
    public boolean isBefore;
    public int posValue;
}
