/*
 * Single-method callback receiving a URL, a title and a data string.
 */
package lib.milvik.utils;

public interface WebViewLaunchBeforeLogin {

    void launchWebviewBeforeLogin(String url, String title, String data) ;
}
