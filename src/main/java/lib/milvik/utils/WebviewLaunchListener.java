/*
 * Single-method callback that receives a URL and a title string.
 */
package lib.milvik.utils;

public interface WebviewLaunchListener {

    void launchWebview(String url, String title);
}
