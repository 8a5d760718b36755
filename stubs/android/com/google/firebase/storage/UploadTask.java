// Stand-in for Cloud Storage for Firebase (com.google.firebase.storage), which no registry serves:
// an upload into the local folder, run on a background thread, seen by the app as a play-services
// Task whose listeners run on the main thread (or the given Executor/Activity), as the real
// client's do.
package com.google.firebase.storage;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    /** The state of a finished upload: the object written and its size. */
    public static class TaskSnapshot {
        /**
         * Both fields are package-private with no getters in this stub, whereas the Firebase
         * client's TaskSnapshot exposes them through getStorage() and getBytesTransferred().
         */
        final StorageReference storage;
        final long bytesTransferred;

        TaskSnapshot(StorageReference storage, long bytesTransferred) {
            this.storage = storage;
            this.bytesTransferred = bytesTransferred;
        }
    }

    private final Task<TaskSnapshot> task;

    UploadTask(Executor executor, Callable<TaskSnapshot> upload) {
        this.task = Tasks.call(executor, upload);
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public TaskSnapshot getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> TaskSnapshot getResult(@NonNull Class<X> aClass) throws X {
        return task.getResult(aClass);
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @NonNull
    @Override
    public Task<TaskSnapshot> addOnSuccessListener(@NonNull OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @NonNull
    @Override
    public Task<TaskSnapshot> addOnSuccessListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @NonNull
    @Override
    public Task<TaskSnapshot> addOnSuccessListener(@NonNull Activity activity, @NonNull OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(activity, listener);
        return this;
    }

    @NonNull
    @Override
    public Task<TaskSnapshot> addOnFailureListener(@NonNull OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @NonNull
    @Override
    public Task<TaskSnapshot> addOnFailureListener(@NonNull Executor executor, @NonNull OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @NonNull
    @Override
    public Task<TaskSnapshot> addOnFailureListener(@NonNull Activity activity, @NonNull OnFailureListener listener) {
        task.addOnFailureListener(activity, listener);
        return this;
    }
}
