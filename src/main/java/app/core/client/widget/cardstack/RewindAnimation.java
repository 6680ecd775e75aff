package app.core.client.widget.cardstack;

import android.view.animation.Interpolator;

/** How a card comes back on a rewind: from where, how long (ms), with which interpolator. */
public final class RewindAnimation {
    public final SwipeDirection direction;
    public final int duration;
    public final Interpolator interpolator;

    public RewindAnimation(SwipeDirection direction, int duration, Interpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }
}
