/*
 * Feeds data and notification messages to MyFirebaseMessagingService directly and reads what it
 * posts through the shadow NotificationManager. Data messages for the signed-in customer 101 post
 * one notification whose tap opens a screen chosen by Status: offer opens MainMenu on the offers
 * tab, credit opens payment settings, and news opens MainActivity, which starts SplashScreen. A
 * message for another customer posts nothing. With the app in the foreground, a message without
 * data is broadcast locally and plays the default sound instead of posting a notification.
 */
package carwash.sd.com.washifywash.menu;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import carwash.sd.com.washifywash.MainActivity;
import carwash.sd.com.washifywash.activity.intro.SplashScreen;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_payment.Activity_Payment_Setting;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Offers;
import carwash.sd.com.washifywash.service.MyFirebaseMessagingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends MenuTestBase {

    /**
     * Shared by every test: its shadow records each notification the service posts.
     */
    private final NotificationManager notifications = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    /** Hands a data message to the service the way the messaging platform does. */
    private void push(String customerId, String status, String title, String msg) {
        // A LinkedHashMap keeps this insertion order; the keys test puts the same keys in another
        // order to show that fields are read by key.
        Map<String, String> data = new LinkedHashMap<>();
        data.put("customerID", customerId);
        data.put("Status", status);
        data.put("companyID", "15");
        data.put("serverID", "10");
        data.put("time", "12/20/2026 10:00 AM");
        data.put("title", title);
        data.put("msg", msg);
        // The service is created through Robolectric and handed the message directly, without any
        // messaging connection.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data, null));
    }

    /** The one notification the message posted, and the screen its tap opens. */
    private Intent tapTarget(String status, String title, String msg) {
        // Clearing the notifications first makes the count of 1 refer to this message only.
        notifications.cancelAll();
        push("101", status, title, msg);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(title, shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals(msg, shadowOf(posted.get(0)).getContentText().toString());
        // getSavedIntent recovers the intent wrapped in the notification's PendingIntent, that is,
        // the screen a tap would open.
        return shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void dataMessagesForTheCustomerOpenTheirScreens() {
        signIn("15", "101", "1");
        Intent offer = tapTarget("offer", "Winter Shine", "Take $10 off any detail");
        assertEquals(MainMenu.class.getName(), offer.getComponent().getClassName());
        final MainMenu menu = (MainMenu) open(offer);
        // The menu opened from an offer notification must switch to the offers tab.
        waitFor(() -> tab(menu) instanceof Fragment_Offers);

        assertEquals(Activity_Payment_Setting.class.getName(),
                tapTarget("credit", "Card expired", "Please update your card").getComponent().getClassName());
        Intent other = tapTarget("news", "Open today", "We are open until 9");
        assertEquals(MainActivity.class.getName(), other.getComponent().getClassName());
        // It opens the app as the launcher does.
        assertEquals(SplashScreen.class.getName(),
                started(Robolectric.buildActivity(MainActivity.class, other).setup().get()).getComponent().getClassName());
    }

    @Test
    public void dataMessageFieldsAreReadByTheirKeys() {
        signIn("15", "101", "1");
        Map<String, String> data = new LinkedHashMap<>();
        data.put("title", "Open today, until 9");
        data.put("msg", "Wax, dry and vacuum");
        data.put("time", "12/20/2026 10:00 AM");
        data.put("serverID", "10");
        data.put("companyID", "15");
        data.put("Status", "credit");
        data.put("customerID", "101");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data, null));
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Open today, until 9", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("Wax, dry and vacuum", shadowOf(posted.get(0)).getContentText().toString());
        assertEquals(Activity_Payment_Setting.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aMessageForAnotherCustomerShowsNothing() {
        signIn("15", "101", "1");
        // Customer 102 differs from the signed-in 101, so the service must post nothing.
        push("102", "offer", "Winter Shine", "Take $10 off any detail");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void aNotificationInTheForegroundIsBroadcastWithASound() {
        Context app = RuntimeEnvironment.getApplication();
        // The app's own process is reported as running in the foreground, which selects the
        // broadcast path below.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[]{app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // A phone with its ringer on and the default notification sound.
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Media info for the default notification sound lets the shadow player prepare it: 1000 ms
        // long with a 0 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each media player the service creates is captured so its state can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        final List<String> received = new ArrayList<>();
        // A local receiver on "pushNotification" collects each broadcast's "message" extra.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("pushNotification"));

        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap(), "Your car is ready"));
        waitFor(() -> received.contains("Your car is ready"));
        // Exactly one player was created and started, and no notification was posted.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
