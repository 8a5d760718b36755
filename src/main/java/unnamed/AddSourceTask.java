package unnamed;

import lib.milvik.retrofit.NetworkResource;
import lib.milvik.retrofit.NetworkResource$1;

public final class AddSourceTask implements Runnable {

    public final NetworkResource$1 observer;
    public final Object data;

    public AddSourceTask(NetworkResource$1 observer, Object data) {

        this.observer = observer;
        this.data = data;
    }

    @Override
    public final void run() {
        // Feeds each value from loadFromDatabase into the result through a SuccessObserver
        // carrying data.
        NetworkResource.getResult(observer.this$0).addSource(observer.this$0.loadFromDatabase(), new SuccessObserver(observer, data));
    }
}
