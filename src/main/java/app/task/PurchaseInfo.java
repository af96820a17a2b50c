package app.task;

/**
 * An in-app purchase handed to DataAgent.verifyPurchase. The price is in millionths of the
 * currency unit (4990000 is 4.99).
 */
public class PurchaseInfo {
    private final String productId;
    private final String transactionId;
    private final String receipt;
    private final String orderId;
    private final long price;
    private final String currency;

    public PurchaseInfo(String productId, String transactionId, String receipt, String orderId, long price, String currency) {
        this.productId = productId;
        this.transactionId = transactionId;
        this.receipt = receipt;
        this.orderId = orderId;
        this.price = price;
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}
