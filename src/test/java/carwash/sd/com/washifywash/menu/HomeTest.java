/*
 * Checks the home dashboard cards for a signed-in customer and for a guest. GATED and OPEN list
 * card IDs that are paired by index with the screens they start. A verified customer opens every
 * card and sees the points bar at 40 of 100. A guest who launches the app gets MainMenu_Public,
 * where each gated card shows a sign-in prompt and starts nothing, while the open cards still
 * start their screens.
 */
package carwash.sd.com.washifywash.menu;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Available_Washes.Activity_Available_Washes;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_BuyUnlimited.Activity_Buy_Unlimited;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Buy_Washes.Activity_Buy_Washes;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.Activity_My_Cars;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Reedem_Washes.Activity_Redeem_Washes;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.Activity_Schedule_My_Cars;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends MenuTestBase {
    /**
     * Paired by index with GATED_SCREENS, so both arrays must keep the same length and order;
     * card_go_unlimited maps to Activity_My_Cars.
     */
    private static final int[] GATED = {R.id.avaliblewashes_cardview, R.id.redeemwashescardview,
            R.id.card_schedule, R.id.card_go_unlimited};
    private static final Class<?>[] GATED_SCREENS = {Activity_Available_Washes.class, Activity_Redeem_Washes.class,
            Activity_Schedule_My_Cars.class, Activity_My_Cars.class};
    /**
     * Cards that start their screens for guests too, paired by index with OPEN_SCREENS.
     */
    private static final int[] OPEN = {R.id.unlimitedwashes_cardview, R.id.Buywashes_CardView};
    private static final Class<?>[] OPEN_SCREENS = {Activity_Buy_Unlimited.class, Activity_Buy_Washes.class};

    @Test
    public void verifiedCustomerSeesPointsAndOpensEveryCard() {
        final MainMenu menu = mainMenu("101");
        // The points bar fills from the loaded profile: 40 points of a 100 maximum.
        waitFor(() -> ((ProgressBar) tab(menu).getView().findViewById(R.id.progressivbar)).getProgress() == 40);
        assertEquals(100, ((ProgressBar) tab(menu).getView().findViewById(R.id.progressivbar)).getMax());
        for (int i = 0; i < GATED.length; i++) {
            menu.findViewById(GATED[i]).performClick();
            // started consumes the next started intent, so each pass checks only the screen its
            // own click opened.
            assertEquals(GATED_SCREENS[i].getName(), started(menu).getComponent().getClassName());
        }
        for (int i = 0; i < OPEN.length; i++) {
            menu.findViewById(OPEN[i]).performClick();
            assertEquals(OPEN_SCREENS[i].getName(), started(menu).getComponent().getClassName());
        }
    }

    @Test
    public void guestIsAskedToSignInForTheGatedCards() {
        // launch does no sign-in, so the splash screen routes to the public menu.
        Activity guest = launch();
        assertTrue(guest instanceof MainMenu_Public);
        for (int card : GATED) {
            // The previous latest dialog is kept so that assertNotSame proves this card opened a
            // new prompt and did not just leave the last one showing.
            Dialog before = ShadowDialog.getLatestDialog();
            guest.findViewById(card).performClick();
            // A gated card must start nothing for a guest.
            assertNull(shadowOf(guest).getNextStartedActivity());
            assertNotSame(before, ShadowDialog.getLatestDialog());
            assertTrue(dialogText().contains("Please login or sign up to use this feature"));
        }
        for (int i = 0; i < OPEN.length; i++) {
            guest.findViewById(OPEN[i]).performClick();
            assertEquals(OPEN_SCREENS[i].getName(), started(guest).getComponent().getClassName());
        }
    }
}
