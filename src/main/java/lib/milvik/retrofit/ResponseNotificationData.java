/*
 * Gson model pairing a notificationType string with a generic notificationData payload of type T.
 * Expose only matters when the Gson instance is built to exclude unannotated fields; without that
 * setting, both fields are read the same way.
 */
package lib.milvik.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseNotificationData<T> {
    @Expose
    @SerializedName("notificationData")
    private T notificationData;

    @Expose
    @SerializedName("notificationType")
    private String notificationType;

    public T getNotificationData() {
        return notificationData;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationData(T notificationData) {
        this.notificationData = notificationData;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }
}
