/*
 * Shared, stateless cancel listener whose callback does nothing, so cancelling a dialog triggers
 * no extra work.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public static final CancelListener INSTANCE = new CancelListener();

    @Override
    public final void onCancel(DialogInterface dialog) {

    }
}
