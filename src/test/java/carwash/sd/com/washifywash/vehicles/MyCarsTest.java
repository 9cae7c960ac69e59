package carwash.sd.com.washifywash.vehicles;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import carwash.sd.com.washifywash.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCarsTest extends VehicleScreens {

    @Test
    public void aCustomerWithoutVehiclesIsAskedToAddOne() {
        Activity cars = myCars("104");
        String text = dialogText();
        assertTrue(text, text.contains("You Have No Vehicles") && text.contains("Please Add a Vehicle First"));
        assertEquals(0, rows(cars).size());
        assertEquals(View.VISIBLE, cars.findViewById(R.id.no_available).getVisibility());
    }
}
