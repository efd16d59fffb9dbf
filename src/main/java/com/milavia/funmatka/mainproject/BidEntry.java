package com.milavia.funmatka.mainproject;

/**
 * Fields start null, but the adapter needs digits and session non-null.
 */
public final class BidEntry {
    public String digits;
    public String label;
    public String session;
}
