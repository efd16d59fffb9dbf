/*
 * One passbook line: the balance before and after, the amount, type, note and date, all kept as
 * text.
 */
package app.passbook;

/**
 * One entry of getPassbook's "transaction_history".
 */
public final class TransactionItem {
    public String previousAmount;
    public String amount;
    public String currentAmount;
    public String transactionType;
    public String transactionNote;
    public String insertDate;
}
