/*
 * Gson maps this top-level news feed response from the keys feed, items and status. items is an
 * array that is null when the key is absent, and its getter hands back that same array.
 */
package lib.milvik.retrofit.newsfeed;

import com.google.gson.annotations.SerializedName;

public class News {
    @SerializedName("feed")
    private Feed feed;
    @SerializedName("items")
    private Items[] items;
    @SerializedName("status")
    private String status;

    public Feed getFeed() {
        return feed;
    }

    public Items[] getItems() {
        return items;
    }

    public String getStatus() {
        return status;
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    public void setItems(Items[] items) {
        this.items = items;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
