/*
 * Exercises the card setup screen reached from the side menu. Storing a card saves it in the
 * backend, masks the number kept in saveData and shows a thank-you screen. Failed checks and an
 * expired card keep nothing. Deleting a card clears it, so a later wash purchase asks for a
 * payment method again. Each test opens the screen for customer 101 and picks a location first.
 * Camera permission for scanning and server errors are covered by checks inherited from the base
 * class.
 */
package carwash.sd.com.washifywash.sidemenu;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Buy_Washes.Activity_Buy_Washes;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_payment.Activity_Payment_Setting;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_save_card_thank_you;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentSettingTest extends SideMenuTestBase {

    /** Waits for the card locations, then picks one as the user does. */
    void pickLocation(Activity screen, int position) {
        Spinner locations = (Spinner) screen.findViewById(R.id.spinnerlocationtype);
        // The spinner fills only after the locations arrive, so selecting before that would target
        // an empty list.
        waitFor(() -> locations.getCount() > 0);
        locations.setSelection(position);
        // Lets queued main-thread work, such as the selection listener, run before the test goes
        // on.
        idle();
    }

    @Test
    public void storedCardIsKeptAndThanked() {
        MainMenu menu = mainMenu("101");
        Activity payment = side(menu, R.id.menu_payment);
        assertTrue(payment instanceof Activity_Payment_Setting);
        pickLocation(payment, 1);
        type(payment, R.id.cardNumberEdittext, "4111111111111111");
        type(payment, R.id.expirationMonth, "04");
        type(payment, R.id.expirationYear, "29");
        tap(payment.findViewById(R.id.store_card));

        Activity thanks = next(payment);
        assertTrue(thanks instanceof Activity_save_card_thank_you);
        JsonObject card = backend.store().find("cards", "CustomerID", "101");
        assertEquals("1111", card.get("Last4").getAsString());
        // Spinner position 1 is saved as LocationID 2, so the stored id is not the spinner index.
        assertEquals("2", card.get("LocationID").getAsString());
        assertEquals("04", card.get("ExpiryMonth").getAsString());
        // Only the last four digits are kept in the saved number; the rest becomes the XXXX
        // groups.
        assertEquals("XXXX XXXX XXXX 1111", saveData().getPermanentCardNumber());
        tap(thanks.findViewById(R.id.btn_close));
        assertTrue(next(thanks) instanceof MainMenu);
    }

    @Test
    public void cardChecksAndAnExpiredCardShowTheirMessages() {
        Activity payment = side(mainMenu("101"), R.id.menu_payment);
        pickLocation(payment, 0);
        tap(payment.findViewById(R.id.store_card));
        // With nothing typed, the card number is checked first, before the expiry fields.
        assertTrue(message().contains("Please fill out Credit Card Number Form!"));

        type(payment, R.id.cardNumberEdittext, "4111111111111111");
        tap(payment.findViewById(R.id.store_card));
        assertTrue(message().contains("Your credit card expiration date is wrong"));

        type(payment, R.id.expirationMonth, "11");
        type(payment, R.id.expirationYear, "25");
        tap(payment.findViewById(R.id.store_card));
        // Both fields are filled here, yet this expiry is expected to count as past, so the card
        // is refused and neither the backend nor saveData gains a number.
        shows("This card has expired");
        assertNull(backend.store().find("cards", "CustomerID", "101"));
        assertEquals("", saveData().getPermanentCardNumber());
    }

    @Test
    public void deletedCardIsForgottenAndAPurchaseAsksForOneAgain() {
        Activity payment = side(mainMenu("101"), R.id.menu_payment);
        pickLocation(payment, 0);
        type(payment, R.id.cardNumberEdittext, "5555555555554444");
        type(payment, R.id.expirationMonth, "08");
        type(payment, R.id.expirationYear, "30");
        tap(payment.findViewById(R.id.store_card));
        Activity thanks = next(payment);
        tap(thanks.findViewById(R.id.btn_close));
        payment = side((MainMenu) next(thanks), R.id.menu_payment);
        // After the screen is reopened, the stored card appears only as the hint of the empty
        // number field.
        assertEquals("XXXX XXXX XXXX 4444", ((EditText) payment.findViewById(R.id.cardNumberEdittext)).getHint().toString());

        tap(payment.findViewById(R.id.delete_card));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirming Yes sits on the negative button, so tapping BUTTON_NEGATIVE performs the
        // delete.
        assertEquals("Yes", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        tap(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        Activity menu = next(payment);
        assertTrue(menu instanceof MainMenu);
        assertNull(backend.store().find("cards", "CustomerID", "101"));
        assertEquals("", saveData().getPermanentCardNumber());

        tap(menu.findViewById(R.id.Buywashes_CardView));
        Activity washes = next(menu);
        assertTrue(washes instanceof Activity_Buy_Washes);
        RecyclerView list = (RecyclerView) washes.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        tap(list.getChildAt(0).findViewById(R.id.buy_now));
        // The purchase prompt is a framework android.app.AlertDialog, unlike the support-library
        // dialog above, hence the different cast.
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains("You have not defined a payment method"));
        tap(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Only the class of the next started intent is checked; the test does not step into that
        // screen.
        assertEquals(Activity_Payment_Setting.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(instrumentedPackages = "io.card.payment")
    public void scanStartsOnlyOnceTheCameraIsGranted() {
        Activity payment = side(mainMenu("101"), R.id.menu_payment);
        pickLocation(payment, 0);
        scanAsksForTheCameraFirst(payment);
    }

    @Test
    public void serverErrorsOnSaveDeleteAndLocationsAreShown() {
        Activity payment = side(mainMenu("101"), R.id.menu_payment);
        pickLocation(payment, 0);
        storeAndDeleteMeetServerErrors(payment);
        // A fresh screen is taken through create, start and resume, so its location load runs
        // again and its error message can be checked.
        Robolectric.buildActivity(Activity_Payment_Setting.class).setup();
        shows("An error occurred");
    }
}
