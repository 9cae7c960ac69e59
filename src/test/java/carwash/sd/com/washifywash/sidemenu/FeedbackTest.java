/*
 * Drives the feedback screen opened from the side menu through its checks. Sending with no
 * subject, and then with a subject but no text, each shows a message and stores nothing. Only once
 * both fields are filled does the screen move on to the thank-you screen and the backend hold the
 * entry.
 */
package carwash.sd.com.washifywash.sidemenu;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_feedback.Activity_Send_Feedback;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_feedback_thank_you;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends SideMenuTestBase {

    @Test
    public void feedbackNeedsSubjectAndTextThenIsSent() {
        Activity feedback = side(mainMenu("101"), R.id.menu_feedback);
        assertTrue(feedback instanceof Activity_Send_Feedback);
        tap(feedback.findViewById(R.id.send_feedback));
        // The subject is checked before the text, so this message shows even though the text is
        // empty too.
        assertTrue(message().contains("Please write the subject"));

        type(feedback, R.id.feedback_title, "Great wash");
        tap(feedback.findViewById(R.id.send_feedback));
        assertTrue(message().contains("Please write your thoughts"));
        assertTrue(backend.store().list("feedback").isEmpty());

        type(feedback, R.id.feedback_summary, "The dryers were quick.");
        tap(feedback.findViewById(R.id.send_feedback));
        assertTrue(next(feedback) instanceof Activity_feedback_thank_you);
        // The record is looked up by the customer id that opened the main menu, so it is tied to
        // that same customer.
        JsonObject stored = backend.store().find("feedback", "CustomerID", "101");
        assertEquals("Great wash", stored.get("FeedbackTitle").getAsString());
        assertEquals("The dryers were quick.", stored.get("Summary").getAsString());
    }
}
