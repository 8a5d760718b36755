/*
 * Builds and posts Android notifications on one high-importance channel, which is created on first
 * use on API 26 and above. Every public show method goes through builder and then notify. builder
 * wraps the caller's Intent in a PendingIntent and sets title, text, icon, auto-cancel and high
 * priority. notify posts under a fixed id per kind, so a new notification of the same kind
 * replaces the one still showing. The static helpers report foreground state and cancel
 * notifications.
 */
package lib.milvik.notification;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import lib.milvik.R;

/**
 * Posts the app's system notifications (text, big picture, data wipe, heads-up), each opening the
 * given intent when tapped, and tells whether the app is in the foreground.
 */
public class NotificationUtils {

    /**
     * Android keeps the user's settings for an existing channel, so a later change of importance
     * only takes effect under a new id.
     */
    public static final String CHANNEL_ID = "milvik_health_notifications";
    /**
     * One id per kind; posting again under the same id updates the notification already shown.
     */
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    public static final int NOTIFICATION_ID_DATA_WIPE = 102;
    public static final int NOTIFICATION_ID_HEADS_UP = 103;

    private final Context mContext;

    public NotificationUtils(Context context) {
        this.mContext = context;
    }

    public void showNotificationMessage(String title, String message, Long timeStamp, Intent intent) {
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    /**
     * With an image URL the picture is fetched and shown expanded; an empty URL, or one that
     * cannot be loaded, gives a text-only notification.
     */
    public void showNotificationMessage(String title, String message, Long timeStamp, Intent intent, String imageUrl) {
        NotificationCompat.Builder builder = builder(title, message, intent, R.drawable.ic_bd_myhealth_round);
        if (timeStamp != null) {
            builder.setWhen(timeStamp);
        }
        // Fetching the image is a blocking network read. On the main thread Android rejects it,
        // the exception is caught in getBitmapFromURL, and the notification falls back to text.
        Bitmap bitmap = TextUtils.isEmpty(imageUrl) ? null : getBitmapFromURL(imageUrl);
        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message));
            // Picture notifications use their own id, so a picture and a text notification can
            // show side by side, while two pictures replace each other.
            notify(NOTIFICATION_ID_BIG_IMAGE, builder);
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            notify(NOTIFICATION_ID, builder);
        }
    }

    public void showNotificationMessageDataWipeOut(String title, String message, Intent intent, int icon) {
        // setShowWhen(false) hides the timestamp, and the icon here is the caller's, not the app
        // icon.
        NotificationCompat.Builder builder = builder(title, message, intent, icon)
                .setShowWhen(false)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        notify(NOTIFICATION_ID_DATA_WIPE, builder);
    }

    public void setHeadUPNotification(String title, String message, Intent intent) {
        // DEFAULT_ALL adds the default sound, vibration and lights; together with high priority,
        // this lets the notification pop up as heads-up on versions without channels.
        NotificationCompat.Builder builder = builder(title, message, intent, R.drawable.ic_bd_myhealth_round)
                .setWhen(System.currentTimeMillis())
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        notify(NOTIFICATION_ID_HEADS_UP, builder);
    }

    private NotificationCompat.Builder builder(String title, String message, Intent intent, int icon) {
        // Ensures the channel exists before posting, since on API 26 and above a notification sent
        // to a missing channel is not shown.
        createChannel(mContext);
        // FLAG_CANCEL_CURRENT drops an earlier matching PendingIntent, so its extras are not
        // reused. FLAG_IMMUTABLE exists from API 23 and is required from API 31.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The request code is the current millisecond time cast to int, so successive
        // notifications get distinct codes and do not cancel each other's PendingIntent. The cast
        // can produce a negative number, which is allowed.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(), intent, flags);
        return new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
    }

    private void notify(int id, NotificationCompat.Builder builder) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, builder.build());
    }

    private static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Checked first, so an existing channel and any settings the user gave it are left
            // untouched.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_HIGH));
            }
        }
    }

    /**
     * Any failure returns null, whether a malformed URL, a connection error or an HTTP error
     * status raised by getInputStream. BitmapFactory also returns null for bytes it cannot decode.
     */
    private static Bitmap getBitmapFromURL(String strURL) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(strURL).openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True unless one of this app's processes is running in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null list is treated as background.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only IMPORTANCE_FOREGROUND counts, so a process that is merely visible, or that
                // runs only a foreground service, reads as background.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null) {
                    for (String pkg : process.pkgList) {
                        if (pkg.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Removes every notification the app has posted.
     */
    public static void clearNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
