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
import carwash.sd.com.washifywash.utils.SaveData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest extends AppTestBase {

    private Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashScreen.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
    }

    private void signedIn(String customerId) {
        SaveData saveData = new SaveData(RuntimeEnvironment.getApplication());
        saveData.SavePermanentCompanyID("15");
        saveData.SavePermanentCustomerID(customerId);
        saveData.SavePermanentServerID("10");
        saveData.SavePermanentisVerified("1");
    }

    @Test
    public void freshInstallLandsOnTheGuestMenu() {
        Activity next = next(launch());
        assertTrue(next instanceof MainMenu_Public);
    }

    @Test
    public void verifiedCustomerRegistersTheDeviceAndLandsOnTheMainMenu() {
        signedIn("101");
        Activity next = next(launch());
        assertTrue(next instanceof MainMenu);
        JsonObject device = backend.store().find("devices", "CustomerID", "101");
        assertNotNull(device);
        assertEquals("android", device.get("DeviceType").getAsString());
    }

    @Test
    public void refusedCustomerSeesTheBackendMessage() {
        signedIn("999");
        launch();
        assertTrue(dialogText().contains("No customer 999 at this car wash"));
    }
}
