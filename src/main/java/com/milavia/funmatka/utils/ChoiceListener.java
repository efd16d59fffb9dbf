package com.milavia.funmatka.utils;

/** A message dialog listener that takes the answer as onConfirm. */
public interface ChoiceListener extends ResultListener {
    void onConfirm(String choice);

    @Override
    default void onResult(String result) {
        onConfirm(result);
    }
}
