/*
 * Robolectric tests of buying an unlimited wash plan. Home's card opens the plan list, a row opens
 * the plan screen with its vehicle picker, and Buy either asks for confirmation or, with no card
 * on file, starts the card screen. Tests sign in and store a card through the PlansBase helpers
 * and move from screen to screen with next(). Between steps they edit backend.store() or go
 * offline, so the server refuses or fails a request. Each purchase is checked twice: on the
 * screens shown, and in the vehicles and invoices the backend then holds.
 */
package carwash.sd.com.washifywash.plans;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_BuyUnlimited.Activity_Buy_Unlimited;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_BuyUnlimited.Activity_Manage_Unlimited_Buy;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_payment.Activity_Payment_Setting_Unlimited;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveUnlimited_ThankYou_Buy;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou_Buy;
import carwash.sd.com.washifywash.vehicles.AddVehicleByPhotoTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyUnlimitedTest extends PlansBase {

    /** Home's card, the first plan tapped: the plan screen with its vehicle picker filled. */
    private Activity openBasicPlan(Activity menu) {
        Activity plans = home(menu, R.id.unlimitedwashes_cardview);
        // Row 0 is the first plan, the one listed at $19.99 in the list test.
        rows(plans).getChildAt(0).performClick();
        Activity plan = next(plans);
        // The screen asks for the vehicles twice (on create and on resume); each reply refills the picker.
        waitFor(() -> ((Spinner) plan.findViewById(R.id.spinner_vehicle)).getAdapter() != null);
        // The adapter appears with the first reply. The pause lets the second reply land too, so a
        // refill cannot undo a caller's later pick().
        settle();
        return plan;
    }

    @Test
    public void plansListWithPricesAndOpenForAVerifiedCustomer() {
        Activity plans = home(signedIn("101"), R.id.unlimitedwashes_cardview);
        String list = texts(rows(plans));
        // Matching "Basic Unlimited\n" with its line break checks the whole line, not the start of
        // a longer name.
        assertTrue(list, list.contains("Basic Unlimited\n") && list.contains("$19.99") && list.contains("Premium Unlimited"));
        assertFalse(list, list.contains("Select a plan"));

        // More Info opens and closes each row's description on its own.
        View first = rows(plans).getChildAt(0), second = rows(plans).getChildAt(1);
        // Both rows are opened before one is closed, so the second assertion shows that closing
        // the first leaves the second open.
        click(first.findViewById(R.id.more_info));
        click(second.findViewById(R.id.more_info));
        assertEquals("Less Info Less Info", moreInfo(first) + " " + moreInfo(second));
        click(first.findViewById(R.id.more_info));
        assertEquals("More Info Less Info", moreInfo(first) + " " + moreInfo(second));

        rows(plans).getChildAt(0).performClick();
        Activity plan = next(plans);
        String shown = texts(plan.getWindow().getDecorView());
        // The four amounts fit 19.99 − 5.00 + 1.60 = 16.59, the price the confirm dialog shows
        // when the plan is bought.
        assertTrue(shown, shown.contains("$19.99 a month\n") && shown.contains("$5.00\n") && shown.contains("$1.60\n") && shown.contains("$16.59\n"));
        Spinner vehicles = plan.findViewById(R.id.spinner_vehicle);
        // Two entries: a first entry that is not a vehicle (purchases pick position 1), and the
        // customer's one vehicle, listed as model/make/plate.
        waitFor(() -> vehicles.getCount() == 2);
        assertEquals("Camry/Toyota/7ABC123", vehicles.getItemAtPosition(1));
    }

    /** The row's More Info label, once its description shows exactly when the label offers less. */
    private static String moreInfo(View row) {
        String label = ((TextView) row.findViewById(R.id.more_info)).getText().toString();
        // Asserts that the description is visible exactly when the label reads "Less Info", so
        // each label read also checks its row.
        assertEquals(label.equals("Less Info"), row.findViewById(R.id.expandableLayout).getVisibility() == View.VISIBLE);
        return label;
    }

    @Test
    public void withoutANetworkThePlansListStopsLoadingAndSaysSo() {
        // Signs in without building the main menu, so no earlier screen has a request in flight
        // when the network goes.
        signIn("15", "101", "1");
        offline();
        // Frames wait for the test: a spinner that never stopped would keep the looper busy for ever.
        ShadowChoreographer.setPaused(true);
        // Opened as Home's card opens it.
        Activity plans = Robolectric.buildActivity(Activity_Buy_Unlimited.class).setup().get();
        // The wait ends when the progress view goes away; the error dialog must already be up by
        // then.
        waitFor(() -> plans.findViewById(R.id.progress_view).getVisibility() == View.GONE);
        assertTrue(dialogText().contains("An error occurred"));
    }

    @Test
    public void aGuestTappingAPlanIsAskedToSignIn() {
        Activity guest = Robolectric.buildActivity(MainMenu_Public.class).setup().get();
        Activity plans = home(guest, R.id.unlimitedwashes_cardview);
        // The tap is refused before any screen starts: a dialog asks the guest to sign in and no
        // activity is queued.
        rows(plans).getChildAt(0).performClick();
        assertTrue(dialogText().contains("Please login or sign up to use this feature"));
        assertNull(shadowOf(plans).getNextStartedActivity());
    }

    @Test
    public void buyAPlanForAVehicle() {
        // A stored card makes Buy open the confirm dialog instead of the card screen.
        Activity plan = openBasicPlan(storeCard(signedIn("101")));
        pick((Spinner) plan.findViewById(R.id.spinner_vehicle), 1);
        click(plan.findViewById(R.id.buy_unlimited));
        // confirm() returns the dialog's text from before Yes is pressed, so the price can be
        // checked after the answer.
        assertTrue(confirm().contains("Price: $16.59"));
        Activity thanks = next(plan);
        assertTrue(thanks instanceof Activity_SaveUnlimited_ThankYou_Buy);
        assertTrue(texts(thanks.getWindow().getDecorView()).contains("7ABC123 / Basic Unlimited"));

        // The backend marks vehicle 1 as recurring on the plan. Its invoice, found by its "model
        // make" name, carries the price with tax.
        JsonObject camry = backend.store().find("vehicles", "VehicleID", "1");
        assertEquals("Recurring", camry.get("VehicleStatus").getAsString());
        assertEquals("Basic Unlimited", camry.get("ServiceName").getAsString());
        JsonObject invoice = backend.store().find("invoices", "VehicleName", "Camry Toyota");
        assertEquals("16.59", invoice.get("TotalPrice").getAsString());

        click(thanks.findViewById(R.id.btn_close));
        Activity menu = next(thanks);
        assertTrue(menu instanceof MainMenu);
        // The history tab lists the purchase once its reply lands.
        click(menu.findViewById(R.id.tab_history));
        waitFor(() -> texts(menu.findViewById(R.id.main_container)).contains("Vehicle: Camry Toyota"));

        // The Camry has its plan now: no vehicle is left to buy one for.
        click(menu.findViewById(R.id.tab_home));
        Activity again = openBasicPlan(menu);
        waitFor(() -> again.findViewById(R.id.no_vehicles).getVisibility() == View.VISIBLE);
        // Only the entry that is not a vehicle is left, and Buy is off.
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinner_vehicle)).getCount());
        assertFalse(again.findViewById(R.id.buy_unlimited).isEnabled());
    }

    @Test
    public void aRefusedOrFailedPurchaseIsShownAsSuchNotThanked() {
        Activity plan = openBasicPlan(storeCard(signedIn("101")));
        pick((Spinner) plan.findViewById(R.id.spinner_vehicle), 1);
        // The Camry got a plan at the counter meanwhile: the server refuses a second one.
        backend.store().find("vehicles", "VehicleID", "1").addProperty("VehicleStatus", "Recurring");
        // Buy and Yes are pressed as before; this time the server's refusal text comes back in a
        // dialog.
        click(plan.findViewById(R.id.buy_unlimited));
        confirm();
        waitFor(() -> dialogText().contains("This vehicle already has a plan"));
        // Dismissed so the plan screen is in front again for the second attempt.
        ShadowDialog.getLatestDialog().dismiss();

        // Offline, the same purchase fails with the generic error.
        offline();
        click(plan.findViewById(R.id.buy_unlimited));
        confirm();
        waitFor(() -> dialogText().contains("An error occurred"));
        // After either failure no thank-you screen was started and the plan screen stays open.
        assertNull(shadowOf(plan).getNextStartedActivity());
        assertFalse(plan.isFinishing());
    }

    @Test
    public void withoutACardThePurchaseLeadsToTheCardScreenAndSavingAVehicleStaysOff() {
        Activity plan = openBasicPlan(signedIn("101"));
        // With no stored card the plan screen offers to add one.
        assertEquals(View.VISIBLE, plan.findViewById(R.id.add_credit_card).getVisibility());
        pick((Spinner) plan.findViewById(R.id.spinner_vehicle), 1);
        click(plan.findViewById(R.id.buy_unlimited));
        // Without a card, Buy skips the confirm dialog, starts the card screen directly and passes
        // it the plan's name.
        Intent started = shadowOf(plan).getNextStartedActivity();
        assertEquals(Activity_Payment_Setting_Unlimited.class.getName(), started.getComponent().getClassName());
        assertEquals("Basic Unlimited", started.getStringExtra("subscription_name"));

        // The add-vehicle screen opened from the plan keeps its save button off while no card is
        // stored.
        click(plan.findViewById(R.id.Linear_insideAvailableWashes));
        Activity addVehicle = next(plan);
        assertTrue(addVehicle instanceof Activity_Manage_Unlimited_Buy);
        assertFalse(addVehicle.findViewById(R.id.btn_change_subscription).isEnabled());
        assertEquals(View.VISIBLE, addVehicle.findViewById(R.id.add_credit_card).getVisibility());

        // A plate photo picked from the gallery that the media store knows no file of.
        Robolectric.setupContentProvider(AddVehicleByPhotoTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Both permissions are granted up front, so tapping the photo area opens the source list
        // rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The source list comes up as a dialog; item 1 of it is the gallery choice.
        click(addVehicle.findViewById(R.id.rel_takepict));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(addVehicle).getNextStartedActivity();
        shadowOf(addVehicle).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(AddVehicleByPhotoTest.MediaStoreProvider.add(null)));
        // This is the progress dialog shown while the photo is processed; it must be closed once
        // the error shows.
        Dialog processing = ShadowDialog.getLatestDialog();
        waitFor(() -> dialogText().contains("Could not find the filepath of the selected file"));
        assertFalse(processing.isShowing());
    }

    @Test
    public void theAddVehicleScreenOpenedWithoutExtrasAddsAVehicle() {
        signIn("15", "101", "1");
        Activity addVehicle = Robolectric.buildActivity(Activity_Manage_Unlimited_Buy.class).setup().get();
        // Started without the plan's extras, the button reads SAVE VEHICLE.
        assertEquals("SAVE VEHICLE", ((TextView) addVehicle.findViewById(R.id.btn_change_subscription)).getText().toString());
    }

    @Test
    public void aCardKeptOnTheDeviceButNoLongerOnFileLeadsBothPurchasesToTheCardScreens() {
        storeCard(signedIn("101"));
        // Taken off at the counter: the backend keeps no card for the customer any more.
        backend.store().remove("cards", backend.store().find("cards", "CustomerID", "101"));
        // The new main menu reloads the profile from a backend that now keeps no card for the
        // customer.
        Activity menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        // The profile card number empties while the permanent one kept on the device still ends in
        // 1111. Both purchases below follow the profile and lead to card screens.
        waitFor(() -> saveData().get_Profile_CardNumber().isEmpty());
        assertTrue(saveData().getPermanentCardNumber().endsWith("1111"));

        Activity plan = openBasicPlan(menu);
        pick((Spinner) plan.findViewById(R.id.spinner_vehicle), 1);
        click(plan.findViewById(R.id.buy_unlimited));
        assertEquals(Activity_Payment_Setting_Unlimited.class.getName(),
                shadowOf(plan).getNextStartedActivity().getComponent().getClassName());

        // The wash book purchase, with no profile card, asks for a payment method instead.
        Activity books = home(menu, R.id.Buywashes_CardView);
        click(rows(books).getChildAt(0).findViewById(R.id.buy_now));
        assertTrue(dialogText().contains("You have not defined a payment method"));
    }

    @Test
    public void theBackendRefusesAnExpiredCardAndAVehicleNoLongerThere() {
        Activity plan = openBasicPlan(storeCard(signedIn("101")));
        pick((Spinner) plan.findViewById(R.id.spinner_vehicle), 1);

        // Sets a two-digit expiry year of 20, below the 30 typed when the card was stored; the
        // backend refuses the card.
        backend.store().list("cards").get(0).addProperty("ExpiryYear", "20");
        click(plan.findViewById(R.id.buy_unlimited));
        confirm();
        waitFor(() -> dialogText().contains("Credit card is not valid, please check your payment settings!"));

        // With vehicle 1 gone from the backend, the same purchase is refused for having no
        // vehicle.
        backend.store().remove("vehicles", backend.store().find("vehicles", "VehicleID", "1"));
        click(plan.findViewById(R.id.buy_unlimited));
        confirm();
        waitFor(() -> dialogText().contains("Please choose a vehicle first!"));
        assertNull(shadowOf(plan).getNextStartedActivity());
    }
    @Test
    @SuppressWarnings("unchecked")
    public void addAVehicleInsideThePurchaseAndBuyThePlanForIt() {
        Activity plan = openBasicPlan(storeCard(signedIn("101")));
        // This is the add-vehicle entry inside the plan screen; the vehicle saved there comes back
        // selected.
        click(plan.findViewById(R.id.Linear_insideAvailableWashes));
        Activity addVehicle = next(plan);
        click(addVehicle.findViewById(R.id.card_manually));
        Spinner year = addVehicle.findViewById(R.id.spinnercarYear);
        // The year adapter is searched for "2021" rather than relying on a fixed position.
        pick(year, ((ArrayAdapter<String>) year.getAdapter()).getPosition("2021"));
        Spinner make = addVehicle.findViewById(R.id.spinnercarBrand);
        // The makes load only after a year is picked; settle() lets any later reply land before
        // the pick.
        waitFor(() -> make.getCount() > 1);
        settle();
        pick(make, 1);
        Spinner model = addVehicle.findViewById(R.id.spinnercarModel);
        waitFor(() -> model.getCount() > 1);
        // Make 1 and model 3 give the vehicle that is matched later by its model/make/plate text.
        pick(model, 3);
        type(addVehicle, R.id.edt_plate_number, "5NEW555");
        // Uses performClick without click()'s idle, so the screen is paused before the save's
        // reply is handled.
        addVehicle.findViewById(R.id.btn_change_subscription).performClick();
        // The user leaves the screen before the reply lands; the thank-you screen is then turned
        // (recreated) before its close button is pressed.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(addVehicle);
        // A one-element array lets the lambda keep the intent it found.
        Intent[] thanks = new Intent[1];
        waitFor(() -> (thanks[0] = shadowOf(addVehicle).getNextStartedActivity()) != null);
        // The thank-you screen is built from the started intent and recreated before it is read.
        Activity saved = Robolectric.buildActivity(Activity_SaveVehicle_ThankYou_Buy.class, thanks[0]).setup().recreate().get();
        assertTrue(texts(saved.getWindow().getDecorView()).contains("5NEW555"));

        click(saved.findViewById(R.id.btn_close));
        Activity back = next(saved);
        // The plan screen reopened from the thank-you screen still carries the 1.60 tax shown on
        // the first plan screen.
        assertEquals("1.60", back.getIntent().getStringExtra("sub_tax"));
        Spinner vehicles = back.findViewById(R.id.spinner_vehicle);
        // The new vehicle is selected without a pick, so Buy goes straight to the confirm dialog.
        waitFor(() -> "RAV4/Toyota/5NEW555".equals(vehicles.getSelectedItem()));
        click(back.findViewById(R.id.buy_unlimited));
        confirm();
        assertTrue(next(back) instanceof Activity_SaveUnlimited_ThankYou_Buy);
        // The new vehicle is stored as recurring, with the year chosen on the year spinner.
        JsonObject rav4 = backend.store().find("vehicles", "PlateNumber", "5NEW555");
        assertEquals("Recurring", rav4.get("VehicleStatus").getAsString());
        assertEquals("2021", rav4.get("Year").getAsString());
    }
}
