/*
 * Walks the profile screens opened from the side menu: the profile, its edit screen, the thank-you
 * screen and the profile again. Both tests use customer 105, whose state and city are not first in
 * their lists, so a spinner that fell back to its first entry would fail the checks. Each test
 * reads the saved record from the backend store after every send.
 */
package carwash.sd.com.washifywash.sidemenu;

import android.app.Activity;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_profile.Activity_Edit_Profile;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_profile.Activity_Profile_Setting;
import carwash.sd.com.washifywash.activity.thank_you_screen.Profile_Eddited_succesfully;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends SideMenuTestBase {

    @Test
    public void editedProfileKeepsTheCustomersStateAndCityAndShowsAnew() {
        // Alex (105) lives in Houston, Texas: neither is the first entry of its list.
        MainMenu menu = mainMenu("105");
        Activity profile = side(menu, R.id.menu_profile);
        assertTrue(profile instanceof Activity_Profile_Setting);
        String shown = texts(profile.getWindow().getDecorView());
        // The profile shows the stored name, street, state and city; on failure the message lists
        // the text that was shown.
        assertTrue(shown, shown.contains("Alex Moreno") && shown.contains("3 Bay St") && shown.contains("Texas") && shown.contains("Houston"));

        // clickMenuItem fires the toolbar item as a tap would.
        shadowOf(profile).clickMenuItem(R.id.edit_profile);
        Activity edit = next(profile);
        assertTrue(edit instanceof Activity_Edit_Profile);
        Spinner state = (Spinner) edit.findViewById(R.id.spinnerState);
        Spinner city = (Spinner) edit.findViewById(R.id.spinnerCity);
        // The city list fills only after the state list, so the wait comes before either selection
        // is read.
        waitFor(() -> city.getCount() > 0);
        assertEquals("Texas", state.getSelectedItem());
        assertEquals("Houston", city.getSelectedItem());
        // No second address line is stored: that field starts empty, not with the first line.
        assertEquals("", ((android.widget.EditText) edit.findViewById(R.id.edit_add2)).getText().toString());

        // Cleared first because type appends to whatever the field holds.
        edit.<android.widget.EditText>findViewById(R.id.edit_add1).setText("");
        type(edit, R.id.edit_add1, "8 Elm St");
        tap(edit.findViewById(R.id.sendButton));
        Activity thanks = next(edit);
        assertTrue(thanks instanceof Profile_Eddited_succesfully);

        JsonObject stored = backend.store().find("customers", "CustomerID", "105");
        assertEquals("8 Elm St", stored.get("Address1").getAsString());
        // Neither spinner was touched, so the stored IDs are still those of Texas and Houston.
        assertEquals("2", stored.get("StateID").getAsString());
        assertEquals("4", stored.get("CityID").getAsString());

        tap(thanks.findViewById(R.id.btn_close));
        Activity again = next(thanks);
        assertTrue(again instanceof Activity_Profile_Setting);
        shown = texts(again.getWindow().getDecorView());
        assertTrue(shown, shown.contains("8 Elm St") && shown.contains("Texas") && shown.contains("Houston"));
    }

    @Test
    public void aSecondEditKeepsTheStateAndCityOfTheFirst() {
        Activity profile = side(mainMenu("105"), R.id.menu_profile);
        for (int i = 0; i < 2; i++) {
            shadowOf(profile).clickMenuItem(R.id.edit_profile);
            Activity edit = next(profile);
            Spinner state = (Spinner) edit.findViewById(R.id.spinnerState);
            Spinner city = (Spinner) edit.findViewById(R.id.spinnerCity);
            waitFor(() -> city.getCount() > 0);
            if (i == 0) {
                // The listeners go on 2 s after the screen opens; then the user picks.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
                // Position 0 is California, as the next lines check.
                state.setSelection(0);
                waitFor(() -> "Los Angeles".equals(city.getItemAtPosition(0)));
                // Houston was second in Texas; California's list starts on its own first city.
                assertEquals("Los Angeles", city.getSelectedItem());
                // Position 1 of California's list is San Diego, which the second pass expects.
                city.setSelection(1);
                idle();
            } else {
                // The second pass changes nothing: the screen must preselect what the first pass
                // saved.
                assertEquals("California San Diego", state.getSelectedItem() + " " + city.getSelectedItem());
            }
            tap(edit.findViewById(R.id.sendButton));
            Activity thanks = next(edit);
            JsonObject stored = backend.store().find("customers", "CustomerID", "105");
            // Both passes must store state 1 and city 2, so the second save does not revert the
            // first.
            assertEquals("1 2", stored.get("StateID").getAsString() + " " + stored.get("CityID").getAsString());
            tap(thanks.findViewById(R.id.btn_close));
            // The reopened profile replaces the old one, so the next menu click reaches the screen
            // that is showing.
            profile = next(thanks);
        }
    }
}
