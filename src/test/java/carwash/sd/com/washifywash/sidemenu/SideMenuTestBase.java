package carwash.sd.com.washifywash.sidemenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import carwash.sd.com.washifywash.AppTestBase;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the side-menu tests: a signed-in customer, the main menu, typing and tapping. */
abstract class SideMenuTestBase extends AppTestBase {


    /** Opens the main menu and waits until it has stored the customer's profile. */
    MainMenu mainMenu(String customerId) {
        signIn("15", customerId, "1");
        MainMenu menu = Robolectric.buildActivity(MainMenu.class,
                new Intent(RuntimeEnvironment.getApplication(), MainMenu.class)).setup().get();
        waitFor(() -> !saveData().get_Profile_CustomerID().equals("-1"));
        return menu;
    }

    /** Opens a side-menu entry the way the user does: the drawer, then the entry. */
    Activity side(MainMenu menu, int entry) {
        tap(menu.findViewById(R.id.menu_open));
        // The drawer slides in as it is drawn; Robolectric draws nothing, so the slide is finished here.
        ((DrawerLayout) menu.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
        tap(menu.findViewById(entry));
        return next(menu);
    }

    /** Shows the message of the latest dialog, then closes it as the user does. */
    String message() {
        String text = dialogText();
        ShadowDialog.getLatestDialog().dismiss();
        return text;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text one key at a time, as the keyboard does. */
    static void type(Activity activity, int field, String text) {
        EditText edit = (EditText) activity.findViewById(field);
        for (char c : text.toCharArray()) {
            edit.append(String.valueOf(c));
        }
    }

    /** A tap reaches only a shown, enabled view. */
    static void tap(View view) {
        assertTrue("tapped view is enabled", view.isEnabled());
        assertTrue("tapped view is shown", view.isShown());
        view.performClick();
        idle();
    }
}
