/*
 * Carries a device token, a phone number and a numeric id as a JSON body whose keys follow
 * @SerializedName; id is a primitive long, so an unset id is written as 0 rather than omitted.
 */
package lib.milvik.retrofit.firebasenotification;

import com.google.gson.annotations.SerializedName;

public class FBRegistrationUpdateDetails {
    @SerializedName("id")
    private long id;
    @SerializedName("deviceToken")
    private String deviceToken;
    @SerializedName("phoneNumber")
    private String phoneNumber;

    public String getDeviceToken() {
        return deviceToken;
    }

    public long getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
