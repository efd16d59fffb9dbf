package app.history;

/**
 * One withdraw request (getFundHistory "withdrawdata") or one bank detail change
 * (fetchBankChangeHistory "result"); the adapter shows the fields its row kind needs.
 */
public final class WithdrawRecord {
    public String amount;
    public String requestNumber;
    public String bankName;
    public String accountHolder;
    public String accountNumber;
    public String ifscCode;
    public String insertDate;
    public String requestStatus;
    public String paymentMethod;
}
