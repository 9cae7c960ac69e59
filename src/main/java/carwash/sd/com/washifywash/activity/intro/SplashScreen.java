/*
 * Decides at launch which screen the app opens. onCreate hides the title and action bar, then
 * calls initWidget to build the saved-data helper, the dialog helper, Gson and Remote Config with
 * its XML defaults. A user with no stored customer ID, or with a verified flag other than "1",
 * goes straight to the public menu. A verified customer instead goes through login, which
 * registers the device and opens the main menu only after the server accepts it. In both cases the
 * Remote Config values are then saved and a background fetch is started.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;
import carwash.sd.com.washifywash.model.Model_Response_SaveID;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Response;

/**
 * This activity displays the splash screen.
 */
public class SplashScreen extends AppCompatActivity {


    // DECLARE GLOBAL VARIABLES

    ImageView HeaderBanner, CenterBanner,FooterBanner;

    SaveData saveData;
    Costum_Dialog costum_dialog;
    Gson gson;
    String refreshedToken;
    private static int SPLASH_TIME_OUT = 2000;
    /**
     * Set up in initWidget and read by onCreate and fetchWelcome, so initWidget must run before
     * either of them.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;


    /**
     * Sets up the splash screen, routes a verified customer to the main menu and
     * everyone else to the public menu, and stores the remote config keys.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, so this call and the
        // fullscreen flags come ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ActionBar myActionBar = getSupportActionBar();
        myActionBar.hide();

        //INITIALIZE WIDGETS HERE
        initWidget();



        // Example: customer ID "" goes to the public menu; ID "42" with verified "0" also goes
        // public; ID "42" with verified "1" takes the login path. finish() does not end onCreate,
        // so the config saving below still runs in both branches.
        if (saveData.getPermanentCustomerID().equalsIgnoreCase("") || !saveData.getPermanentisVerified().equalsIgnoreCase("1")) {

            Intent intent = new Intent(this, MainMenu_Public.class);
            startActivity(intent);
            finish();



        }else {

            // login fetches the token again itself, so this value is replaced before it is sent.
            refreshedToken = FirebaseInstanceId.getInstance().getToken();

            login();
        }


        // These reads return values that are already activated, or the XML defaults if none are.
        // The fetch started below activates new values only in its callback, so fetched values
        // reach SaveAws on a later launch.
        String AWS_BUCKET = mFirebaseRemoteConfig.getString("AWS_BUCKET");
        String SECRET = mFirebaseRemoteConfig.getString("SECRET");
        String KEY = mFirebaseRemoteConfig.getString("KEY");
        String Secret_Key = mFirebaseRemoteConfig.getString("Secret_Key");
        String Publishable_Key = mFirebaseRemoteConfig.getString("Publishable_Key");

        saveData.SaveAws(AWS_BUCKET,SECRET,KEY,Secret_Key,Publishable_Key);

        fetchWelcome();

    }

    /**
     * This is the method where we put our widgets
     */
    private void initWidget() {
        //INITIALIZE YOUR WIDGET HERE
        saveData = new SaveData(getApplicationContext());
        costum_dialog = new Costum_Dialog(this);
        gson = new GsonBuilder().create();
        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // With developer mode off, fetchWelcome keeps its one-hour cache instead of forcing a
        // server call.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);


        // getToken returns null until Firebase has generated a token, so only whether one exists
        // is logged.
        Log.e("PUSHINFO", "FirebaseToken: " + (refreshedToken != null ? "available" : "null"));
        // The defaults are set before onCreate reads any key, so the first launch gets the XML
        // values rather than the library's blank default.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);


        //IMAGEVIEW

        HeaderBanner = (ImageView)findViewById(R.id.header_banner) ;
        CenterBanner = (ImageView)findViewById(R.id.logo) ;
        FooterBanner = (ImageView)findViewById(R.id.bottom_banner) ;


    }


    private void fetchWelcome() {
        // initWidget turns developer mode off, so the check below stays false and the fetch uses
        // this 3600-second cache. A launch within an hour of a successful fetch reuses the cached
        // values.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If developer mode is enabled reduce cacheExpiration to 0 so that
        // each fetch goes to the server.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings()
                .isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        // The listener is bound to this activity, so the library drops it if the activity stops
        // before the fetch completes.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            System.out.println("Fetch Succeeded");
                            // Once the config is successfully fetched it must be
                            // activated before newly fetched
                            // values are returned.
                            mFirebaseRemoteConfig.activateFetched();
                        } else {
                            System.out.println("Fetch Failed");
                        }
                        mFirebaseRemoteConfig.getString("AWS_BUCKET");

                    }
                });
    }


    /**
     * Registers this device using the stored company, customer and server IDs, the ANDROID_ID, the
     * Firebase token and the shared key. Retrofit runs the call in the background and delivers the
     * callbacks on the main thread, so they can start the next screen directly.
     */
    private void login() {

        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        API api = APIClient.getApiNoToken();

        Model_SaveMobileDeviceID device_identity = new Model_SaveMobileDeviceID();
        device_identity.setCompanyID(saveData.getPermanentCompanyID());
        device_identity.setCustomerID(saveData.getPermanentCustomerID());
        device_identity.setServerID(saveData.getPermanentServerID());
        device_identity.setMobileUDID(android_id);
        device_identity.setDeviceType("android");
        device_identity.setMobileDeviceID(refreshedToken);

        device_identity.setKey(Links.Secretkey);

        Call<Model_Response_SaveID> call = api.saveDeviceID(device_identity);

        call.enqueue(new retrofit2.Callback<Model_Response_SaveID>() {
            @Override
            public void onResponse(Call<Model_Response_SaveID> call, Response<Model_Response_SaveID> response) {
                // Gson writes a null body as the text "null", so this check separates an empty
                // body from a parsed one.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    // Any status that does not serialize to 0 counts as success and replaces the
                    // splash with the main menu.
                    if (!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {

                        Intent intent = new Intent(SplashScreen.this, MainMenu.class);
                        startActivity(intent);
                        finish();

                    } else {

                        // gson.toJson wraps a String in double quotes, so the message appears
                        // quoted. The splash stays open behind the dialog.
                        costum_dialog.errorDialog("", gson.toJson(response.body().getMessage().toString()));
                    }


                } else {

                    costum_dialog.errorDialog("", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_Response_SaveID> call, Throwable t) {
                // On a network or parsing failure the user stays on the splash and sees only a
                // generic error.
                costum_dialog.errorDialog("", "An error occurred");
            }
        });
    }
}
