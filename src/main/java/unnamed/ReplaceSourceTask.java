package unnamed;

import androidx.lifecycle.LiveData;

import lib.milvik.retrofit.NetworkResource;
import lib.milvik.retrofit.NetworkResource$1;

public final class ReplaceSourceTask implements Runnable {

    public final NetworkResource$1 observer;
    public final Throwable error;
    public final LiveData source;

    public ReplaceSourceTask(NetworkResource$1 observer, LiveData source, Throwable error) {
        this.observer = observer;
        this.source = source;
        this.error = error;
    }

    @Override
    public final void run() {
        // Removing first lets the same source be re-added with the error observer in place of its
        // previous one.
        NetworkResource.getResult(observer.this$0).removeSource(source);
        NetworkResource.getResult(observer.this$0).addSource(source, new ErrorObserver(observer, error));
    }
}
