package push;

import android.content.Context;

import app.coroutine.SdkProvider;

import com.milavia.funmatka.R;
import com.onesignal.IOneSignal;
import com.onesignal.user.IUserManager;

/**
 * The app's entry to push messaging: one OneSignal SDK instance (com.onesignal:OneSignal 5.1.20),
 * made by SdkProvider on first use and started with the app id in R.string.onesignal_app_id.
 */
public final class PushFacade {
    private static IOneSignal sdk;

    private PushFacade() {
    }

    public static synchronized IOneSignal instance() {
        if (sdk == null) {
            sdk = (IOneSignal) SdkProvider.INSTANCE.invoke();
        }
        return sdk;
    }

    /** Starts the SDK once; later calls do nothing. */
    public static void initWithContext(Context context) {
        if (!instance().isInitialized()) {
            instance().initWithContext(context.getApplicationContext(), context.getString(R.string.onesignal_app_id));
        }
    }

    public static IUserManager getUser() {
        return instance().getUser();
    }
}
