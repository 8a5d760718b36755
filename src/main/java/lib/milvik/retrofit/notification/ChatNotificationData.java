/*
 * Wraps a NotificationData payload together with a type string. Every field carries @Expose, so
 * both still take part in parsing and writing when Gson is set to exclude fields that lack that
 * annotation.
 */
package lib.milvik.retrofit.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatNotificationData {
    @Expose
    @SerializedName("notificationData")
    private NotificationData notificationData;
    @Expose
    @SerializedName("notificationType")
    private String notificationType;

    public NotificationData getNotificationData() {
        return notificationData;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationData(NotificationData notificationData) {
        this.notificationData = notificationData;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }
}
