package app.task;

/**
 * Data item kept in {@link Config#promoItems}
 */
public class PromoItem {
    /**
     * Plain holder with public fields; nothing is validated.
     */
    public String packageName;
    public String clickUrl;
    public String imageUrl;
    public int priority;
    public String iconUrl;
    public String title;
    public String description;
    public int type;
}
