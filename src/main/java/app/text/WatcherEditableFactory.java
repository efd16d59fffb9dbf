package app.text;

import android.text.Editable;

/**
 * The one Editable factory of watched EditTexts, made once under lock; watcherClass is the
 * platform's DynamicLayout change watcher class when it can be loaded.
 */
public final class WatcherEditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile WatcherEditableFactory instance;
    public static Class<?> watcherClass;
}
