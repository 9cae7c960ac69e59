/*
 * Robolectric tests of the My cars list: an empty list for a customer with no vehicles, a failed
 * load while offline, and one row of the list's adapter bound first to a car with a plate photo
 * and then to a car without one. The first two open My cars through the shared helpers and read
 * its dialog and view states. The third drives Adapter_cars directly and binds a single view
 * holder twice, as a scrolled list reuses its rows.
 */
package carwash.sd.com.washifywash.vehicles;

import android.app.Activity;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import backend.S3;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.Activity_My_Cars;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.adapter.Adapter_cars;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Get_Car_Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCarsTest extends VehicleScreens {

    @Test
    public void aCustomerWithoutVehiclesIsAskedToAddOne() {
        // Customer 104 has no vehicles: the screen says so in a dialog, shows no rows and reveals
        // its empty-list view.
        Activity cars = myCars("104");
        String text = dialogText();
        assertTrue(text, text.contains("You Have No Vehicles") && text.contains("Please Add a Vehicle First"));
        assertEquals(0, rows(cars).size());
        assertEquals(View.VISIBLE, cars.findViewById(R.id.no_available).getVisibility());
    }

    @Test
    public void withoutANetworkTheListStopsLoadingAndSaysSo() {
        signIn("15", "101", "1");
        // The backend is unreachable before the screen is built, so its first load fails.
        offline();
        // Frames wait for the test: a spinner that never stopped would keep the looper busy for ever.
        ShadowChoreographer.setPaused(true);
        Activity cars = Robolectric.buildActivity(Activity_My_Cars.class).setup().get();
        assertTrue(dialogText().contains("An error occurred"));
        // After the failure the progress view must be hidden, not left spinning.
        assertEquals(View.GONE, cars.findViewById(R.id.progress_view).getVisibility());
    }

    /** A row scrolled off and bound to another car, as the list reuses its rows. */
    @Test
    public void aReusedRowShowsNothingOfTheCarItShowedBefore() throws Exception {
        // The photo is written to the app's cache dir as a JPEG of the plate's barcode and is then
        // uploaded.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camry.jpeg");
        plantPhoto(photo, "7ABC123");
        // The photo as the app's upload leaves it: a public object of the S3 stand-in.
        URL url = new URL(S3.start() + "plates/camry.jpeg");
        HttpURLConnection put = (HttpURLConnection) url.openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Authorization", "test");
        put.setRequestProperty("x-amz-acl", "public-read");
        Files.copy(photo.toPath(), put.getOutputStream());
        // The upload must succeed before the adapter is given the URL.
        assertEquals(200, put.getResponseCode());
        // Gson parses the loosely written JSON below, with unquoted names and single-quoted
        // strings.
        Gson gson = new Gson();
        Activity cars = myCars("101");
        // My cars is opened only for its context and the RecyclerView parent; the first car has a
        // slash-separated Vehicle and the photo URL, and the second has only a Vehicle with no
        // slashes and no image.
        Adapter_cars adapter = new Adapter_cars(cars.getApplicationContext(), cars, Arrays.asList(
                gson.fromJson("{Vehicle: 'Camry/Toyota/7ABC123', LicensePlateImageUrl: '" + url + "'}", Model_Get_Car_Data.class),
                gson.fromJson("{Vehicle: 'Corolla'}", Model_Get_Car_Data.class)));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder((RecyclerView) cars.findViewById(R.id.recycler_view), 0);
        ImageView image = row.itemView.findViewById(R.id.imageView10);
        adapter.onBindViewHolder((Adapter_cars.ViewHolder) row, 0);
        // Glide sets either its bitmap drawable or, while it cross-fades, a TransitionDrawable;
        // either one means the photo has loaded.
        waitFor(() -> image.getDrawable() instanceof GlideBitmapDrawable || image.getDrawable() instanceof TransitionDrawable);

        // Rebinding the same holder to position 1 is what a scrolled list does with a recycled
        // row.
        adapter.onBindViewHolder((Adapter_cars.ViewHolder) row, 1);
        assertEquals("No Data", ((TextView) row.itemView.findViewById(R.id.txt_plate)).getText().toString());
        assertEquals("No Data", ((TextView) row.itemView.findViewById(R.id.txt_car_model)).getText().toString());
        // The first car's photo must not stay on the reused row.
        assertFalse(image.getDrawable() instanceof GlideBitmapDrawable || image.getDrawable() instanceof TransitionDrawable);
    }
}
