/*
 * Launches SplashScreen from the launcher intent and checks where it routes: the guest menu on a
 * fresh install, the main menu with device registration for a verified customer, and a dialog when
 * the backend refuses the customer or can't be reached. signIn seeds SaveData before launch, and
 * offline stops the backend before launch, because SplashScreen reads both as it starts.
 */
package carwash.sd.com.washifywash.intro;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import carwash.sd.com.washifywash.AppTestBase;
import carwash.sd.com.washifywash.activity.intro.SplashScreen;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest extends AppTestBase {

    private Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails early if the manifest's launcher activity is not SplashScreen.
        assertEquals(SplashScreen.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
    }

    @Test
    public void freshInstallLandsOnTheGuestMenu() {
        Activity next = next(launch());
        assertTrue(next instanceof MainMenu_Public);
    }

    @Test
    public void verifiedCustomerRegistersTheDeviceAndLandsOnTheMainMenu() {
        // Customer 101 of company 15, saved as verified, makes SplashScreen register the device.
        signIn("15", "101", "1");
        Activity next = next(launch());
        assertTrue(next instanceof MainMenu);
        JsonObject device = backend.store().find("devices", "CustomerID", "101");
        assertNotNull(device);
        assertEquals("android", device.get("DeviceType").getAsString());
    }

    @Test
    public void refusedCustomerSeesTheBackendMessage() {
        // Customer 999 is not in the store, so the backend refuses the customer and its message is
        // shown.
        signIn("15", "999", "1");
        launch();
        assertTrue(dialogText().contains("No customer 999 at this car wash"));
    }

    @Test
    public void verifiedCustomerOfflineIsTold() {
        signIn("15", "101", "1");
        // The backend is stopped before launch, so SplashScreen's first call fails to connect.
        offline();
        launch();
        assertTrue(dialogText().contains("An error occurred"));
    }
}
