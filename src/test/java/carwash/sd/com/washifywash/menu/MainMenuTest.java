/*
 * Checks what the signed-in main menu loads and where its controls lead. One test waits for the
 * profile reply and reads the stored fields through SaveData, along with the points text, the side
 * menu name and the offers badge. The other switches through every footer tab, then opens each
 * side menu item and the header offers link, checking each fragment or started screen.
 */
package carwash.sd.com.washifywash.menu;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.Activity_Head_Offers;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_feedback.Activity_Send_Feedback;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_payment.Activity_Payment_Setting;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_profile.Activity_Profile_Setting;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_referral_rewards.Activity_Referreal_Rewards;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Appointments;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Feedback;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_History;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Home;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Offers;
import carwash.sd.com.washifywash.utils.SaveData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends MenuTestBase {

    @Test
    public void loadsTheProfileTheScreensRead() {
        final MainMenu menu = mainMenu("101");
        final SaveData saveData = saveData();
        // The first name is the signal that the profile reply has been saved; the other fields are
        // read after it.
        waitFor(() -> "Dana".equals(saveData.get_Profile_FirstName()));
        assertEquals("40", saveData.get_Profile_CustomerTotalPoints());
        assertEquals("100", saveData.get_Profile_AppMaxPointsToRedeemFreeWash());
        assertEquals("dana@example.com", saveData.get_Profile_EmailID());
        assertEquals("Los Angeles", saveData.get_Profile_City());
        assertEquals("California", saveData.get_Profile_State());
        assertEquals("1", saveData.getAppAllowCancelUnlimited());
        assertEquals("1", saveData.getStateID());
        assertEquals("1", saveData.getCityID());
        // The badge count of 2 matches the "Offers (2)" header text checked below.
        assertEquals(2, saveData.getBadgeOfferNo());
        // The home tab shows the points from the profile, here 40.
        waitFor(() -> texts(tab(menu).getView()).contains("40 POINTS"));
        assertEquals("Dana Reyes", ((TextView) menu.findViewById(R.id.side_name)).getText().toString());
        assertEquals("Offers (2)", ((TextView) menu.findViewById(R.id.header_offers)).getText().toString());
    }

    @Test
    public void footerTabsSideMenuAndHeaderOpenTheirScreens() {
        final MainMenu menu = mainMenu("101");
        assertTrue(tab(menu) instanceof Fragment_Home);
        // The order starts away from home and ends on it, so each click must cause a real fragment
        // swap before its wait succeeds.
        int[] tabs = {R.id.tab_appointments, R.id.tab_history, R.id.tab_feedback, R.id.tab_offers, R.id.tab_home};
        Class<?>[] fragments = {Fragment_Appointments.class, Fragment_History.class, Fragment_Feedback.class,
                Fragment_Offers.class, Fragment_Home.class};
        for (int i = 0; i < tabs.length; i++) {
            menu.findViewById(tabs[i]).performClick();
            // A final copy is needed because the lambda cannot capture the changing loop index.
            final Class<?> fragment = fragments[i];
            waitFor(() -> fragment.isInstance(tab(menu)));
        }
        int[] items = {R.id.menu_profile, R.id.menu_payment, R.id.menu_referral, R.id.menu_feedback, R.id.header_offers};
        Class<?>[] screens = {Activity_Profile_Setting.class, Activity_Payment_Setting.class,
                Activity_Referreal_Rewards.class, Activity_Send_Feedback.class, Activity_Head_Offers.class};
        for (int i = 0; i < items.length; i++) {
            // The side menu is opened again before each item, including header_offers.
            menu.findViewById(R.id.menu_open).performClick();
            menu.findViewById(items[i]).performClick();
            // started consumes the intent, so each pass sees only the screen its own item started.
            assertEquals(screens[i].getName(), started(menu).getComponent().getClassName());
        }

    }
}
