package lib.milvik.retrofit;

/**
 * The link that the main-thread tasks of unnamed/ (AddSourceTask, RemoveSourceTask,
 * ReplaceSourceTask and their observers) hold to the NetworkResource whose fetch they finish.
 */
public final class NetworkResource$1 {
    public final NetworkResource this$0;

    NetworkResource$1(NetworkResource this$0) {
        this.this$0 = this$0;
    }
}
