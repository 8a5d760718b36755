package lib.milvik.retrofit.activechats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lib.milvik.retrofit.notification.EventChatMessage;
import lib.milvik.retrofit.userprofile.CustomerProfile;

/**
 * One open chat as the active-chats call (user 2002) returns it: the chat event (id), its
 * consultation request (eventTypeId), the person it is for and its latest message, null while the
 * chat has none.
 */
public class ActiveChatsResponseData {
    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("createdDate")
    private Long createdDate;
    @Expose
    @SerializedName("eventTypeId")
    private Long eventTypeId;
    @Expose
    @SerializedName("eventCustomer")
    private CustomerProfile eventCustomer;
    @Expose
    @SerializedName("eventChatMessage")
    private EventChatMessage eventChatMessage;

    public Long getId() {
        return id;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public Long getEventTypeId() {
        return eventTypeId;
    }

    public CustomerProfile getEventCustomer() {
        return eventCustomer;
    }

    public EventChatMessage getEventChatMessage() {
        return eventChatMessage;
    }
}
