/*
 * Observer that turns each emission from its source into a state on the link resource's result: a
 * success holding the emitted value, or an error when the value is null.
 */
package unnamed;

import androidx.lifecycle.Observer;

import lib.milvik.retrofit.NetworkResource;
import lib.milvik.retrofit.NetworkResourceLink;
import lib.milvik.retrofit.Resource;

public final class SuccessObserver implements Observer {

    public final NetworkResourceLink link;
    public final Object data;


    public SuccessObserver(NetworkResourceLink link, Object data) {
        this.link = link;
        this.data = data;
    }

    @Override
    public final void onChanged(Object newData) {

        if (newData != null) {

            // The stored data must be non-null on this path, since toString is called on it.
            NetworkResource.getTag(link.resource);
            data.toString();
            NetworkResource.getTag(link.resource);
            newData.toString();
            NetworkResource.getResult(link.resource).setValue(Resource.success(newData));
        } else {
            // A null emission counts as failure: the error has an empty message and no data.
            NetworkResource.getTag(link.resource);
            NetworkResource.getResult(link.resource).setValue(Resource.error("", null));
        }
    }
}
