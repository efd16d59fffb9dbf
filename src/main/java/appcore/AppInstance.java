package appcore;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * A named app instance: its context and the key under which it persists its own files.
 */
public final class AppInstance {
    public final Context context;
    public final String name;
    public final String appId;
    private boolean deleted;

    public AppInstance(Context context, String name, String appId) {
        this.context = context;
        this.name = name;
        this.appId = appId;
    }

    /** Name and app id, each URL-safe Base64, so the key can be part of a file name. */
    public String persistenceKey() {
        return encode(name) + "+" + encode(appId);
    }

    public void delete() {
        deleted = true;
    }

    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("AppInstance " + name + " was deleted");
        }
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
