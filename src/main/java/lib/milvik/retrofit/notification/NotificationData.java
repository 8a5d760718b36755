/*
 * Holds the event record carried by a chat notification, including a nested EventChatMessage and a
 * chat URL, as Gson reads them under the @SerializedName keys. Every field has @Expose, so Gson in
 * expose-only mode still reads and writes it. The class is Serializable, and its only field of a
 * custom type, EventChatMessage, is Serializable too, so Java serialization of this object
 * includes the nested message.
 */
package lib.milvik.retrofit.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationData  implements Serializable {
    @Expose
    @SerializedName("createdBy")
    private Long createdBy;
    @Expose
    @SerializedName("createdDate")
    private Long createdDate;
    /**
     * This is null when the JSON lacks "eventChatMessage", so callers reading message fields must
     * check it first.
     */
    @Expose
    @SerializedName("eventChatMessage")
    private EventChatMessage eventChatMessage;
    @Expose
    @SerializedName("eventChatUrl")
    private String eventChatUrl;
    /**
     * eventCustomer and eventCustomerId are separate Long keys that this class does not keep in
     * step; each is read exactly as sent.
     */
    @Expose
    @SerializedName("eventCustomer")
    private Long eventCustomer;
    @Expose
    @SerializedName("eventCustomerId")
    private Long eventCustomerId;
    /**
     * The same holds for eventType and eventTypeId: they are two independent Long values with no
     * mapping between them here.
     */
    @Expose
    @SerializedName("eventType")
    private Long eventType;
    @Expose
    @SerializedName("eventTypeId")
    private Long eventTypeId;
    @Expose
    @SerializedName("eventUserId")
    private Long eventUserId;
    /**
     * id and status are Long wrappers that are null when missing, and the status codes have no
     * meaning defined in this class.
     */
    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("status")
    private Long status;
    @Expose
    @SerializedName("updatedBy")
    private Long updatedBy;
    @Expose
    @SerializedName("updatedDate")
    private Long updatedDate;

    public Long getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    /**
     * Returns the nested message object itself, so changes made to it also change this
     * notification.
     */
    public EventChatMessage getEventChatMessage() {
        return eventChatMessage;
    }

    public String getEventChatUrl() {
        return eventChatUrl;
    }

    public Long getEventCustomer() {
        return eventCustomer;
    }

    public Long getEventCustomerId() {
        return eventCustomerId;
    }

    public Long getEventType() {
        return eventType;
    }

    public Long getEventTypeId() {
        return eventTypeId;
    }

    public Long getEventUserId() {
        return eventUserId;
    }

    public Long getId() {
        return id;
    }

    public Long getStatus() {
        return status;
    }

    public Long getUpdatedBy() {
        return updatedBy;
    }

    public Long getUpdatedDate() {
        return updatedDate;
    }

    public void setCreatedBy(Long createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public void setEventChatMessage(EventChatMessage eventChatMessage) {
        this.eventChatMessage = eventChatMessage;
    }

    public void setEventChatUrl(String eventChatUrl) {
        this.eventChatUrl = eventChatUrl;
    }

    public void setEventCustomer(Long eventCustomer) {
        this.eventCustomer = eventCustomer;
    }

    public void setEventCustomerId(Long eventCustomerId) {
        this.eventCustomerId = eventCustomerId;
    }

    public void setEventType(Long eventType) {
        this.eventType = eventType;
    }

    public void setEventTypeId(Long eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public void setEventUserId(Long eventUserId) {
        this.eventUserId = eventUserId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public void setUpdatedBy(Long updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedDate(Long updatedDate) {
        this.updatedDate = updatedDate;
    }
}
