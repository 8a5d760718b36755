/*
 * Runnable that, when run, adds the link resource's database load as a source of its result, so
 * each loaded value goes to a SuccessObserver carrying the stored data.
 */
package unnamed;

import lib.milvik.retrofit.NetworkResource;
import lib.milvik.retrofit.NetworkResourceLink;

public final class AddSourceTask implements Runnable {

    public final NetworkResourceLink link;
    public final Object data;

    public AddSourceTask(NetworkResourceLink link, Object data) {

        this.link = link;
        this.data = data;
    }

    @Override
    public final void run() {
        NetworkResource.getResult(link.resource).addSource(link.resource.loadFromDatabase(), new SuccessObserver(link, data));
    }
}
