package lib.milvik.retrofit.chatconsultationform;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lib.milvik.retrofit.userprofile.CustomerProfile;

/**
 * The chat event the consultation-request call (customer 3005) creates: id is the event whose
 * messages are audited, eventTypeId the consultation request whose chat lives in the database, and
 * eventCustomer the person the request is for. The ids are read as text, as the chat window takes
 * them.
 */
public class CCFormSubmissionDetails {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("eventTypeId")
    private String eventTypeId;
    @Expose
    @SerializedName("eventCustomer")
    private CustomerProfile eventCustomer;

    public String getId() {
        return id;
    }

    public String getEventTypeId() {
        return eventTypeId;
    }

    public CustomerProfile getEventCustomer() {
        return eventCustomer;
    }
}
