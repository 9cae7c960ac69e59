/*
 * Routes each FCM message from onMessageReceived down one of two paths: handleNotification for a
 * notification body, and handleDataMessage for a data payload that passes the ID check. The data
 * path writes each value into an instance field, so the fields keep the last message's values
 * after the call returns. A new SaveData is built on every message before the IDs are compared.
 * handleDataMessage chooses the activity to open from Status, then posts the notification through
 * an explicit channel on Android O and later, or through NotificationCompat on older releases. The
 * two helpers at the end wrap NotificationUtils and put new-task flags on the intent they are
 * given.
 */
package carwash.sd.com.washifywash.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import carwash.sd.com.washifywash.MainActivity;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_payment.Activity_Payment_Setting;
import carwash.sd.com.washifywash.utils.NotificationUtils;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

/**
 * Handles incoming FCM messages. A notification payload only has an effect while the app is in the
 * foreground. A data payload is read by key and shown as a system notification only when its
 * company, customer and server IDs all match the stored permanent IDs.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Log tag taken from the simple class name, so it follows a rename of the class.
     */
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();


    /**
     * Set only by the two showNotification helpers; handleNotification builds its own local
     * NotificationUtils instead.
     */
    private NotificationUtils notificationUtils;

    /**
     * Rebuilt at the start of every onMessageReceived call, so the stored IDs are read fresh for
     * each message.
     */
    SaveData saveData;

    /**
     * Hold the last data payload's values; each is overwritten by a lookup in the data map.
     */
    String customerID = "";
    String companyID = "";
    String serverID = "";
    String time = "";
    String title = "";
    String msg = "";


    /**
     * Raw "key=value" pieces from the data map's toString form, filled in order by the comma
     * split.
     */
    String firstpart = "";
    String secondpart = "";
    String thirdpart = "";
    String fourthpart = "";
    String fifthpart = "";
    String sixthpart = "";
    String seventhpart = "";

    /**
     * Chooses which activity the notification opens: "offer", "credit", or anything else, compared
     * without regard to case.
     */
    String Status = "";

    /**
     * Separate log tag for the stored-ID log lines, so they can be filtered apart from TAG output.
     */
    String TagData = "INFOPUSH";




    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        saveData = new SaveData(getApplicationContext());


        // Check if message contains a notification payload.
        if (remoteMessage != null) {
            // Notification and data payloads are checked separately, so a message that carries
            // both runs both paths.
            if (remoteMessage.getNotification() != null) {
                handleNotification(remoteMessage.getNotification().getBody());
            }

            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Log.e(TAG, "DataPayload: " + remoteMessage.getData().toString());

                // The map's toString form "{k1=v1, k2=v2, ...}" is split into pieces here. The
                // fields below are read by key, not from the pieces; fewer than seven pieces throw.
                String dataString = remoteMessage.getData().toString();

                // remove all {, } and commas
                String response = dataString.replaceAll("[{\\},}]", "");

                // A toString such as "{a=1, b=2}" becomes "a=1 b=2" after the replace, and
                // splitting that on "|" gives a single element unless some value contains a pipe.
                List<String> myList = Arrays.asList(response.split("\\|"));


                // use comma as separator
                 String[] dataSplit = dataString.split(",");






                // Only commas are split on, so for "{a=1, b=2, ...}" piece 0 is "{a=1" and each
                // later piece starts with a space, e.g. " b=2".
                firstpart = dataSplit[0];
                secondpart = dataSplit[1];
                thirdpart = dataSplit[2];
                fourthpart = dataSplit[3];
                fifthpart = dataSplit[4];
                sixthpart = dataSplit[5];
                seventhpart = dataSplit[6];



                // Splitting "{a=1" on "=" gives ["{a", "1"]; a value that itself contains "="
                // yields more than two elements.
                List<String> firstPart = Arrays.asList(firstpart.split("="));
                List<String> secondPart = Arrays.asList(secondpart.split("="));
                List<String> thirdPart = Arrays.asList(thirdpart.split("="));
                List<String> fourthPart = Arrays.asList(fourthpart.split("="));
                List<String> fifthPart = Arrays.asList(fifthpart.split("="));
                List<String> sixthPart = Arrays.asList(sixthpart.split("="));
                List<String> seventhPart = Arrays.asList(seventhpart.split("="));



                // Each field is read by its own key from the data map.
                try {
                    // Map.get returns null rather than throwing when the key is absent, so a
                    // missing key leaves the field null.
                    customerID = remoteMessage.getData().get("customerID");
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    Status = remoteMessage.getData().get("Status");
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    companyID = remoteMessage.getData().get("companyID");
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    serverID = remoteMessage.getData().get("serverID");
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    time = remoteMessage.getData().get("time");
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    title = remoteMessage.getData().get("title");
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    msg = remoteMessage.getData().get("msg");
                }catch (Exception e){
                    e.printStackTrace();
                }


                // Logs the stored IDs that the payload is compared against; when none were ever
                // saved, SaveData returns its defaults "15", "0" and "10".
                Log.e(TagData,"INFO-COMAPNYID:"+saveData.getPermanentCompanyID());
                Log.e(TagData,"INFO-CUSTOMERID:"+saveData.getPermanentCustomerID());
                Log.e(TagData,"INFO-SERVERID:"+saveData.getPermanentServerID());


                // All three IDs must match, ignoring case. For example, a payload with companyID
                // "15", customerID "0" and serverID "10" passes on a device with no saved
                // permanent IDs, because those are SaveData's defaults.
                if(companyID.equalsIgnoreCase(saveData.getPermanentCompanyID())
                        &&customerID.equalsIgnoreCase(saveData.getPermanentCustomerID())
                        &&serverID.equalsIgnoreCase(saveData.getPermanentServerID())){

                    Log.e(TAG,"PushEnterHere");
                       handleDataMessage(companyID, customerID, serverID, title,msg,time,Status);

                }



            }
        }
    }




    /**
     * The body travels as the "message" extra of a local broadcast with action "pushNotification",
     * so only receivers registered in this process for that action get it.
     */
    private void handleNotification(String message) {
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            // play notification sound
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.playNotificationSound();
        }
    }

    /**
     * Builds the tap intent from Status, then posts the title and message. On O and later it uses
     * a high-importance channel; below O it uses a low-priority NotificationCompat builder with
     * big-text style.
     */
    private void handleDataMessage(String company,String customer,String server,String title, String message, String time,String Status) {



        // NotificationChannel and Notification.Builder.setChannelId exist only from API 26, hence
        // this version check.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {

            Log.e(TAG,"Hyn te i pari");


             Bitmap large_icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                String CHANNEL_ID = "my_channel_01";// The id of the channel.
                CharSequence name = "BibbleTime";// The user-visible name of the channel.
                int importance = NotificationManager.IMPORTANCE_HIGH;


            Intent notificationIntent;

            // The comparison ignores case, so "Offer" or "OFFER" also opens the menu screen.
            if(Status.equalsIgnoreCase("offer"))
            {
                Log.e(TAG,"Hyn te offer");
                notificationIntent = new Intent(getApplicationContext(), MainMenu.class);
                // The static field is set now, when the notification is posted, not when it is
                // tapped.
                MainMenu.fragment_selected = "offers_selected";
            }
            else if(Status.equalsIgnoreCase("credit"))
            {
                Log.e(TAG,"Hyn te credit");

                notificationIntent = new Intent(getApplicationContext(), Activity_Payment_Setting.class);
            }
            else
            {
                Log.e(TAG,"Hyn ne fund");
                notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
            }

                // CLEAR_TOP with SINGLE_TOP reuses an instance of the target already on the task
                // stack and clears the activities above it, instead of stacking a new copy.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);

                PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);



                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

                // The channel is attached through setChannelId, because this constructor takes
                // only a context.
                Notification notification = new Notification.Builder(this)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setContentIntent(intent)
                        .setAutoCancel(true)
                        .setColorized(true)
                        .setLargeIcon(large_icon)
                        .setColor(Color.parseColor("#26499D"))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setChannelId(CHANNEL_ID)
                        .build();



            NotificationManager  mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Must run before notify, since on API 26 and later a notification posted to a
                // channel that does not exist is not shown.
                mNotificationManager.createNotificationChannel(mChannel);

            SecureRandom rand = new SecureRandom();


            // nextInt(100) + 1 gives an ID from 1 to 100; posting again with an ID that is already
            // shown replaces that notification.
            mNotificationManager.notify(rand.nextInt(100) + 1, notification);


        }

        else {
            Log.e(TAG,"Hyn te i dyti");

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            Bitmap large_icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            // Channel ID "100" is handed to the compat builder, which ignores it below API 26, the
            // only case this branch runs in.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "100");

            Intent notificationIntent;

            if(Status.equalsIgnoreCase("offer"))
            {
                notificationIntent = new Intent(getApplicationContext(), MainMenu.class);
                // Same static selection as in the O branch, made at post time.
                MainMenu.fragment_selected = "offers_selected";
            }
            else if(Status.equalsIgnoreCase("credit"))
            {
                notificationIntent = new Intent(getApplicationContext(), Activity_Payment_Setting.class);
            }
            else
            {
                notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
            }




            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);

            // The big-text style supplies the title and the full message shown when the
            // notification is expanded.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(title);
            bigTextStyle.bigText(message);

            // Below API 26 there are no channels, so setPriority is what ranks this notification.
            mBuilder.setColor(Color.parseColor("#26499D"))
                    .setContentIntent(intent)
                    .setStyle(bigTextStyle)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setColorized(true)
                    .setLargeIcon(large_icon)
                    .setPriority(Notification.PRIORITY_LOW);


            SecureRandom rand = new SecureRandom();





            // Same 1 to 100 random ID range as the O branch.
            notificationManager.notify(rand.nextInt(100) + 1,mBuilder.build());


        }


    }





    /**
     * Creates a new NotificationUtils on each call, replacing the field. NEW_TASK | CLEAR_TASK
     * makes a tap start the target in a fresh task, dropping any activities already in it.
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }

    /**
     * Same as the helper above, but also hands an image URL on to NotificationUtils.
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }
}
