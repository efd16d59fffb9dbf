package payment;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of the payment status check for a gateway page (mode 20). It has no screen to report to,
 * so it logs the order's status.
 */
public final class PaymentCallbackListener implements Callback {
    public final int mode;

    public PaymentCallbackListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onResponse(Call call, Response response) {
        Log.i("PaymentStatus", response.code() + " " + response.body());
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Log.w("PaymentStatus", "status check failed", t);
    }
}
