/*
 * Checks promotional offers on the Offers tab and on the header offers screen against the backend
 * store. Opening an offer shows a dialog with its text and a Code 128 barcode. It also records a
 * view, and after the refetch the row heading turns from black to gray. The badge count then drops
 * by one. Other tests cover an EventBus Db_Update refresh after an empty list, an offer with no
 * code, and server errors or no network on either screen. row and rows come from MenuTestBase;
 * shown and openOffer wait on ShadowDialog's latest dialog.
 */
package carwash.sd.com.washifywash.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.common.BitArray;
import com.google.zxing.oned.Code128Reader;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.Activity_Head_Offers;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Offers;
import carwash.sd.com.washifywash.utils.Db_Update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OffersTest extends MenuTestBase {

    /**
     * The heading color marks whether an offer has been seen: black for unseen, gray for seen.
     */
    private int headingColor(View page, int position) {
        return ((TextView) row(page, position).findViewById(R.id.txt_promotional_name)).getCurrentTextColor();
    }

    private View offersTab(final MainMenu menu) {
        menu.findViewById(R.id.tab_offers).performClick();
        waitFor(() -> tab(menu) instanceof Fragment_Offers);
        return tab(menu).getView();
    }

    /** Waits for the dialog with the text, then closes it; a dialog needs the screen's window token on a device. */
    private void shown(String text) {
        waitFor(() -> dialogText().contains(text));
        // A null token would mean the dialog is not attached to an activity window.
        assertNotNull(ShadowDialog.getLatestDialog().getWindow().getAttributes().token);
        // Dismissing it lets the next shown wait for a fresh dialog, not match this one again.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Taps the offer and returns its dialog once it shows. */
    private Dialog openOffer(View page, int position) {
        row(page, position).performClick();
        // Requiring the barcodenumber view separates the offer dialog from any other dialog that
        // might be latest.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.barcodenumber) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void offersTabShowsTheOfferWithItsBarcodeAndMarksItSeen() throws Exception {
        final View page = offersTab(mainMenu("101"));
        String shown = rows(page, 2);
        assertTrue(shown, shown.contains("Winter Shine") && shown.contains("Valid until: 01/31/2027")
                && shown.contains("Refer a Friend"));
        // Before it is opened, the first offer is unseen.
        assertEquals(Color.BLACK, headingColor(page, 0));

        Dialog offer = openOffer(page, 0);
        String text = texts(offer.getWindow().getDecorView());
        assertTrue(text, text.contains("Winter Shine\nTake $10 off any detail this winter.\nShow this code at the car wash\nWINTER10"));
        // The barcode is read back from the shown bitmap: each black pixel on the middle row sets
        // a bit, and Code128Reader must decode those bars to the printed code WINTER10.
        Bitmap code = ((BitmapDrawable) ((ImageView) offer.findViewById(R.id.barcode)).getDrawable()).getBitmap();
        BitArray bars = new BitArray(code.getWidth());
        for (int x = 0; x < code.getWidth(); x++) {
            if (code.getPixel(x, code.getHeight() / 2) == Color.BLACK) {
                bars.set(x);
            }
        }
        assertEquals("WINTER10", new Code128Reader().decodeRow(0, bars, null).getText());
        // Opening the offer recorded a view for OfferID 1 in the store.
        assertNotNull(backend.store().find("offerViews", "OfferID", "1"));

        // The list is fetched again and shows the offer as seen.
        waitFor(() -> {
            // The list is laid out again inside the poll because the refetch rebinds the rows, and
            // the color must be read from the fresh holder.
            rows(page, 2);
            return headingColor(page, 0) == Color.GRAY;
        });
        // Only the opened offer turns gray; the second one stays black.
        assertEquals(Color.BLACK, headingColor(page, 1));
    }

    @Test
    public void headerOffersListsTheOffersAndOpensOne() {
        ActivityController<MainMenu> controller = menuController("101");
        final MainMenu menu = controller.get();
        waitFor(() -> "Offers (2)".equals(((TextView) menu.findViewById(R.id.header_offers)).getText().toString()));
        menu.findViewById(R.id.header_offers).performClick();
        controller.pause();
        Intent intent = started(menu);
        assertEquals(Activity_Head_Offers.class.getName(), intent.getComponent().getClassName());
        // After setup, the screen is also taken through pause and resume.
        final Activity offers = Robolectric.buildActivity(Activity_Head_Offers.class, intent).setup().pause().resume().get();
        final View page = offers.getWindow().getDecorView();
        assertTrue(rows(page, 2).contains("Refer a Friend"));

        Dialog offer = openOffer(page, 1);
        assertTrue(texts(offer.getWindow().getDecorView()).contains("Refer a Friend\nA free wash for every friend who joins.\nShow this code at the car wash\nFRIEND2027"));
        waitFor(() -> {
            rows(page, 2);
            return headingColor(page, 1) == Color.GRAY;
        });

        // Back on the menu, the badge counts one unseen offer less.
        offers.finish();
        controller.resume();
        // The second offer is now seen, so the badge goes from 2 to 1.
        waitFor(() -> "Offers (1)".equals(((TextView) menu.findViewById(R.id.header_offers)).getText().toString()));
    }

    @Test
    public void aRefreshAfterNoOffersShowsTheOneOfferAndNoCodeItLacks() {
        // The Winter Shine record is kept so it can be added back once the empty state shows.
        JsonObject winter = backend.store().find("offers", "OfferID", "1");
        backend.store().remove("offers", winter);
        backend.store().remove("offers", backend.store().find("offers", "OfferID", "2"));
        final View page = offersTab(mainMenu("101"));
        waitFor(() -> page.findViewById(R.id.no_available).getVisibility() == View.VISIBLE);

        // With PromotinalCodeNo removed, the re-added offer has no code to show.
        winter.remove("PromotinalCodeNo");
        backend.store().add("offers", winter);
        // The update an offer's details post once read.
        EventBus.getDefault().post(new Db_Update("update"));
        // The refresh alone must bring the offer back and hide no_available.
        assertTrue(rows(page, 1).contains("Winter Shine"));
        assertEquals(View.GONE, page.findViewById(R.id.no_available).getVisibility());

        Dialog offer = openOffer(page, 0);
        // With no code, the dialog shows only the title, the text and Close, and the barcode is
        // GONE.
        assertEquals("Winter Shine\nTake $10 off any detail this winter.\nClose\n", texts(offer.getWindow().getDecorView()));
        assertEquals(View.GONE, offer.findViewById(R.id.barcode).getVisibility());
    }

    @Test
    public void offersWithoutABodyOrANetworkShowAnError() {
        MainMenu menu = mainMenu("101");
        // An Activity_Head_Offers built without an intent still lists both offers before the
        // errors are staged.
        View list = Robolectric.buildActivity(Activity_Head_Offers.class).setup().get().getWindow().getDecorView();
        rows(list, 2);
        // From here on the server answers with errors, so opening an offer fails.
        serverErrors();
        row(list, 0).performClick();
        shown("An error occurred");
        // A fresh offers screen built under server errors fails on load.
        Robolectric.buildActivity(Activity_Head_Offers.class).setup();
        shown("An error occurred");

        offline();
        Activity offers = Robolectric.buildActivity(Activity_Head_Offers.class).setup().get();
        shown("An error occurred");
        // The offline failure also hides the spinner, on the screen and then on the tab.
        assertEquals(View.GONE, offers.findViewById(R.id.progress_view).getVisibility());
        View page = offersTab(menu);
        shown("An error occurred");
        assertEquals(View.GONE, page.findViewById(R.id.progress_view).getVisibility());
    }
}
