/*
 * Robolectric tests of buying wash books from Home's Buy Washes card and of listing held ones
 * under Available Washes. The main test walks the whole path: with no card, the purchase leads to
 * the card screen; storing a card returns to the main menu; the second attempt confirms, pays and
 * lands on the main menu. The backend then holds the book and an invoice for it. Other tests check
 * the empty list, and the error dialogs shown when the server errs or the network is gone.
 */
package carwash.sd.com.washifywash.plans;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_payment.Activity_Payment_Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WashBooksTest extends PlansBase {

    /** Taps BUY NOW on the first wash book of the Buy Washes screen. */
    private Activity buyFirstBook(Activity menu) {
        // Returns the list screen rather than a next screen, because the purchase goes on in
        // dialogs over it.
        Activity books = home(menu, R.id.Buywashes_CardView);
        click(rows(books).getChildAt(0).findViewById(R.id.buy_now));
        return books;
    }

    /** Waits for the dialog with the text, then closes it. */
    private void shown(String text) {
        waitFor(() -> dialogText().contains(text));
        // Dismissed so that a later wait sees the next dialog, not this one.
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static void press(int button) {
        // Goes through click(), which fails on a disabled button and idles the looper.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
    }

    @Test
    public void buyAWashBookThenFindItAmongTheAvailableWashes() {
        Activity books = buyFirstBook(signedIn("101"));
        assertTrue(dialogText().contains("You have not defined a payment method"));
        // The negative button of the no-payment dialog opens the card screen.
        press(AlertDialog.BUTTON_NEGATIVE);
        Activity card = next(books);
        assertTrue(card instanceof Activity_Payment_Setting);
        // The card screen leads back to the main menu; the customer buys again from there.
        Activity menu = storeCardOn(card);

        books = buyFirstBook(menu);
        String confirmed = confirm();
        // 40.00 plus 3.20 tax (8% of 40.00) makes the 43.20 paid.
        assertTrue(confirmed, confirmed.contains("5 Wash Book") && confirmed.contains("Price: $40.00")
                && confirmed.contains("Tax: $3.20") && confirmed.contains("Pay: $43.20"));
        waitFor(() -> dialogText().contains("You bought the 5 Wash Book"));
        press(AlertDialog.BUTTON_POSITIVE);
        Activity after = next(books);
        assertTrue(after instanceof MainMenu);

        List<JsonObject> held = backend.store().list("heldWashbooks");
        assertEquals(1, held.size());
        assertEquals("101", held.get(0).get("CustomerID").getAsString());
        JsonObject invoice = backend.store().find("invoices", "TotalPrice", "43.20");
        // The invoice is found by its 43.20 total and belongs to the buyer.
        assertEquals("101", invoice.get("CustomerID").getAsString());

        // The main menu is new, so its profile is waited for before Available Washes opens.
        waitFor(() -> saveData().get_Profile_CustomerID().equals("101"));
        Activity available = home(after, R.id.avaliblewashes_cardview);
        String row = texts(rows(available));
        // The held book shows the 43.20 paid, tax included, not the 40.00 list price.
        assertEquals("5 Wash Book\n5 washes\n$43.20\n", row);
    }

    @Test
    public void noWashBooksHeldShowsTheEmptyNote() {
        Activity available = home(signedIn("101"), R.id.avaliblewashes_cardview);
        assertTrue(dialogText().contains("Please Purchase a Wash First"));
        assertEquals(View.VISIBLE, available.findViewById(R.id.linear_empty).getVisibility());
        // The adapter is set but empty, and the empty note is shown.
        assertEquals(0, ((RecyclerView) available.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aWashBookListWithoutABodyOrANetworkShowsAnError() {
        Activity menu = signedIn("101");
        // The server errs on the list request itself.
        serverErrors();
        home(menu, R.id.Buywashes_CardView);
        assertTrue(dialogText().contains("An error occurred"));
        ShadowDialog.getLatestDialog().dismiss();

        offline();
        Activity books = home(menu, R.id.Buywashes_CardView);
        shown("An error occurred");
        assertEquals(View.GONE, books.findViewById(R.id.progress_view).getVisibility());
    }

    @Test
    public void aPurchaseWithoutABodyOrANetworkShowsAnError() {
        Activity books = buyFirstBook(storeCard(signedIn("101")));
        // Server errors are set only after the book's dialog is up, so only the purchase request
        // fails.
        serverErrors();
        confirm();
        shown("An error occurred");

        offline();
        click(rows(books).getChildAt(0).findViewById(R.id.buy_now));
        confirm();
        shown("An error occurred");
        // Neither failed purchase left a held book in the backend.
        assertTrue(backend.store().list("heldWashbooks").isEmpty());
    }
}
