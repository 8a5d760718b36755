/*
 * Holds the fields of an OTP authentication JSON body, which Gson reads and writes under the keys
 * given in @SerializedName. Every value stays a String with no parsing or checks, including the
 * new-customer flag.
 */
package lib.milvik.retrofit.enternumber;

import com.google.gson.annotations.SerializedName;

public class OTPAuthDetails {
    @SerializedName("authToken")
    private String authToken;
    /**
     * The JSON key is "otp" while the field and its accessors use otpCode, so the field can be
     * renamed freely, but changing the annotation changes the wire format.
     */
    @SerializedName("otp")
    private String otpCode;
    @SerializedName("isNewCustomer")
    private String isNewCustomer;
    @SerializedName("msisdn")
    private String msisdn;
    @SerializedName("uuid")
    private String uuid;

    public String getAuthToken() {
        return authToken;
    }

    public String getIsNewCustomer() {
        return isNewCustomer;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getOtpCode() {
        return otpCode;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setIsNewCustomer(String isNewCustomer) {
        this.isNewCustomer = isNewCustomer;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Prints all five fields in declaration order, each quoted; a null field shows as 'null'
     * because string concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "OTPAuthDetails{" +
                "authToken='" + authToken + '\'' +
                ", otpCode='" + otpCode + '\'' +
                ", isNewCustomer='" + isNewCustomer + '\'' +
                ", msisdn='" + msisdn + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
