package com.milavia.funmatka.mainproject;

/**
 * One result row: the game and its open and close results. Fields start null, but the adapter
 * needs both results non-null.
 */
public final class ResultEntry {
    public String openResult;
    public String gameName;
    public String closeResult;
}
