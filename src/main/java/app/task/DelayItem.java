package app.task;

/**
 * A promo item that adds an id, a name, a url and a type3 string.
 */
public class DelayItem extends PromoItem {
    public String id;
    public String name;
    public String url;
    public String type3;
}
