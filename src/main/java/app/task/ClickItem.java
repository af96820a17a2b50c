package app.task;

/**
 * A promo item that adds a name, a value and a type2 string.
 */
public class ClickItem extends PromoItem {
    public String name;
    public String value;
    public String type2;
}
