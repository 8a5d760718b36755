/*
 * Runnable that re-registers one LiveData source on the link resource's result, so its emissions
 * are reported through an ErrorObserver built from the stored throwable.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import lib.milvik.retrofit.NetworkResource;
import lib.milvik.retrofit.NetworkResourceLink;

public final class ReplaceSourceTask implements Runnable {

    public final NetworkResourceLink link;
    public final Throwable error;
    public final LiveData source;

    public ReplaceSourceTask(NetworkResourceLink link, LiveData source, Throwable error) {
        this.link = link;
        this.source = source;
        this.error = error;
    }

    @Override
    public final void run() {
        // The source is removed before it is added again, so afterwards the result observes it
        // only through the new ErrorObserver.
        NetworkResource.getResult(link.resource).removeSource(source);
        NetworkResource.getResult(link.resource).addSource(source, new ErrorObserver(link, error));
    }
}
