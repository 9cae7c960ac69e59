/*
 * Checks the Feedback tab of the signed-in main menu. The form rejects a missing title, then a
 * missing text, and writes nothing to the backend store in either case. A complete form is stored
 * with the signed-in customer's ID and opens the thank-you screen. Leaving the tab before the
 * reply arrives must not crash, either online or offline.
 */
package carwash.sd.com.washifywash.menu;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_feedback_thank_you;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Feedback;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_History;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends MenuTestBase {

    private View feedbackTab(final MainMenu menu) {
        menu.findViewById(R.id.tab_feedback).performClick();
        waitFor(() -> tab(menu) instanceof Fragment_Feedback);
        return tab(menu).getView();
    }

    @Test
    public void asksForTheTitleThenTheText() {
        View page = feedbackTab(mainMenu("101"));
        page.findViewById(R.id.send_feedback).performClick();
        // The title is checked first: with both fields empty, only the title prompt shows.
        assertTrue(dialogText().contains("Please fill out message form!"));
        Dialog first = ShadowDialog.getLatestDialog();
        // Dismissing the first dialog lets the next dialogText read the second prompt and not this
        // one.
        first.dismiss();
        ((EditText) page.findViewById(R.id.feedback_title)).setText("Great staff");
        page.findViewById(R.id.send_feedback).performClick();
        assertTrue(dialogText().contains("Please write your thoughts!"));
        // Neither rejected attempt reached the backend.
        assertTrue(backend.store().list("feedback").isEmpty());
    }

    @Test
    public void sendsTheFeedbackAndThanks() {
        MainMenu menu = mainMenu("101");
        View page = feedbackTab(menu);
        ((EditText) page.findViewById(R.id.feedback_title)).setText("Great staff");
        ((EditText) page.findViewById(R.id.feedback_summary)).setText("The interior detail was spotless.");
        page.findViewById(R.id.send_feedback).performClick();
        assertEquals(Activity_feedback_thank_you.class.getName(), started(menu).getComponent().getClassName());
        JsonObject stored = backend.store().find("feedback", "FeedbackTitle", "Great staff");
        assertNotNull(stored);
        // The CustomerID comes from the sign-in done by mainMenu, not from the form.
        assertEquals("101", stored.get("CustomerID").getAsString());
        assertEquals("The interior detail was spotless.", stored.get("Summary").getAsString());
    }

    /** Sends the form, then at once taps another tab, and lets the reply land there. */
    private void sendAndLeave(final MainMenu menu, String summary, int otherTab, final Class<?> shown) {
        View page = feedbackTab(menu);
        ((EditText) page.findViewById(R.id.feedback_title)).setText("Great staff");
        ((EditText) page.findViewById(R.id.feedback_summary)).setText(summary);
        page.findViewById(R.id.send_feedback).performClick();
        // Tapping another tab right after sending replaces the feedback fragment while its request
        // is still pending.
        menu.findViewById(otherTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // It also waits at least 500 ms after the other tab shows, so the reply lands while the
        // feedback fragment is gone; the test passes if nothing throws.
        final long until = System.currentTimeMillis() + 500;
        waitFor(() -> shown.isInstance(tab(menu)) && System.currentTimeMillis() > until);
    }

    @Test
    public void leavingTheTabBeforeTheReplyLandsIsNoCrash() {
        MainMenu menu = mainMenu("101");
        sendAndLeave(menu, "The interior detail was spotless.", R.id.tab_history, Fragment_History.class);
        assertNotNull(backend.store().find("feedback", "Summary", "The interior detail was spotless."));
        // The second round runs offline, so the failure path also runs with the fragment detached.
        offline();
        sendAndLeave(menu, "Again.", R.id.tab_home, Fragment_Home.class);
    }
}
