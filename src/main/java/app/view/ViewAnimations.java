package app.view;

import android.view.View;

import java.util.WeakHashMap;

/**
 * One ViewAnimation per view, kept while the view lives.
 */
public final class ViewAnimations {
    public static final WeakHashMap<View, ViewAnimation> animators = new WeakHashMap<>();

    private ViewAnimations() {
    }

    public static ViewAnimation animate(View view) {
        ViewAnimation animation = animators.get(view);
        if (animation == null) {
            animation = new ViewAnimation(view);
            animators.put(view, animation);
        }
        return animation;
    }
}
