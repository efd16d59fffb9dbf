package app.messaging;

import android.os.IBinder;

/**
 * A binder that speaks the IMessengerCompat interface.
 */
public final class MessengerProxy {
    public final IBinder binder;

    public MessengerProxy(IBinder binder) {
        this.binder = binder;
    }
}
