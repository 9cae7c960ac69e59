/*
 * Adds a vehicle by hand from the My Cars screen of customer 101. addVehicle taps the sign-up
 * button, builds the add screen from the intent that tap started, and switches it to manual entry.
 * The tests then pick year, make and model from spinners and save. One test follows the save
 * through the thank-you screen back to the list, even though the add screen stops before the reply
 * arrives. The other checks that an empty plate is refused and nothing is stored.
 */
package carwash.sd.com.washifywash.vehicles;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.Activity_Manage_Unlimited;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.Activity_My_Cars;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddVehicleByHandTest extends VehicleScreens {

    private ActivityController<Activity_Manage_Unlimited> addVehicle() {
        Activity cars = myCars("101");
        cars.findViewById(R.id.btn_sign_up).performClick();
        Intent intent = started(cars);
        assertEquals(Activity_Manage_Unlimited.class.getName(), intent.getComponent().getClassName());
        // Building from the started intent keeps any extras My Cars passed.
        ActivityController<Activity_Manage_Unlimited> add = Robolectric.buildActivity(Activity_Manage_Unlimited.class, intent).setup();
        // The manual card shows the form with the year, make and model spinners and the plate
        // field.
        add.get().findViewById(R.id.card_manually).performClick();
        return add;
    }

    @Test
    public void yearMakeModelPlateAndTagAreSavedAndListed() {
        ActivityController<Activity_Manage_Unlimited> screen = addVehicle();
        Activity add = screen.get();
        pick(add, R.id.spinnercarYear, "2021");
        pick(add, R.id.spinnercarBrand, "Tesla");
        pick(add, R.id.spinnercarModel, "Model Y");
        ((EditText) add.findViewById(R.id.edt_plate_number)).setText("9 tes 321");
        ((EditText) add.findViewById(R.id.edt_rfid)).setText("RF-2001");
        add.findViewById(R.id.btn_change_subscription).performClick();
        // The user leaves the screen before the reply lands.
        screen.pause().stop();

        // The thank-you screen still opens although the add screen was stopped before the reply
        // arrived.
        Activity thanks = next(add);
        screen.destroy();
        // Once destroyed, the add screen is no longer registered with EventBus, so later events
        // cannot reach it.
        assertFalse(EventBus.getDefault().isRegistered(add));
        assertTrue(thanks instanceof Activity_SaveVehicle_ThankYou);
        // The thank-you screen shows the plate as typed.
        assertTrue(texts(thanks.getWindow().getDecorView()).contains("9 tes 321"));
        // The plate typed as "9 tes 321" is stored without spaces and in capitals, as "9TES321".
        JsonObject saved = backend.store().find("vehicles", "PlateNumber", "9TES321");
        // A vehicle added here is stored for customer 101 with the status Not Unlimited.
        assertEquals("2021 Tesla Model Y RF-2001 101 Not Unlimited", saved.get("Year").getAsString() + " "
                + saved.get("Make").getAsString() + " " + saved.get("Model").getAsString() + " "
                + saved.get("RfidTag").getAsString() + " " + saved.get("CustomerID").getAsString() + " "
                + saved.get("VehicleStatus").getAsString());

        thanks.findViewById(R.id.btn_close).performClick();
        Activity cars = next(thanks);
        assertTrue(cars instanceof Activity_My_Cars);
        // The list row is found by the stored plate and must show make, model, tag and status.
        String row = texts(row(cars, "9TES321"));
        assertTrue(row, row.contains("Tesla Model Y") && row.contains("RF-2001") && row.contains("Not Unlimited"));
    }

    @Test
    public void anEmptyPlateIsRefused() {
        Activity add = addVehicle().get();
        pick(add, R.id.spinnercarYear, "2021");
        pick(add, R.id.spinnercarBrand, "Tesla");
        pick(add, R.id.spinnercarModel, "Model 3");
        add.findViewById(R.id.btn_change_subscription).performClick();
        assertTrue(dialogText().contains("Please enter the plate number"));
        // The refused save stored no vehicle.
        assertNull(backend.store().find("vehicles", "Model", "Model 3"));
    }
}
