package models;

/**
 * One deposit of fetchDepositHistory's "result".
 */
public final class DepositItem {
    public String amount;
    public String txnId;
    public String insertDate;
    public String paymentMethod;
    public String fundStatus;
}
