package app.callback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.WeakHashMap;

/**
 * A fragment lifecycle callback registered with a fragment manager's ResponseDispatcher (type 8),
 * and whether it also hears about fragments of child managers. Keeps each manager's dispatcher so a
 * child manager's events reach the callbacks of its parent's manager.
 */
public final class LifecycleCallbackRecord {
    private static final WeakHashMap<FragmentManager, ResponseDispatcher> DISPATCHERS = new WeakHashMap<>();

    public final FragmentManager.FragmentLifecycleCallbacks callback;
    public final boolean recursive;

    public LifecycleCallbackRecord(FragmentManager.FragmentLifecycleCallbacks callback, boolean recursive) {
        this.callback = callback;
        this.recursive = recursive;
    }

    public static synchronized void register(FragmentManager fragmentManager, ResponseDispatcher dispatcher) {
        DISPATCHERS.put(fragmentManager, dispatcher);
    }

    /**
     * The fragment whose child manager is fragmentManager, looked up among the ancestors of
     * fragment (a fragment of that manager or of one below it); null for a top-level manager.
     */
    public static Fragment parentOf(FragmentManager fragmentManager, Fragment fragment) {
        Fragment parent = fragment.getParentFragment();
        while (parent != null && parent.getChildFragmentManager() != fragmentManager) {
            parent = parent.getParentFragment();
        }
        return parent;
    }

    /** The dispatcher of fragmentManager, made (with no callbacks) if it has none yet. */
    public static synchronized ResponseDispatcher dispatcherOf(FragmentManager fragmentManager) {
        ResponseDispatcher dispatcher = DISPATCHERS.get(fragmentManager);
        return dispatcher != null ? dispatcher : new ResponseDispatcher(fragmentManager);
    }
}
