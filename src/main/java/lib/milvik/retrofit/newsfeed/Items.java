package lib.milvik.retrofit.newsfeed;

/**
 * One entry of a News reply's "items". No code reads its contents, so it maps none of them.
 */
public class Items {
}
