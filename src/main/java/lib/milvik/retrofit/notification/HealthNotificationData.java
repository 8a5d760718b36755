/*
 * Holds a push payload as a list of HealthNotificationEntity plus a type string. Both fields carry
 * @Expose, so a Gson built to require that annotation still reads and writes them. The setters let
 * the object be built in code as well as parsed.
 */
package lib.milvik.retrofit.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload of the RICH_HEALTH_NOTIFICATION and RICH_HEALTH_NOTIFICATION_V2 pushes: one health
 * program entity a language.
 */
public class HealthNotificationData {
    /**
     * Null when the key is absent; the getter and setter share the list as it is rather than
     * copying it.
     */
    @Expose
    @SerializedName("notificationData")
    private List<HealthNotificationEntity> notificationData;
    @Expose
    @SerializedName("notificationType")
    private String notificationType;

    public List<HealthNotificationEntity> getNotificationData() {
        return notificationData;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationData(List<HealthNotificationEntity> notificationData) {
        this.notificationData = notificationData;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }
}
