package lib.milvik.retrofit.findnearest;

import com.google.gson.annotations.SerializedName;

/**
 * One facility topic (a kind of facility) from data/meta 5001: the server id and name of a type.
 */
public class FNTopics {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
