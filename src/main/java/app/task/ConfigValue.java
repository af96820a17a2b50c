package app.task;

/**
 * A promo item that adds only a string value.
 */
public class ConfigValue extends PromoItem {
    public String value;
}
