/*
 * Checks that ResultCallback, used as the completion continuation of a coroutine, hands its
 * consumer one Outcome per finished coroutine: a returned value gives success with that value, and
 * a thrown exception gives failure with a null value. It also checks that
 * SdkProvider.INSTANCE.invoke() yields an IOneSignal.
 */
package app.coroutine;

import static org.junit.Assert.*;

import com.onesignal.IOneSignal;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.ContinuationKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import testing.StubSession;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ResultCallbackTest {
    @Before
    public void setUp() { StubSession.server(); }

    @Test
    public void finishedCoroutinesReachTheConsumerAsOutcomes() {
        List<Outcome> outcomes = new ArrayList<>();
        // The empty context suffices because the blocks never suspend, and the consumer appends
        // each outcome to the list in arrival order.
        ResultCallback callback = new ResultCallback(EmptyCoroutineContext.INSTANCE, outcomes::add);
        // The block returns without suspending, so startCoroutine completes it on this thread and
        // the outcome is in the list before the asserts run.
        ContinuationKt.startCoroutine((Function1) continuation -> "done", callback);
        ContinuationKt.startCoroutine((Function1) continuation -> {
            throw new IllegalStateException("failed");
        }, callback);
        assertTrue(outcomes.get(0).success);
        assertEquals("done", outcomes.get(0).value);
        assertFalse(outcomes.get(1).success);
        assertNull(outcomes.get(1).value);
        assertTrue(SdkProvider.INSTANCE.invoke() instanceof IOneSignal);
    }
}
