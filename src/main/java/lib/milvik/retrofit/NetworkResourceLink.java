package lib.milvik.retrofit;

/**
 * The link that the main-thread tasks of unnamed/ (AddSourceTask, RemoveSourceTask,
 * ReplaceSourceTask and their observers) hold to the NetworkResource whose fetch they finish.
 */
public final class NetworkResourceLink {
    public final NetworkResource resource;

    NetworkResourceLink(NetworkResource resource) {
        this.resource = resource;
    }
}
