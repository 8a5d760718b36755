/*
 * Shared touch listener that returns true for every event, marking each one consumed so the view's
 * own touch handling does not run.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {
    public static final TouchConsumer INSTANCE = new TouchConsumer();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        return true;
    }
}
