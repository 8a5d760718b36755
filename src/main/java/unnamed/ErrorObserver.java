package unnamed;

import androidx.lifecycle.Observer;

import java.net.ConnectException;

import lib.milvik.retrofit.NetworkResource;
import lib.milvik.retrofit.NetworkResource$1;
import lib.milvik.retrofit.Resource;

public final class ErrorObserver implements Observer {

    public final NetworkResource$1 observer;
    public final Throwable error;


    public ErrorObserver(NetworkResource$1 observer, Throwable error) {
        this.observer = observer;
        this.error = error;
    }

    @Override
    public final void onChanged(Object newData) {
        // Only ConnectException is reported as a network error; every other throwable becomes a
        // generic error.
        if (error instanceof ConnectException) {
            // Both branches carry the source's latest value as the resource data.
            NetworkResource.getResult(observer.this$0).setValue(Resource.networkError(NetworkResource.errorMessageOf(observer.this$0, error), newData));
        } else {
            NetworkResource.getResult(observer.this$0).setValue(Resource.error(NetworkResource.errorMessageOf(observer.this$0, error), newData));
        }
    }
}
