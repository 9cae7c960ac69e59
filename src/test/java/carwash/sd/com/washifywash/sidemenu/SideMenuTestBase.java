package carwash.sd.com.washifywash.sidemenu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import io.card.payment.CardIOActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

    /** Waits until the latest dialog shows the text, then closes it as the user does. */
    void shows(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** With the server answering errors, storing and deleting a typed card each show the error. */
    void storeAndDeleteMeetServerErrors(Activity card) {
        type(card, R.id.cardNumberEdittext, "4111111111111111");
        type(card, R.id.expirationMonth, "12");
        type(card, R.id.expirationYear, "28");
        serverErrors();
        tap(card.findViewById(R.id.store_card));
        shows("An error ocurred");
        tap(card.findViewById(R.id.delete_card));
        // "Yes" of the confirmation
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button2));
        shows("An error occurred");
    }

    /** The system's permission dialog opened by the screen; the user answers it with the result. */
    static void answer(Activity screen, String permission, int result) {
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertEquals(permission, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        idle();
    }

    /** Scan without the camera: the system asks first; after a refusal nothing starts, after a grant the scanner. */
    static void scanAsksForTheCameraFirst(Activity card) {
        for (int result : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            tap(card.findViewById(R.id.scan_card));
            answer(card, Manifest.permission.CAMERA, result);
        }
        assertEquals(CardIOActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(card).getNextStartedActivity());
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
