/*
 * Holds one question-and-answer record that Gson fills from JSON by the @SerializedName keys. It
 * has getters only, so the object is read-only after parsing.
 */
package lib.milvik.retrofit.hqdetails;

import com.google.gson.annotations.SerializedName;

/**
 * One question of a health-question topic with its answer, from data/meta 4002. topicId arrives
 * as text.
 */
public class HQTopicDetails {
    /**
     * Boxed Integer, so a missing id is null, while the other numeric fields are primitives that
     * read 0 when their key is absent.
     */
    @SerializedName("id")
    private Integer id;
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
    @SerializedName("answer")
    private String answer;
    @SerializedName("description")
    private String description;
    @SerializedName("countryId")
    private int countryId;
    @SerializedName("status")
    private int status;
    /**
     * Text here, while HQTopics.getId returns an Integer, so matching a detail to its topic needs
     * a conversion on one side.
     */
    @SerializedName("topicId")
    private String topicId;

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

    public String getAnswer() {
        return answer;
    }

    public String getDescription() {
        return description;
    }

    public int getCountryId() {
        return countryId;
    }

    public int getStatus() {
        return status;
    }

    public String getTopicId() {
        return topicId;
    }
}
