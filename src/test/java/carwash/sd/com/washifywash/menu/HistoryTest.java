/*
 * Checks the History tab for customer 101. It lists the seeded invoice and opens its detail
 * screen, and Up goes back to the menu on the same tab. It also covers an error reply from the
 * history call and a missing network, and both of these show the error dialog.
 */
package carwash.sd.com.washifywash.menu;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.history.Activity_history_detail;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_History;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends MenuTestBase {

    private View historyTab(final MainMenu menu) {
        menu.findViewById(R.id.tab_history).performClick();
        waitFor(() -> tab(menu) instanceof Fragment_History);
        return tab(menu).getView();
    }

    @Test
    public void listsTheInvoicesAndOpensOne() {
        MainMenu menu = mainMenu("101");
        View page = historyTab(menu);
        String shown = rows(page, 1);
        assertTrue(shown, shown.contains("11/20/2026") && shown.contains("Vehicle: Civic Honda")
                && shown.contains("Invoice ID: 5001"));

        row(page, 0).performClick();
        final Activity detail = open(started(menu));
        assertTrue(detail instanceof Activity_history_detail);
        // The invoice detail fills in later; the plan type text is the signal that it has loaded,
        // and the full comparison comes after it.
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("Unlimited plan"));
        String invoice = texts(detail.getWindow().getDecorView());
        // The expected strings are label lines and value lines in the order texts() returns them,
        // one per line, for example "Total price" then "$21.59".
        assertTrue(invoice, invoice.contains("Dana\nLast name\nReyes\nWash\nBill number\nB-5001\nWash date\n11/20/2026\nTotal price\n$21.59")
                && invoice.contains("Basic Unlimited\nPrice\n$21.59\nType\nUnlimited plan"));

        // Up goes back to the menu on the history tab.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        // Up on the detail screen starts a new MainMenu, which is built from that intent and must
        // open on the history tab.
        final MainMenu back = (MainMenu) open(started(detail));
        waitFor(() -> tab(back) instanceof Fragment_History);
    }

    @Test
    public void anErrorReplyIsReported() throws Exception {
        // With the WashifyGetCustomerHistorySection call unserved, opening the tab must report the
        // error dialog.
        unserved("WashifyGetCustomerHistorySection");
        historyTab(mainMenu("101"));
        assertTrue(dialogText().contains("An error occurred"));
    }

    @Test
    public void noNetworkIsReported() {
        MainMenu menu = mainMenu("101");
        offline();
        View page = historyTab(menu);
        assertTrue(dialogText().contains("An error occurred"));
        // After the offline failure the spinner is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.progress_view).getVisibility());
    }
}
