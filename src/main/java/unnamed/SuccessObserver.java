package unnamed;

import androidx.lifecycle.Observer;

import lib.milvik.retrofit.NetworkResource;
import lib.milvik.retrofit.NetworkResource$1;
import lib.milvik.retrofit.Resource;

public final class SuccessObserver implements Observer {

    public final NetworkResource$1 observer;
    public final Object data;


    public SuccessObserver(NetworkResource$1 observer, Object data) {
        this.observer = observer;
        this.data = data;
    }

    @Override
    public final void onChanged(Object newData) {

        // A null database value becomes an error Resource with an empty message and no data.
        if (newData != null) {

            NetworkResource.getTag(observer.this$0);
            data.toString();
            NetworkResource.getTag(observer.this$0);
            newData.toString();
            // Non-null values are published as success, replacing the result's current value.
            NetworkResource.getResult(observer.this$0).setValue(Resource.success(newData));
        } else {
            NetworkResource.getTag(observer.this$0);
            NetworkResource.getResult(observer.this$0).setValue(Resource.error("", null));
        }
    }
}
