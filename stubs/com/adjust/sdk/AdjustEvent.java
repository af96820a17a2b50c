package com.adjust.sdk;

/**
 * Stand-in for the Adjust attribution SDK's event: a token, with an order id and a revenue when
 * given; valid when the token is not empty.
 */
public class AdjustEvent {
    public final String eventToken;
    private String orderId;
    private double revenue;
    private String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public boolean isValid() {
        return eventToken != null && eventToken.length() > 0;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    /** The token, followed by the revenue, currency and order id when a revenue was given. */
    @Override
    public String toString() {
        return currency == null ? eventToken : eventToken + " " + revenue + " " + currency + " " + orderId;
    }
}
