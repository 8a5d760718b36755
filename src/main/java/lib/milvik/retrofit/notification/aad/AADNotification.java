/*
 * Wraps one notification as Gson reads it: a notificationType string beside an AADNotData payload,
 * each left null when its JSON key is absent; the type is stored as received and nothing here
 * checks it against the payload.
 */
package lib.milvik.retrofit.notification.aad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AADNotification {

    @Expose
    @SerializedName("notificationData")
    private AADNotData notificationData;
    @Expose
    @SerializedName("notificationType")
    private String notificationType;

    public AADNotData getNotificationData() {
        return notificationData;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationData(AADNotData notificationData) {
        this.notificationData = notificationData;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }
}
