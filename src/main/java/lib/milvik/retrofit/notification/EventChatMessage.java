/*
 * Holds one chat message (text, URL, type and sender details) as it is nested inside
 * NotificationData. Gson maps each field by its @SerializedName key, and every field carries
 * @Expose, so none is dropped by a Gson instance built to exclude unannotated fields. The class is
 * Serializable and all its fields are String or Long, so the whole object can go through Java
 * serialization, for instance inside NotificationData.
 */
package lib.milvik.retrofit.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventChatMessage implements Serializable {
    @Expose
    @SerializedName("createdBy")
    private Long createdBy;
    /**
     * createdDate and updatedDate are stored as raw Long numbers with no unit conversion.
     */
    @Expose
    @SerializedName("createdDate")
    private Long createdDate;
    /**
     * eventChatId and id are separate keys, both Long wrappers that are null when the JSON lacks
     * them, so unboxing them needs a null check first.
     */
    @Expose
    @SerializedName("eventChatId")
    private Long eventChatId;
    @Expose
    @SerializedName("id")
    private Long id;
    /**
     * messageText, messageType and messageUrl are independent strings; nothing here ties the type
     * to whether the text or the URL is filled.
     */
    @Expose
    @SerializedName("messageText")
    private String messageText;
    @Expose
    @SerializedName("messageType")
    private String messageType;
    @Expose
    @SerializedName("messageUrl")
    private String messageUrl;
    /**
     * The sender comes as an id, a name and a type, with no consistency check between them.
     */
    @Expose
    @SerializedName("senderId")
    private Long senderId;
    @Expose
    @SerializedName("senderName")
    private String senderName;
    @Expose
    @SerializedName("senderType")
    private String senderType;
    /**
     * status is a Long code whose meanings are not defined in this class.
     */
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

    public Long getEventChatId() {
        return eventChatId;
    }

    public Long getId() {
        return id;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public Long getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderType() {
        return senderType;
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

    public void setEventChatId(Long eventChatId) {
        this.eventChatId = eventChatId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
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
