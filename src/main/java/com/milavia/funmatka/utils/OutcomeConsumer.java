package com.milavia.funmatka.utils;

import app.coroutine.Outcome;

import java.util.function.Consumer;

/**
 * Receives the Outcome (value and success flag) of a finished coroutine call.
 */
public interface OutcomeConsumer extends Consumer<Outcome> {
}
