/*
 * Adapts a coroutine continuation into a plain callback: when resumed, it wraps the result in an
 * Outcome and hands it to the stored consumer, and it exposes the supplied context as its own.
 */
package app.coroutine;

import com.milavia.funmatka.utils.OutcomeConsumer;

import java.util.function.Consumer;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ResultCallback implements Continuation {
    public final CoroutineContext context;
    public final Consumer consumer;

    public ResultCallback(CoroutineContext context, OutcomeConsumer consumer) {
        this.context = context;
        this.consumer = consumer;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object result) {
        // A failure becomes an Outcome with a null value and success false; any other result is
        // passed through unchanged as the value.
        boolean failed = result instanceof Result.Failure;
        boolean success = !failed;
        Object value = failed ? null : result;
        Outcome outcome = new Outcome(value, success);
        this.consumer.accept(outcome);
    }
}
