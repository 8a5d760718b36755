/*
 * Scroller that stretches or shrinks the duration of every five-argument startScroll call by a
 * settable factor.
 */
package lib.milvik.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class CustomDurationScroller extends Scroller {

    /**
     * The default of 1 leaves durations unchanged.
     */
    private double scrollFactor = 1;

    public CustomDurationScroller(Context context) {
        super(context);
    }

    public CustomDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setScrollDurationFactor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated toward zero: a duration of 333 with a factor of 0.5 gives
        // 166.5, which is passed on as 166.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }

}
