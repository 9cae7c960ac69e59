/*
 * Robolectric tests of two Home cards. The redeem screen is shown with a wash book seeded straight
 * into the backend store; the available-washes screen's load fails when offline.
 */
package carwash.sd.com.washifywash.plans;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Reedem_Washes.Activity_Redeem_Washes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RedeemWashesTest extends PlansBase {

    @Test
    public void showsThePointsTowardAFreeWashAndTheWashBooksHeld() {
        // A wash book Dana bought at the counter.
        JsonObject held = new JsonObject();
        // These are the fields the row reads: the count shows as "10 washes" and the price as
        // "$81.00".
        held.addProperty("CustomerID", "101");
        held.addProperty("CompanyID", "15");
        held.addProperty("WashbookName", "10 Wash Book");
        held.addProperty("NumberOfWashes", "10");
        held.addProperty("Price", "81.00");
        backend.store().add("heldWashbooks", held);

        Activity redeem = home(signedIn("101"), R.id.redeemwashescardview);
        assertTrue(redeem instanceof Activity_Redeem_Washes);
        // Reads the whole screen's text from the root of the points view.
        String shown = texts(redeem.findViewById(R.id.txt_points).getRootView());
        // 40 points plus the 60 still needed makes 100 points for a free wash.
        assertTrue(shown, shown.contains("40 POINTS\n60 more points for a free wash\n"));
        assertEquals("10 Wash Book\n10 washes\n$81.00\n", texts(rows(redeem)));
    }

    @Test
    public void availableWashesWithoutANetworkShowAnError() {
        Activity menu = signedIn("101");
        // Goes offline only after the menu has loaded, so only the available-washes request fails.
        offline();
        Activity available = home(menu, R.id.avaliblewashes_cardview);
        assertTrue(dialogText().contains("An error occurred"));
        // The progress view is hidden once the error shows.
        assertEquals(View.GONE, available.findViewById(R.id.progress_view).getVisibility());
    }
}
