/*
 * Robolectric tests of signing a vehicle up for a plan. The first types a new vehicle in from My
 * cars and stores a card. It then goes through the plan screen, from a refused save with no plan
 * chosen to a saved 3 Months Prepaid plan, which is checked in the backend's vehicles collection.
 * The second builds the sign-up screen directly, once for an existing vehicle and once for a new
 * one, and pauses each right after its save so that the answer arrives on a paused screen.
 */
package carwash.sd.com.washifywash.vehicles;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.Activity_SIgnUp_Unlimited;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.Activity_SIgnUp_Unlimited_Custom;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_payment.Activity_Payment_Setting_ManageVehicle;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlanSignUpTest extends VehicleScreens {

    /** My cars' add button, then a vehicle typed in by hand, up to its plate and RFID tag. */
    private Activity typeVehicle(Activity cars, String plate) {
        // Each call opens a fresh add screen from My cars, so nothing typed carries over between
        // calls.
        cars.findViewById(R.id.btn_sign_up).performClick();
        Activity add = next(cars);
        // After switching to typed entry, year, brand and model are picked in that order; pick
        // waits until each label is in its spinner, so lists that fill in later are handled.
        add.findViewById(R.id.card_manually).performClick();
        pick(add, R.id.spinnercarYear, "2019");
        pick(add, R.id.spinnercarBrand, "Ford");
        pick(add, R.id.spinnercarModel, "Mustang");
        ((EditText) add.findViewById(R.id.edt_plate_number)).setText(plate);
        ((EditText) add.findViewById(R.id.edt_rfid)).setText("RF-4040");
        return add;
    }

    @Test
    public void withACardOnFileANewVehicleIsSignedUpForAPlan() {
        Activity add = typeVehicle(myCars("101"), "4PLN404");
        // With no card on file the plan button is off, so the card is stored first.
        assertFalse(add.findViewById(R.id.btn_new_change_subscription).isEnabled());
        add.findViewById(R.id.add_credit_card).performClick();
        Activity card = next(add);
        assertTrue(card instanceof Activity_Payment_Setting_ManageVehicle);
        storeCard(card);

        // The home button leaves the add screen, the next activity is passed to typeVehicle as My
        // cars, and the vehicle is typed again on a new add screen.
        shadowOf(add).clickMenuItem(android.R.id.home);
        add = typeVehicle(next(add), "4PLN404");
        add.findViewById(R.id.btn_new_change_subscription).performClick();
        Activity plans = next(add);
        assertTrue(plans instanceof Activity_SIgnUp_Unlimited_Custom);
        // The placeholder entry is chosen before any plan type is picked, so the save is refused
        // with a dialog and nothing reaches the backend.
        pick(plans, R.id.select_service_spinner, "Select a plan");
        plans.findViewById(R.id.save_car_btn).performClick();
        assertTrue(dialogText().contains("Please select Service"));
        assertNull(backend.store().find("vehicles", "PlateNumber", "4PLN404"));

        plans.findViewById(R.id.unlimited_radiobutton).performClick();
        pick(plans, R.id.select_service_spinner, "3 Months Prepaid");
        // Choosing the plan fills in its price, which is checked in the field's exact format.
        assertEquals("$ 54.99", ((EditText) plans.findViewById(R.id.price_edit_text)).getText().toString());
        plans.findViewById(R.id.save_car_btn).performClick();

        Activity thanks = next(plans);
        assertTrue(thanks instanceof Activity_SaveVehicle_ThankYou);
        // Make, model, year, RFID tag, status and service name are joined into one string, so a
        // mismatch shows every field at once.
        JsonObject vehicle = backend.store().find("vehicles", "PlateNumber", "4PLN404");
        assertEquals("Ford Mustang 2019 RF-4040 Prepaid 3 Months Prepaid", vehicle.get("Make").getAsString() + " "
                + vehicle.get("Model").getAsString() + " " + vehicle.get("Year").getAsString() + " "
                + vehicle.get("RfidTag").getAsString() + " "
                + vehicle.get("VehicleStatus").getAsString() + " " + vehicle.get("ServiceName").getAsString());
    }

    /** The plan screen for a vehicle's details, then for a new vehicle: each left before its save is answered. */
    @Test
    public void aSaveAnsweredAfterTheUserLeftIsStillShown() {
        signIn("15", "101", "1");
        ActivityController<Activity_SIgnUp_Unlimited> details = Robolectric.buildActivity(Activity_SIgnUp_Unlimited.class,
                new Intent().putExtra("from", "car_details").putExtra("vehicle_vehicle_id", "1")).setup();
        settle();
        details.get().findViewById(R.id.save_car_btn).performClick();
        // Pausing right after the click makes the save's answer arrive on a paused screen, which
        // must still show a dialog.
        details.pause();
        // Only that this dialog has text is checked, not its wording.
        assertFalse(dialogText().isEmpty());

        ActivityController<Activity_SIgnUp_Unlimited> signUp = Robolectric.buildActivity(Activity_SIgnUp_Unlimited.class,
                new Intent().putExtra("from", "cars")).setup();
        // The new-vehicle form is ready once its model spinner has an adapter; server errors are
        // switched on only after that, so the form's own loads still succeed.
        waitFor(() -> ((Spinner) signUp.get().findViewById(R.id.car_model_spinner)).getAdapter() != null);
        settle();
        serverErrors();
        signUp.get().findViewById(R.id.save_car_btn).performClick();
        signUp.pause();
        // The failed save's message must show even though the screen is paused.
        assertTrue(dialogText().contains("Something went wrong"));
    }
}
