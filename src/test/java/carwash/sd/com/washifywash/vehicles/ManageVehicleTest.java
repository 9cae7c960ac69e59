/*
 * Robolectric tests that go from a customer's My cars list into a vehicle's edit screen and act on
 * its subscription: cancel and then delete it, add a plan after storing a card and then extend it,
 * and leave the screen before the vehicle has loaded. The edit helper clicks a row's Edit button,
 * takes the intent that the click started and builds the edit screen from it. It returns only when
 * the plate field shows the chosen plate and no progress dialog is showing. Actions that lead back
 * to My cars go through myCarsAgain, and their results are checked both in the list's rows and in
 * the backend store.
 */
package carwash.sd.com.washifywash.vehicles;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.Activity_Manage_Unlimited_Edit;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.Activity_My_Cars;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.Activity_SIgnUp_Unlimited_Custom_Edit;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManageVehicleTest extends VehicleScreens {

    /** The row's Edit button opens the vehicle's screen, which shows it once loaded. */
    private ActivityController<Activity_Manage_Unlimited_Edit> edit(Activity cars, String plate) {
        // row picks the first row whose texts contain the plate, so the plate must not appear in
        // the text of an earlier row.
        row(cars, plate).findViewById(R.id.btn_edit).performClick();
        // The click only records the start; started waits until an intent is recorded, and the
        // screen is then built from that intent by hand.
        Intent intent = started(cars);
        assertEquals(Activity_Manage_Unlimited_Edit.class.getName(), intent.getComponent().getClassName());
        ActivityController<Activity_Manage_Unlimited_Edit> edit;
        // As on a device, the screen draws its first frame (its year spinner opens the progress
        // dialog that the vehicle's reply dismisses) before the reply lands: the backend is held
        // until then.
        synchronized (backend.store()) {
            edit = Robolectric.buildActivity(Activity_Manage_Unlimited_Edit.class, intent).setup();
        }
        // A filled plate field means the vehicle's reply has been applied; settle then waits out
        // any progress dialog still showing.
        waitFor(() -> plate.equals(text(edit.get(), R.id.edt_plate_number)));
        settle();
        return edit;
    }

    /**
     * The cast to TextView also covers EditText fields such as the plate number.
     */
    private static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Used after actions that end the current screen: the activity started next must be My cars,
     * and the checks that follow read from it.
     */
    private Activity myCarsAgain(Activity from) {
        Activity cars = next(from);
        assertTrue(cars instanceof Activity_My_Cars);
        return cars;
    }

    @Test
    public void aRecurringPlanIsCanceledThenTheVehicleDeleted() {
        // Customer 101's 8XYZ789 starts with a recurring plan, so the shared button offers to
        // cancel it.
        Activity edit = edit(myCars("101"), "8XYZ789").get();
        assertEquals("CANCEL SUBSCRIPTION", text(edit, R.id.txt_cancel_subscription));
        edit.findViewById(R.id.txt_cancel_subscription).performClick();
        // Cancelling asks for confirmation in an AlertDialog, and BUTTON_POSITIVE confirms it.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        Activity cars = myCarsAgain(edit);
        assertTrue(texts(row(cars, "8XYZ789")).contains("Canceled"));

        // Once the plan is canceled, the same view is labelled DELETE VEHICLE, and no dialog is
        // answered before My cars returns.
        edit = edit(cars, "8XYZ789").get();
        assertEquals("DELETE VEHICLE", text(edit, R.id.txt_cancel_subscription));
        edit.findViewById(R.id.txt_cancel_subscription).performClick();
        cars = myCarsAgain(edit);
        // The plate must be gone from both the list and the backend's vehicles collection.
        assertFalse(rows(cars).toString().contains("8XYZ789"));
        assertNull(backend.store().find("vehicles", "PlateNumber", "8XYZ789"));
    }

    @Test
    public void aPlanIsAddedWithTheCardOnFileThenExtended() {
        ActivityController<Activity_Manage_Unlimited_Edit> edit = edit(myCars("105"), "6HND606");
        // Customer 105 has no card on file yet, so choosing a plan starts out disabled.
        assertFalse(edit.get().findViewById(R.id.btn_new_change_subscription).isEnabled());
        edit.get().findViewById(R.id.add_credit_card).performClick();
        // The card screen runs in front, so the edit screen is paused and stopped while the card
        // is stored and is then restarted, as on a return.
        edit.pause().stop();
        storeCard(next(edit.get()));
        edit.restart().start().resume();

        edit.get().findViewById(R.id.btn_new_change_subscription).performClick();
        // The plan screen is built by hand from the recorded intent, so the edit screen is stopped
        // as it would be behind it.
        Intent intent = started(edit.get());
        edit.pause().stop();
        assertEquals(Activity_SIgnUp_Unlimited_Custom_Edit.class.getName(), intent.getComponent().getClassName());
        // Year, make, model, plate and vehicle id are compared as one string, so a mismatch shows
        // all five at once.
        assertEquals("2019 Honda CR-V 6HND606 61", intent.getStringExtra("car_year") + " " + intent.getStringExtra("car_make") + " "
                + intent.getStringExtra("car_model") + " " + intent.getStringExtra("car_plate") + " " + intent.getStringExtra("car_vehicle_id"));
        ActivityController<Activity_SIgnUp_Unlimited_Custom_Edit> planScreen = Robolectric.buildActivity(Activity_SIgnUp_Unlimited_Custom_Edit.class, intent).setup();
        Activity plans = planScreen.get();
        plans.findViewById(R.id.unlimited_radiobutton).performClick();
        pick(plans, R.id.select_service_spinner, "3 Months Prepaid");
        // Counting the dialogs before the save lets the loop below look only at dialogs that were
        // shown after this point.
        int shown = ShadowDialog.getShownDialogs().size();
        plans.findViewById(R.id.save_car_btn).performClick();
        Activity thanks = next(plans);
        assertTrue(thanks instanceof Activity_SaveVehicle_ThankYou);
        // Any dialog shown during the save must be dismissed by the time the thank-you screen
        // opens.
        for (Dialog progress : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            assertFalse(progress.isShowing());
        }
        thanks.findViewById(R.id.btn_close).performClick();
        Activity cars = myCarsAgain(thanks);
        // The row must show the date the backend stored, whatever day the test runs on.
        String paidUntil = backend.store().find("vehicles", "PlateNumber", "6HND606").get("NextPaymentDate").getAsString();
        assertTrue(texts(row(cars, "6HND606")).contains("Prepaid\n"));
        assertTrue(texts(row(cars, "6HND606")).contains(paidUntil));

        Activity extend = edit(cars, "6HND606").get();
        extend.findViewById(R.id.btn_extend_subscription).performClick();
        cars = myCarsAgain(extend);
        String extended = backend.store().find("vehicles", "PlateNumber", "6HND606").get("NextPaymentDate").getAsString();
        DateTimeFormatter us = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        // The stored date moves three calendar months on in MM/dd/yyyy: for example, 01/31/2020
        // becomes 04/30/2020, because plusMonths clamps to the last day of the month.
        assertEquals(LocalDate.parse(paidUntil, us).plusMonths(3).format(us), extended);
        assertTrue(texts(row(cars, "6HND606")).contains(extended));

        // Back on the plan screen, saving again: the backend refuses, then answers with no body,
        // then can't be reached while the user has left the screen.
        plans.findViewById(R.id.save_car_btn).performClick();
        waitFor(() -> dialogText().contains("This vehicle already has a plan"));
        serverErrors();
        plans.findViewById(R.id.save_car_btn).performClick();
        waitFor(() -> dialogText().contains("Something went wrong"));
        offline();
        plans.findViewById(R.id.save_car_btn).performClick();
        planScreen.pause();
        waitFor(() -> dialogText().contains("An error ocurred"));
        // A failed save keeps the user on the plan screen: it does not finish and starts nothing.
        assertFalse(plans.isFinishing());
        assertNull(shadowOf(plans).getNextStartedActivity());
    }

    @Test
    public void theEditScreenLeftBeforeTheVehicleArrivesShowsItOnReturn() {
        Activity cars = myCars("101");
        row(cars, "7ABC123").findViewById(R.id.btn_edit).performClick();
        Intent intent = started(cars);
        ActivityController<Activity_Manage_Unlimited_Edit> edit;
        // The store stays held for the whole block, so the vehicle's reply cannot be applied until
        // the screen is paused.
        synchronized (backend.store()) {
            edit = Robolectric.buildActivity(Activity_Manage_Unlimited_Edit.class, intent).setup();
            // The screen draws its first frame, then the user leaves it before the vehicle arrives.
            waitFor(() -> !edit.get().findViewById(R.id.spinnercarYear).isLayoutRequested());
            edit.pause();
        }
        // Once the lock is released, the reply still fills the plate field of the paused screen,
        // so the vehicle is there on resume.
        waitFor(() -> "7ABC123".equals(text(edit.get(), R.id.edt_plate_number)));
        // After the screen runs through to destroy, it must no longer be registered with the
        // default EventBus, so later events cannot reach it.
        edit.resume().pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(edit.get()));
    }
}
