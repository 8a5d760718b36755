package lib.milvik.retrofit.chatconsultationform;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One person the customer may request a consultation for, as the family-list call (customer 3006)
 * returns it: the customer first seen by the server, then each dependant.
 */
public class CCFormInitDetails {
    @Expose
    @SerializedName("customerId")
    private Long customerId;
    @Expose
    @SerializedName("createdDate")
    private Long createdDate;
    @Expose
    @SerializedName("fullName")
    private String fullName;

    public Long getCustomerId() {
        return customerId;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public String getFullName() {
        return fullName;
    }
}
