package app.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * The window that shows an action mode: its bar view and popup, the running fade, and the hook
 * that runs once the mode has finished.
 */
public abstract class ActionModeHost {
    public Window window;
    public ViewGroup contentParent;
    public View actionModeView;
    public PopupWindow hideScheduler;
    public Runnable hideRunnable;
    public ViewPropertyAnimatorCompat currentAnimator;
    public ActionMode actionMode;

    public abstract void finishActionMode();
}
