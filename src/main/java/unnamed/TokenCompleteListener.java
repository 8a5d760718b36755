/*
 * Completion listener for a Firebase Instance ID task that reports the outcome to an
 * FBTokenListener: the token on success, or just an error signal on failure.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import lib.milvik.utils.FBTokenListener;

public final class TokenCompleteListener implements OnCompleteListener<InstanceIdResult> {

    public final FBTokenListener listener;

    public TokenCompleteListener(FBTokenListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull Task<InstanceIdResult> task) {
        // A failed task calls onError with no arguments, so the listener never receives the
        // exception.
        if (!task.isSuccessful()) {
            task.getException();
            listener.onError();
        } else {
            // getResult is read only on this success path.
            listener.onSuccess(task.getResult().getToken());
            task.getResult().getToken();
        }
    }
}
