package lib.milvik.retrofit.newsfeed;

/**
 * The "feed" object of a News reply. No code reads its contents, so it maps none of them.
 */
public class Feed {
}
