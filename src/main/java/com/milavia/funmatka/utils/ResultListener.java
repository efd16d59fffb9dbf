package com.milavia.funmatka.utils;

/** Receives the answer of a message dialog: "true" when its OK button is pressed, "false" when it is cancelled. */
public interface ResultListener {
    void onResult(String result);
}
