/*
 * Holds one key/value metadata entry for a user, read from JSON by Gson under the @SerializedName
 * keys and held inside FirebaseRegistrationData's list. Both key and value are plain Strings, so
 * any typed value must be parsed by the caller.
 */
package lib.milvik.retrofit.firebasenotification;

import com.google.gson.annotations.SerializedName;

public class UserMetaList {
    @SerializedName("createdBy")
    private Long createdBy;
    @SerializedName("createdDate")
    private Long createdDate;
    @SerializedName("metaKey")
    private String metaKey;
    @SerializedName("metaValue")
    private String metaValue;
    /**
     * status is an Integer, while EventChatMessage and NotificationData use Long for their status,
     * and it is null when the key is missing.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("updatedBy")
    private Long updatedBy;
    @SerializedName("updatedDate")
    private Long updatedDate;
    /**
     * userId is an Integer, so it is null when missing, and a JSON value beyond the int range
     * makes Gson fail the whole parse.
     */
    @SerializedName("userId")
    private Integer userId;

    public Long getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public String getMetaKey() {
        return metaKey;
    }

    public String getMetaValue() {
        return metaValue;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getUpdatedBy() {
        return updatedBy;
    }

    public Long getUpdatedDate() {
        return updatedDate;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setCreatedBy(Long createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public void setMetaKey(String metaKey) {
        this.metaKey = metaKey;
    }

    public void setMetaValue(String metaValue) {
        this.metaValue = metaValue;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdatedBy(Long updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedDate(Long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
