package app.task;

import java.util.ArrayList;
import java.util.List;

/**
 * How one self-ad screen looks (SettingsProvider.getConfig): the interstitial's layout name and the
 * layouts it may fall back to, its triangle mark, its close button's side (0 random, 1 left, 2
 * right) and the most milliseconds before it shows; the native ad's style; the more wall's title.
 */
public class AdConfig {
    String layout;
    List<String> layouts;
    boolean triangle;
    public int closePosition;
    public int maxCloseDelay;
    String style;
    public String title;

    public String getLayoutName() {
        return layout == null ? "" : layout;
    }

    public List<String> getLayoutList() {
        return layouts == null ? new ArrayList<String>() : layouts;
    }

    public boolean isTriangleShown() {
        return triangle;
    }

    public String getStyle() {
        return style == null ? "" : style;
    }
}
