/*
 * Runnable that, when run, calls removeSource on the link resource's result with the stored
 * LiveData, so that result stops taking values from it.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import lib.milvik.retrofit.NetworkResource;
import lib.milvik.retrofit.NetworkResourceLink;

public final class RemoveSourceTask implements Runnable {

    public final LiveData source;
    public final NetworkResourceLink link;


    /**
     * The constructor takes the link first and the source second, the reverse of the field order.
     */
    public RemoveSourceTask(NetworkResourceLink link, LiveData source) {
        this.source = source;
        this.link = link;
    }

    @Override
    public final void run() {
        NetworkResource.getResult(link.resource).removeSource(source);
    }
}
