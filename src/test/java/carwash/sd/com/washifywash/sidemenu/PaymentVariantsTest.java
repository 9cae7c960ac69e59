/*
 * Drives the card screens of an unlimited-plan purchase under Robolectric: one is reached from the
 * vehicle picker that the plan detail opens, the other straight from the plan detail. planDetail
 * builds the detail screen with the extras the plan list would pass. follow pops the intent a
 * screen started, checks its target, stops the caller and builds that target from the same intent.
 * back tears down a finishing screen and restarts its caller, so each test walks the screens in
 * device order. The tests read the backend store and saved preferences after a card is stored, and
 * check camera permission handling and error dialogs.
 */
package carwash.sd.com.washifywash.sidemenu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_BuyUnlimited.Activity_Buy_Unlimited_Detail;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_BuyUnlimited.Activity_Manage_Unlimited_Buy;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_payment.Activity_Payment_Setting_ManageVehicle;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_payment.Activity_Payment_Setting_Unlimited;
import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentVariantsTest extends SideMenuTestBase {

    /** The plan detail as the plan list opens it for the "Basic Unlimited" plan. */
    ActivityController<Activity_Buy_Unlimited_Detail> planDetail() {
        // Saves the same first-month discount, tax and total that the extras below carry, and the
        // amounts agree: 19.99 - 5.00 + 1.60 = 16.59, the price the second test expects in the buy
        // dialog.
        saveData().saveMoneyUnlimited("5.00", "1.60", "16.59");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Buy_Unlimited_Detail.class)
                .putExtra("sub_name", "Basic Unlimited").putExtra("sub_price", "19.99").putExtra("sub_id", "1")
                .putExtra("sub_duration", "1").putExtra("sub_tax", "1.60").putExtra("sub_total_price", "16.59")
                .putExtra("sub_first_month_discount", "5.00").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setup() takes the screen through create, start and resume, so its first loads begin
        // before the test touches it.
        return Robolectric.buildActivity(Activity_Buy_Unlimited_Detail.class, intent).setup();
    }

    /** Waits for the screen the caller starts and opens it; the caller goes to the background. */
    <T extends Activity> ActivityController<T> follow(ActivityController<? extends Activity> caller, Class<T> type) {
        // A one-element array lets the lambda hand back the intent, since a lambda may capture
        // only effectively final locals.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each intent is seen once; if
        // the caller started another screen first, the check below fails on that one.
        waitFor(() -> (started[0] = shadowOf(caller.get()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // The caller leaves the foreground before the new screen is built, as on a device; back()
        // later restarts it.
        caller.pause().stop();
        // Building from the started intent passes the caller's extras on to the new screen.
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    /** The screen finished: its caller comes back to the front. */
    void back(ActivityController<? extends Activity> screen, ActivityController<? extends Activity> caller) {
        waitFor(() -> screen.get().isFinishing());
        screen.pause().stop().destroy();
        // Runs the caller's restart, start and resume in that order; the checks made after back()
        // read what the caller shows once it has resumed.
        caller.restart().start().resume();
        idle();
    }

    @Test
    // card.io's classes carry no stack map frames, which this JVM's verifier requires; Robolectric
    // rewrites the classes it instruments with frames.
    @Config(instrumentedPackages = "io.card.payment")
    public void scannedCardStoredFromTheVehicleScreenAllowsTheSubscription() {
        signIn("15", "101", "1");
        ActivityController<Activity_Buy_Unlimited_Detail> plan = planDetail();
        tap(plan.get().findViewById(R.id.Linear_insideAvailableWashes));
        ActivityController<Activity_Manage_Unlimited_Buy> vehicle = follow(plan, Activity_Manage_Unlimited_Buy.class);
        // Without a stored card the subscription button starts disabled; storing one must enable
        // it.
        assertTrue(!vehicle.get().findViewById(R.id.btn_change_subscription).isEnabled());
        tap(vehicle.get().findViewById(R.id.add_credit_card));
        ActivityController<Activity_Payment_Setting_ManageVehicle> payment = follow(vehicle, Activity_Payment_Setting_ManageVehicle.class);
        Activity card = payment.get();
        // A filled location spinner marks the card screen's own load as done before any tap.
        waitFor(() -> ((Spinner) card.findViewById(R.id.spinnerlocationtype)).getCount() > 0);

        // The camera is granted beforehand, so the scan tap starts the scanner at once instead of
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(card.findViewById(R.id.scan_card));
        ShadowActivity.IntentForResult scan = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(CardIOActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan must demand an expiry date, which the screen copies into its month and year
        // fields.
        assertTrue(scan.intent.getBooleanExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false));
        shadowOf(card).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4111111111111111", 3, 2029, null, null, null)));
        // The number is grouped by fours, month 3 is padded to "03" and 2029 is cut to its last
        // two digits, "29".
        assertEquals("4111 1111 1111 1111", ((EditText) card.findViewById(R.id.cardNumberEdittext)).getText().toString());
        assertEquals("03", ((EditText) card.findViewById(R.id.expirationMonth)).getText().toString());
        assertEquals("29", ((EditText) card.findViewById(R.id.expirationYear)).getText().toString());
        tap(card.findViewById(R.id.store_card));

        back(payment, vehicle);
        // The stored card keeps only the last four digits and the two-digit year.
        JsonObject stored = backend.store().find("cards", "CustomerID", "101");
        assertEquals("1111", stored.get("Last4").getAsString());
        assertEquals("29", stored.get("ExpiryYear").getAsString());
        assertEquals("XXXX XXXX XXXX 1111", saveData().getPermanentCardNumber());
        // Back on the vehicle screen the subscription is allowed and adding a card is no longer
        // offered.
        assertTrue(vehicle.get().findViewById(R.id.btn_change_subscription).isEnabled());
        assertEquals(View.GONE, vehicle.get().findViewById(R.id.add_credit_card).getVisibility());
    }

    @Test
    public void cardPaidFromThePlanIsKeptAndThePlanCanBeBoughtOnceHomeHasLoadedIt() {
        // Home is opened first, so the profile is stored before the plan detail starts.
        mainMenu("101");
        ActivityController<Activity_Buy_Unlimited_Detail> plan = planDetail();
        tap(plan.get().findViewById(R.id.add_credit_card));
        ActivityController<Activity_Payment_Setting_Unlimited> payment = follow(plan, Activity_Payment_Setting_Unlimited.class);
        Activity card = payment.get();
        String shown = texts(card.getWindow().getDecorView());
        // The card screen names the plan, its list price and the pay button; on failure the
        // message lists everything that was shown.
        assertTrue(shown, shown.contains("Basic Unlimited") && shown.contains("$ 19.99") && shown.contains("PAY NOW"));
        waitFor(() -> ((Spinner) card.findViewById(R.id.spinnerlocationtype)).getCount() > 0);
        type(card, R.id.cardNumberEdittext, "4111111111111111");
        type(card, R.id.expirationMonth, "12");
        type(card, R.id.expirationYear, "28");
        tap(card.findViewById(R.id.store_card));

        back(payment, plan);
        assertEquals("1111", backend.store().find("cards", "CustomerID", "101").get("Last4").getAsString());
        assertEquals("XXXX XXXX XXXX 1111", saveData().getPermanentCardNumber());
        // The user goes back to Home, which loads the profile with its card, and opens the plan again.
        Robolectric.buildActivity(MainMenu.class).setup();
        // Home has to reload the profile before its card number ends with the new card's last four
        // digits.
        waitFor(() -> saveData().get_Profile_CardNumber().endsWith("1111"));
        ActivityController<Activity_Buy_Unlimited_Detail> again = planDetail();
        Spinner vehicles = (Spinner) again.get().findViewById(R.id.spinner_vehicle);
        // The screen lists the vehicles on create and again on resume; the user waits for both.
        long until = System.currentTimeMillis() + 500;
        // The deadline is fixed before the wait, so the wait ends no sooner than 500 ms later and
        // only with at least two vehicles listed, which makes position 1 valid.
        waitFor(() -> vehicles.getCount() > 1 && System.currentTimeMillis() > until);
        vehicles.setSelection(1);
        idle();
        // The buy tap shows the total, 16.59, in a dialog and starts no screen yet.
        tap(again.get().findViewById(R.id.buy_unlimited));
        assertTrue(dialogText().contains("Price: $16.59"));
        assertTrue(shadowOf(again.get()).getNextStartedActivity() == null);
    }

    @Test
    @Config(instrumentedPackages = "io.card.payment")
    public void scanOnTheVehicleAndPlanCardScreensStartsOnlyOnceTheCameraIsGranted() {
        signIn("15", "101", "1");
        for (Class<? extends Activity> type : java.util.Arrays.asList(Activity_Payment_Setting_ManageVehicle.class, Activity_Payment_Setting_Unlimited.class)) {
            // The camera is denied again before each screen, because scanAsksForTheCameraFirst
            // grants it while checking the first one.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
            Activity card = Robolectric.buildActivity(type).setup().get();
            waitFor(() -> ((Spinner) card.findViewById(R.id.spinnerlocationtype)).getCount() > 0);
            scanAsksForTheCameraFirst(card);
        }
    }

    @Test
    public void cardScreensShowServerErrorsAndALostNetwork() {
        signIn("15", "101", "1");
        Activity card = Robolectric.buildActivity(Activity_Payment_Setting_Unlimited.class).setup().get();
        waitFor(() -> ((Spinner) card.findViewById(R.id.spinnerlocationtype)).getCount() > 0);
        // Leaves the server answering errors, so the screens built next fail their own loads.
        storeAndDeleteMeetServerErrors(card);
        Robolectric.buildActivity(Activity_Payment_Setting_Unlimited.class).setup();
        shows("An error occurred");
        Robolectric.buildActivity(Activity_Payment_Setting_ManageVehicle.class).setup();
        shows("An error occurred");
        // After offline() the load fails with the network failure text instead of the server error
        // text.
        offline();
        Robolectric.buildActivity(Activity_Payment_Setting_Unlimited.class).setup();
        shows("On failure");
    }
}
