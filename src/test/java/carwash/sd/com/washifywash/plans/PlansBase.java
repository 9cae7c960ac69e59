package carwash.sd.com.washifywash.plans;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import carwash.sd.com.washifywash.AppTestBase;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps a customer takes on the way to a purchase: sign in, store a card, open a Home card. */
abstract class PlansBase extends AppTestBase {


    /** The main menu of a customer signed in as the sign-in screens leave it, once the profile is in. */
    Activity signedIn(final String customerId) {
        signIn("15", customerId, "1");
        Activity menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        waitFor(() -> saveData().get_Profile_CustomerID().equals(customerId));
        return menu;
    }

    /** Stores a card through the side menu's payment screen; returns the main menu it leads back to. */
    Activity storeCard(Activity menu) {
        menu.findViewById(R.id.menu_payment).performClick();
        return storeCardOn(next(menu));
    }

    /** Types a valid card into the payment screen and stores it; returns the main menu it leads back to. */
    Activity storeCardOn(Activity card) {
        waitFor(() -> ((Spinner) card.findViewById(R.id.spinnerlocationtype)).getCount() > 0);
        type(card, R.id.cardNumberEdittext, "4111111111111111");
        type(card, R.id.expirationMonth, "12");
        type(card, R.id.expirationYear, "30");
        click(card.findViewById(R.id.store_card));
        Activity thanks = next(card);
        click(thanks.findViewById(R.id.btn_close));
        Activity again = next(thanks);
        waitFor(() -> saveData().get_Profile_CardNumber().endsWith("1111"));
        return again;
    }

    /** Taps a Home card and opens the screen it starts. */
    Activity home(Activity menu, int cardId) {
        click(menu.findViewById(cardId));
        return next(menu);
    }

    /** The list of a screen once its rows have arrived, laid out. */
    RecyclerView rows(Activity screen) {
        final RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    /** Types the text key by key, as the keyboard would. */
    static void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** Lets replies still on their way land, as a user waits for the screen to settle. */
    void settle() {
        final long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    static void click(View view) {
        assertTrue("enabled", view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the confirm-purchase dialog with its Yes button. */
    String confirm() {
        String text = dialogText();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.yes));
        return text;
    }
}
