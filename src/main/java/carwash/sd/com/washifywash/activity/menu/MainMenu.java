/*
 * Hosts the signed-in customer's tabs in main_container and a drawer of side screens. The static
 * fragment_selected outlives any one instance, and show_selected_tab reads it on every onResume
 * and every tab click. So whatever value it holds when this screen returns decides the tab shown.
 * Each onResume also redraws the name and the offer badge from SaveData and starts load_profile.
 * The reply to load_profile stores fresh profile values, redraws them, and rebuilds Home if Home
 * is the current tab.
 */
package carwash.sd.com.washifywash.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_feedback.Activity_Send_Feedback;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_payment.Activity_Payment_Setting;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_profile.Activity_Profile_Setting;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_referral_rewards.Activity_Referreal_Rewards;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Appointments;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Feedback;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_History;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Home;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Offers;
import carwash.sd.com.washifywash.model.Model_UserProfile;
import carwash.sd.com.washifywash.model.SendUserProfileData;
import carwash.sd.com.washifywash.model.UserProfile;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home of a signed-in customer: the five footer tabs, a side menu and the offers icon in the
 * header. Each tab writes its key into fragment_selected, so the tab named there is shown again
 * whenever this screen comes to the front.
 */
public class MainMenu extends AppCompatActivity implements View.OnClickListener {

    /**
     * Public and static, so every instance shares it and any class can set it before this screen
     * resumes. It starts on Home. show_selected_tab also accepts "apointment_edit_selected",
     * though none of the tabs here writes it.
     */
    public static String fragment_selected = "home_selected";

    DrawerLayout drawer;
    TextView header_offers, side_name;
    SaveData saveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        saveData = new SaveData(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        header_offers = (TextView) findViewById(R.id.header_offers);
        side_name = (TextView) findViewById(R.id.side_name);

        // Every id here must exist in activity_main_menu; otherwise findViewById returns null and
        // setOnClickListener throws. Each id has its own case in onClick.
        int[] clickable = {R.id.menu_open, R.id.header_offers, R.id.tab_home, R.id.tab_appointments, R.id.tab_history,
                R.id.tab_feedback, R.id.tab_offers, R.id.menu_profile, R.id.menu_payment, R.id.menu_referral,
                R.id.menu_feedback};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume runs after onNewIntent and reads getIntent(). Without setIntent, an "origin"
        // extra sent to an already running instance would be missed, because the first intent
        // would still be returned.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Activity_history_detail comes back with origin "history" to show that tab.
        if ("history".equals(getIntent().getStringExtra("origin"))) {
            fragment_selected = "history_selected";
            // The extra is removed so that a later resume, such as coming back from a side screen,
            // does not force History again.
            getIntent().removeExtra("origin");
        }
        // The order is tab, then stored profile, then network request: the screen draws at once
        // from saved values and is corrected when the reply arrives.
        show_selected_tab();
        show_profile();
        load_profile();
    }

    private void show_selected_tab() {
        Fragment fragment;
        // Each key maps to one fragment class. Any other value, including "home_selected", falls
        // through to Fragment_Home.
        if ("offers_selected".equals(fragment_selected)) {
            fragment = new Fragment_Offers();
        } else if ("appointment_selected".equals(fragment_selected) || "apointment_edit_selected".equals(fragment_selected)) {
            fragment = new Fragment_Appointments();
        } else if ("history_selected".equals(fragment_selected)) {
            fragment = new Fragment_History();
        } else if ("feedback_selected".equals(fragment_selected)) {
            fragment = new Fragment_Feedback();
        } else {
            fragment = new Fragment_Home();
        }
        // replace drops whatever fragment is in main_container, so each call builds the tab
        // afresh. commitAllowingStateLoss lets this run from the network callback after the state
        // has been saved, at the cost that the change is not kept if the activity is then
        // recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitAllowingStateLoss();
    }

    private void show_profile() {
        side_name.setText(saveData.get_Profile_FirstName() + " " + saveData.get_Profile_LastName());
        // A count of 3 reads "Offers (3)"; zero or less shows plain "Offers".
        int unseen = saveData.getBadgeOfferNo();
        header_offers.setText(unseen > 0 ? "Offers (" + unseen + ")" : "Offers");
    }

    /**
     * Fetches the customer's profile and stores what the screens read: points, contact, card,
     * state and city, the cancel permission and the count of unseen offers.
     */
    private void load_profile() {
        SendUserProfileData data = new SendUserProfileData();
        data.setCompanyID(saveData.getPermanentCompanyID());
        data.setCustomerID(saveData.getPermanentCustomerID());
        data.setServerID(saveData.getPermanentServerID());
        data.setMobileUDID(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        data.setKey(Links.Secretkey);

        API api = APIClient.getApiNoToken();
        api.getUserProfileData(data).enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                // Nothing is stored unless a body exists, Status is "1" and Data has a row;
                // otherwise the values saved earlier stay in use. Only the first row of Data is
                // read.
                if (response.body() == null || !"1".equals(response.body().getStatus())
                        || response.body().getData() == null || response.body().getData().isEmpty()) {
                    return;
                }
                Model_UserProfile p = response.body().getData().get(0);
                // All arguments are positional, so their order must match the parameters of
                // SaveUserProfileInfo. Swapping two strings still compiles but stores each value
                // under the other's name.
                saveData.SaveUserProfileInfo(p.getAppMaxPointsToRedeemFreeWash(), p.getCompanyID(), p.getCustomerID(),
                        p.getCustomerTotalPoints(), p.getEmailID(), p.getFirstName(), p.getLastName(),
                        p.getShowPointsOnMobileApp(), p.getLocationID(), p.getPhone(), p.getAddress1(), p.getCityName(),
                        p.getZIP(), p.getStateName(), p.getCardNumber(), p.getExpiryMonth(), p.getExpiryYear(),
                        p.getCardDetails());
                saveData.SaveAppAllowCancelUnlimited(p.getAppAllowCancelUnlimited());
                saveData.saveCityStateID(p.getState(), p.getCity());
                // The server sends the unseen-offer count as text. It is stored as the int that
                // show_profile reads back through getBadgeOfferNo.
                saveData.SaveBadgeOfferNo(Integer.parseInt(p.getNumberoffersnotseen()));
                show_profile();
                // Other tabs are left alone, so a tab the customer is using is not rebuilt under
                // them. isFinishing skips the rebuild when the reply arrives while the screen is
                // closing.
                if ("home_selected".equals(fragment_selected) && !isFinishing()) {
                    // Home reads the points when it is built, so it is built again with them.
                    show_selected_tab();
                }
            }

            // On failure the values already stored and drawn stay as they are, and the next
            // onResume tries again.
            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Tab cases break to the show_selected_tab call below. The drawer, offers and side-menu
        // cases return, so the current tab is not rebuilt.
        switch (view.getId()) {
            case R.id.menu_open:
                drawer.openDrawer(GravityCompat.START);
                return;
            case R.id.header_offers:
                startActivity(new Intent(this, Activity_Head_Offers.class));
                return;
            case R.id.tab_home:
                fragment_selected = "home_selected";
                break;
            case R.id.tab_appointments:
                fragment_selected = "appointment_selected";
                break;
            case R.id.tab_history:
                fragment_selected = "history_selected";
                break;
            case R.id.tab_feedback:
                fragment_selected = "feedback_selected";
                break;
            case R.id.tab_offers:
                fragment_selected = "offers_selected";
                break;
            case R.id.menu_profile:
                open_side(Activity_Profile_Setting.class);
                return;
            case R.id.menu_payment:
                open_side(Activity_Payment_Setting.class);
                return;
            case R.id.menu_referral:
                open_side(Activity_Referreal_Rewards.class);
                return;
            case R.id.menu_feedback:
                open_side(Activity_Send_Feedback.class);
                return;
        }
        show_selected_tab();
    }

    /**
     * The drawer is closed before the side screen starts, so it is already shut when the customer
     * comes back. That return runs onResume, which reloads the profile.
     */
    private void open_side(Class<?> screen) {
        drawer.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, screen));
    }
}
