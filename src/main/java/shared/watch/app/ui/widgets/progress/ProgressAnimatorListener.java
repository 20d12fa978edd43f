package shared.watch.app.ui.widgets.progress;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Feeds a progress animation's fraction to the renderer and redraws the view.
 */
public class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircleProgressRenderer renderer;
    public final View view;

    public ProgressAnimatorListener(CircleProgressRenderer renderer, View view) {
        this.renderer = renderer;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        renderer.animatedFraction = animation.getAnimatedFraction();
        view.invalidate();
    }
}
