package com.milavia.funmatka.utils;

/** A result listener that some callers call as onAction. */
public interface ActionCallback extends ResultListener {
    default void onAction(String result) {
        onResult(result);
    }
}
