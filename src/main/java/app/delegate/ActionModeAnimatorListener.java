package app.delegate;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import app.callback.ResponseDispatcher;

/**
 * Ends the fade-out of an action mode bar: hides the bar, dismisses its popup and drops the
 * animation. The dispatcher's data is the ActionModeHost.
 */
public final class ActionModeAnimatorListener implements ViewPropertyAnimatorListener {
    public final int kind;
    public final ResponseDispatcher dispatcher;

    public ActionModeAnimatorListener(int kind, ResponseDispatcher dispatcher) {
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        ActionModeHost host = (ActionModeHost) dispatcher.data;
        host.actionModeView.setVisibility(View.GONE);
        if (host.hideScheduler != null) {
            host.hideScheduler.dismiss();
        }
        if (host.currentAnimator != null) {
            host.currentAnimator.setListener(null);
            host.currentAnimator = null;
        }
        ViewCompat.requestApplyInsets(host.contentParent);
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
