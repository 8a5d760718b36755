/*
 * Holds one topic record that Gson fills from JSON by the @SerializedName keys and exposes through
 * getters only.
 */
package lib.milvik.retrofit.hqtopics;

import com.google.gson.annotations.SerializedName;

/**
 * One health-question topic from data/meta 4001.
 */
public class HQTopics {
    @SerializedName("id")
    private Integer id;
    /**
     * The audit timestamps and user ids are primitive longs, so an absent key reads back as 0.
     */
    @SerializedName("createdDate")
    private long createdDate;
    @SerializedName("createdBy")
    private long createdBy;
    @SerializedName("updatedDate")
    private long updatedDate;
    @SerializedName("updatedBy")
    private long updatedBy;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    /**
     * countryId and status are boxed Integers here, unlike the primitive ints in HQTopicDetails,
     * so they are null when absent and must be null-checked before unboxing.
     */
    @SerializedName("countryId")
    private Integer countryId;
    @SerializedName("status")
    private Integer status;

    public Integer getId() {
        return id;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public long getUpdatedBy() {
        return updatedBy;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public Integer getStatus() {
        return status;
    }
}
