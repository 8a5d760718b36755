/*
 * Observer that, on each emission from its source, sets an error state on the link resource's
 * result, carrying the emitted data and a message built from the stored throwable.
 */
package unnamed;

import androidx.lifecycle.Observer;

import java.net.ConnectException;

import lib.milvik.retrofit.NetworkResource;
import lib.milvik.retrofit.NetworkResourceLink;
import lib.milvik.retrofit.Resource;

public final class ErrorObserver implements Observer {

    public final NetworkResourceLink link;
    public final Throwable error;


    public ErrorObserver(NetworkResourceLink link, Throwable error) {
        this.link = link;
        this.error = error;
    }

    @Override
    public final void onChanged(Object newData) {
        // A ConnectException or any subclass gets the network-error state; any other throwable,
        // including null, since instanceof is false for null, gets the generic error state.
        if (error instanceof ConnectException) {
            NetworkResource.getResult(link.resource).setValue(Resource.networkError(NetworkResource.errorMessageOf(link.resource, error), newData));
        } else {
            NetworkResource.getResult(link.resource).setValue(Resource.error(NetworkResource.errorMessageOf(link.resource, error), newData));
        }
    }
}
