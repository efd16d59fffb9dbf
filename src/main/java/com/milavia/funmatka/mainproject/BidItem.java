package com.milavia.funmatka.mainproject;

/**
 * One row of a bid history answer (bid_data), as the history callbacks fill it.
 */
public final class BidItem {
    public String resultDate;
    public String gameName;
    public String pana;
    public String session;
    public String digits;
    public String closeDigits;
    public String points;
    public String payStatus;
    public String bidDate;
    public String insertDate;
    public String bidId;
    public String openDeclareStatus;
    public String closeDeclareStatus;
}
