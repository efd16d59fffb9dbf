/*
 * Stateless zero-argument function, shared through INSTANCE, that builds and returns a new
 * OneSignal implementation object on each invocation.
 */
package app.coroutine;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SdkProvider extends Lambda implements Function0 {
    public static final SdkProvider INSTANCE = new SdkProvider(0);

    public SdkProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return new com.onesignal.internal.OneSignalImp();
    }
}
