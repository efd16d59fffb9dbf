/*
 * Retrofit callback for a request whose JSON body carries a status flag and an app key. On a
 * successful response with status true, it reads app_key, reverses its shift in saveAppKey, and
 * stores the result and the layout's updateFlag in preferences. It then calls
 * SplashLayout.onKeySaved. Any other outcome, including an exception while reading the body, ends
 * in layout.onRequestFailed.
 */
package app.ui;

import com.milavia.funmatka.SplashLayout;

import prefs.PrefUtils;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AppKeyCallback implements Callback {
    public final SplashLayout layout;

    public AppKeyCallback(SplashLayout function) {
        layout = function;
    }

    public void saveAppKey(String encodedKey) {
        // A null or empty key leaves the stored preferences untouched.
        if (encodedKey != null && !encodedKey.isEmpty()) {
            // The first 15 characters are kept, the rest is shifted back by three
            StringBuilder sb = new StringBuilder();
            StringBuilder prefix = new StringBuilder();
            int min = Math.min(encodedKey.length(), 15);
            for (int i = 0; i < min; i++) {
                prefix.append(encodedKey.charAt(i));
            }
            while (min < encodedKey.length()) {
                char charAt = encodedKey.charAt(min);
                // Wraps within the letter ranges: when subtracting 3 would land outside A–Z or
                // a–z, 23 is added instead, so 'a' (97) becomes 'x' (120), while 'D' (68) simply
                // becomes 'A' (65).
                if (charAt - 3 > 122 || ((charAt - 3 > 90 && charAt - 3 < 97) || charAt - 3 < 65)) {
                    sb.append((char) (charAt + 23));
                } else {
                    sb.append((char) (charAt - 3));
                }
                min++;
            }
            String decoded = prefix.toString() + sb.toString();
            PrefUtils.saveString(layout, "appKey", decoded);
            PrefUtils.saveString(layout, "updateFlag", layout.updateFlag);
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        throwable.printStackTrace();
        layout.onRequestFailed();
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful() && response.body() != null) {
            try {
                JsonObject body = (JsonObject) response.body();
                // A missing or false status counts as a failure even though the HTTP call
                // succeeded.
                if (!body.has("status") || !body.get("status").getAsBoolean()) {
                    layout.onRequestFailed();
                    return;
                }
                String appKey = body.get("app_key").getAsString();
                AppKeyCallback keyCallback = new AppKeyCallback(layout);
                keyCallback.saveAppKey(appKey);
                SplashLayout.onKeySaved(layout);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        layout.onRequestFailed();
    }
}
