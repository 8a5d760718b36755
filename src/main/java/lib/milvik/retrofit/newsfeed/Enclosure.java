/*
 * Holds an attached media entry's link, thumbnail and type as strings parsed by Gson. The
 * thumbnail arrives under the JSON key "thumbnail" but is exposed as thumbnailUrl.
 */
package lib.milvik.retrofit.newsfeed;

import com.google.gson.annotations.SerializedName;

public class Enclosure {
    @SerializedName("link")
    private String link;
    @SerializedName("thumbnail")
    private String thumbnailUrl;
    @SerializedName("type")
    private String type;

    public String getLink() {
        return link;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getType() {
        return type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

}
