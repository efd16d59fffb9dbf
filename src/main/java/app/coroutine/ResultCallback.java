package app.coroutine;

import com.milavia.funmatka.utils.OutcomeConsumer;

import h5.f_2;
import h5.g;

import java.util.function.Consumer;

import l5.j_2;

public final class ResultCallback implements l5.d {
    public final j_2 context;
    public final Consumer consumer;

    public ResultCallback(j_2 context, OutcomeConsumer consumer) {
        this.context = context;
        this.consumer = consumer;
    }

    @Override
    public final j_2 getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object obj) {
        boolean failed = obj instanceof f_2;
        boolean success = !failed;
        Object value = failed ? null : obj;
        g.a(obj);
        Outcome outcome = new Outcome(value, success);
        this.consumer.accept(outcome);
    }
}
