/*
 * Gson parses the doctor key of a CNDetails reply into these fields, exposed only through getters.
 * Numbers read 0 and strings null when their key is missing.
 */
package lib.milvik.retrofit.consultationnotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The doctor who held a consultation.
 */
public class Doctor {
    /**
     * The doctor is identified by userId here; CNDetails also carries a separate doctorId key, and
     * nothing ties the two.
     */
    @Expose
    @SerializedName("userId")
    private long userId;
    @Expose
    @SerializedName("createdDate")
    private long createdDate;
    @Expose
    @SerializedName("createdBy")
    private long createdBy;
    @Expose
    @SerializedName("updatedDate")
    private long updatedDate;
    @Expose
    @SerializedName("updatedBy")
    private long updatedBy;
    @Expose
    @SerializedName("userStatus")
    private int userStatus;
    @Expose
    @SerializedName("userEmail")
    private String userEmail;
    @Expose
    @SerializedName("userName")
    private String userName;
    @Expose
    @SerializedName("userFirstName")
    private String userFirstName;
    @Expose
    @SerializedName("userLastName")
    private String userLastName;
    /**
     * A missing key reads as false, the same as a sent false.
     */
    @Expose
    @SerializedName("userAvailability")
    private boolean userAvailability;
    @Expose
    @SerializedName("userMobile")
    private String userMobile;
    /**
     * Sent as its own key; this class never joins userFirstName and userLastName to build it, so
     * the three may differ.
     */
    @Expose
    @SerializedName("fullName")
    private String fullName;

    public long getUserId() {
        return userId;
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

    public int getUserStatus() {
        return userStatus;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    /**
     * Named with the is prefix because the field is a boolean, following the bean getter
     * convention.
     */
    public boolean isUserAvailability() {
        return userAvailability;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getFullName() {
        return fullName;
    }
}
