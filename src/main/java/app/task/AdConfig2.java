package app.task;

import java.util.HashMap;
import java.util.Map;

/**
 * Click config of one ad type, built by AdConfigManager from the best-matching "click" rule. Each
 * map is keyed by network name: clickControl ("clickctrl") holds the click type 0..5, hideClose
 * ("hideclose") "1" to hide the close button, action ("action") 1 close / 2 none / 3 action.
 */
public class AdConfig2 {
    public Map<String, String> clickControl = new HashMap<String, String>();
    public Map<String, String> hideClose = new HashMap<String, String>();
    public Map<String, String> action = new HashMap<String, String>();

    /**
     * Which parts of the ad pass a touch: 0 (no control) to 5. The type only names the config in
     * the log; this instance already belongs to one type.
     */
    public int getClickType(String name, String type) {
        int clickType = parseInt(clickControl, name, 0);
        AdLogger.log(name, type, null, "clickctrl=" + clickType);
        return clickType;
    }

    /**
     * 1 = close, 2 = none, 3 = action; 1 when not configured.
     */
    public int getClickState(String name) {
        return parseInt(action, name, 1);
    }

    /**
     * True when the close button of this network's ad is to be hidden.
     */
    public boolean isEnabled(String name) {
        return hideClose != null && "1".equals(hideClose.get(name));
    }

    private static int parseInt(Map<String, String> map, String name, int def) {
        try {
            if (map != null && map.containsKey(name)) {
                return Integer.parseInt(map.get(name).trim());
            }
        } catch (Exception e) {
            AdLogger.error(e);
        }
        return def;
    }
}
