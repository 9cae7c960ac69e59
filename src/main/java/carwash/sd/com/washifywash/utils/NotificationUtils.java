/*
 * Covers three jobs for push messages: telling whether any process of this app is in the
 * foreground, playing the default notification sound, and posting a notification.
 * showNotificationMessage wraps the caller's Intent in a PendingIntent and builds the notification
 * on one channel. If an image URL is given it downloads the picture on the calling thread,
 * blocking it until the download ends. On Android O and later it registers the channel before
 * posting, then posts and plays the sound. The context passed to the constructor serves every
 * step.
 */
package carwash.sd.com.washifywash.utils;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import carwash.sd.com.washifywash.R;

/**
 * Push message helpers: whether the app is in front, the sound, and posting a notification.
 */
public class NotificationUtils {
    /**
     * The builder and the registered channel both use this id, so the two must stay the same value
     * for notifications to land on that channel.
     */
    private static final String CHANNEL_ID = "my_channel_01";
    private final Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * True unless one of this app's processes is running in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null; the app then counts as in the background.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only foreground-importance processes count, and a process may host several
                // packages, so the check goes through its pkgList looking for this package name.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : process.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public void playNotificationSound() {
        // getRingtone returns null when the default notification sound can't be resolved, and the
        // null check skips playing in that case.
        Ringtone ringtone = RingtoneManager.getRingtone(mContext,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /**
     * Passing a null image makes the notification use the big-text style.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    /**
     * Posts the message; with an image URL the picture is fetched and shown expanded.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        // Request code 0 with FLAG_CANCEL_CURRENT cancels an earlier matching PendingIntent first,
        // so the new one carries this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setSubText(timeStamp)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // A null URL skips the download, and a failed download also gives null; either way the
        // message falls back to BigTextStyle.
        Bitmap picture = imageUrl == null ? null : getBitmapFromURL(imageUrl);
        if (picture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().setBigContentTitle(title).bigPicture(picture));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel whose id is already registered does
        // not make a second channel, so calling this on each post is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, mContext.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH));
        }
        // The id is the clock in milliseconds cut to 32 bits, so posts in different milliseconds
        // get different ids and don't replace each other.
        manager.notify((int) System.currentTimeMillis(), builder.build());
        playNotificationSound();
    }

    /**
     * Any exception, such as a malformed URL or an I/O error, returns null. decodeStream also
     * returns null for data it can't decode, and the finally block closes the stream on both
     * paths.
     */
    private Bitmap getBitmapFromURL(String imageUrl) {
        try {
            InputStream input = new URL(imageUrl).openStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
