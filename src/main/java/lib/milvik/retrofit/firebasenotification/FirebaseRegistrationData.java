/*
 * Holds a user record that includes a device token and a nested list of UserMetaList entries,
 * mapped from JSON by Gson through the @SerializedName keys. Every numeric and boolean field uses
 * a wrapper type, so a key absent from the JSON leaves that field null. Unboxing such a getter
 * result into a primitive throws NullPointerException. There is no logic between fields: the
 * getters and setters read and write them directly.
 */
package lib.milvik.retrofit.firebasenotification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FirebaseRegistrationData {
    @SerializedName("createdBy")
    private Long createdBy;
    @SerializedName("createdDate")
    private Long createdDate;
    @SerializedName("deviceToken")
    private String deviceToken;
    @SerializedName("fullName")
    private String fullName;
    @SerializedName("updatedBy")
    private Long updatedBy;
    @SerializedName("updatedDate")
    private Long updatedDate;
    /**
     * This is a Boolean wrapper, so callers must handle three states: true, false, and null when
     * the key is missing.
     */
    @SerializedName("userAvailability")
    private Boolean userAvailability;
    @SerializedName("userEmail")
    private String userEmail;
    @SerializedName("userFirstName")
    private String userFirstName;
    /**
     * userId is a Long here while UserMetaList.userId is an Integer, so comparing ids from the two
     * places needs a conversion.
     */
    @SerializedName("userId")
    private Long userId;
    @SerializedName("userLastName")
    private String userLastName;
    /**
     * The explicit null initializer matches the default, so with no "userMetaList" key the getter
     * returns null rather than an empty list, and callers must check before iterating.
     */
    @SerializedName("userMetaList")
    private List<UserMetaList> userMetaList = null;
    @SerializedName("userMobile")
    private String userMobile;
    @SerializedName("userName")
    private String userName;
    /**
     * userStatus is a Long code whose values are not defined in this class.
     */
    @SerializedName("userStatus")
    private Long userStatus;

    public Long getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getFullName() {
        return fullName;
    }

    public Long getUpdatedBy() {
        return updatedBy;
    }

    public Long getUpdatedDate() {
        return updatedDate;
    }

    public Boolean getUserAvailability() {
        return userAvailability;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserLastName() {
        return userLastName;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<UserMetaList> getUserMetaList() {
        return userMetaList;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserName() {
        return userName;
    }

    public Long getUserStatus() {
        return userStatus;
    }

    public void setCreatedBy(Long createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setUpdatedBy(Long updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedDate(Long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setUserAvailability(Boolean userAvailability) {
        this.userAvailability = userAvailability;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list are seen
     * here too.
     */
    public void setUserMetaList(List<UserMetaList> userMetaList) {
        this.userMetaList = userMetaList;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserStatus(Long userStatus) {
        this.userStatus = userStatus;
    }
}
