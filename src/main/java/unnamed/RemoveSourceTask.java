package unnamed;

import androidx.lifecycle.LiveData;

import lib.milvik.retrofit.NetworkResource;
import lib.milvik.retrofit.NetworkResource$1;

public final class RemoveSourceTask implements Runnable {

    public final LiveData source;
    public final NetworkResource$1 observer;


    public RemoveSourceTask(NetworkResource$1 observer, LiveData source) {
        this.source = source;
        this.observer = observer;
    }

    @Override
    public final void run() {
        // Detaches source from the result, so its later emissions no longer update it.
        NetworkResource.getResult(observer.this$0).removeSource(source);
    }
}
