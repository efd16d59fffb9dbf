package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The payment page host's answer to submitDeposit: status, message, the order id and the URL of
 * the page that takes the payment.
 */
public final class PaymentResponse {
    public String status;
    public String msg;
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("payment_url")
    public String paymentUrl;
}
