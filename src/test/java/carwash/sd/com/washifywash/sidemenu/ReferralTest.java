/*
 * Tests the referral rewards screen opened from the side menu. The tests cover loading the program
 * and the customer's rewards, opening the link, and sending a referral by email or by SMS once
 * SEND_SMS is granted. They also cover input checks, a customer without a plan, and network and
 * server failures. rewards opens the screen for a customer and waits until the referral URL text
 * is filled, which the tests take as the program having loaded. Results are read from the backend
 * store, the shadowed SmsManager and the activities each screen starts.
 */
package carwash.sd.com.washifywash.sidemenu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_referral_rewards.Activity_Referreal_Rewards;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_referral_thank_you;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReferralTest extends SideMenuTestBase {

    /** The rewards screen from the side menu, once its program has loaded. */
    Activity rewards(String customerId) {
        Activity rewards = side(mainMenu(customerId), R.id.menu_referral);
        assertTrue(rewards instanceof Activity_Referreal_Rewards);
        // The URL field fills only after the program's reply, so its text marks the load as done.
        waitFor(() -> !texts(rewards.findViewById(R.id.txtReferalURL)).isEmpty());
        return rewards;
    }

    @Test
    public void referralByEmailIsSentAndTheLinkOpens() throws Exception {
        Activity rewards = rewards("101");
        String shown = texts(rewards.getWindow().getDecorView());
        // The shown text contains the customer's own referral link, which ends in the customer ID.
        assertTrue(shown, shown.contains("https://bright-lane.carwash.example/refer/101"));
        // Dana's own rewards: two free months and three free washes earned, nobody referred yet.
        assertEquals("2 3 0", texts(rewards.findViewById(R.id.txtFreeMonths)).trim() + " "
                + texts(rewards.findViewById(R.id.txtFreeWashes)).trim() + " "
                + texts(rewards.findViewById(R.id.txtRefferedPeople)).trim());
        // The program's message is kept by the screen, which shows it nowhere.
        waitFor(() -> heldMessage(rewards) != null);
        // The message is read from the screen's field; it is not the SMS text checked in the next
        // test.
        assertTrue(heldMessage(rewards).contains("unlimited club with my link"));

        tap(rewards.findViewById(R.id.txtReferalURL));
        // Tapping the link starts a VIEW intent for that same URL.
        Intent view = shadowOf(rewards).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://bright-lane.carwash.example/refer/101", view.getDataString());

        type(rewards, R.id.editTextEmail, "friend@mail.com");
        tap(rewards.findViewById(R.id.sendButton));
        Activity thanks = next(rewards);
        assertTrue(thanks instanceof Activity_referral_thank_you);
        assertTrue(texts(thanks.getWindow().getDecorView()).contains("friend@mail.com"));
        // The backend must hold a referral mail for customer 101 addressed to the typed email.
        JsonObject mail = backend.store().find("referrals", "CustomerID", "101");
        assertEquals("friend@mail.com", mail.get("ToEmailID").getAsString());
    }

    /**
     * Reads the screen's private Message field by reflection, since no view shows it; it is null
     * until the program has loaded, which the caller waits out.
     */
    static String heldMessage(Activity rewards) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is not declared on this class
        // itself.
        java.lang.reflect.Field field = Activity_Referreal_Rewards.class.getDeclaredField("Message");
        field.setAccessible(true);
        return (String) field.get(rewards);
    }

    @Test
    public void referralBySmsGoesOutOnceTheUserAllowsIt() throws Exception {
        Activity_Referreal_Rewards rewards = (Activity_Referreal_Rewards) rewards("101");
        type(rewards, R.id.editTextPhone, "5559876543");
        // The system asks the user, who refuses; on the next tap it asks again and the user allows it.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            // Each tap asks for SEND_SMS; answer checks the request and replies denied on the
            // first pass and granted on the second.
            tap(rewards.findViewById(R.id.sendButton));
            answer(rewards, Manifest.permission.SEND_SMS, answer);
            // Whether the user refuses or allows, the Sending dialog must not stay open.
            assertFalse("the Sending dialog closes", ShadowDialog.getLatestDialog().isShowing());
            // After a refusal the package manager reports that a rationale should be shown, as the
            // system does once a request has been declined.
            shadowOf(rewards.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS, true);
        }

        // Only the granted pass sends, so the last message is that one.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5559876543", sms.getDestinationAddress());
        assertEquals("Sign up on https://bright-lane.carwash.example/refer/101 and receive free months when purchasing", sms.getText());
        // Firing the sent intent with RESULT_OK reports the SMS as sent, which is what opens the
        // thank-you screen.
        sms.getSentIntent().send(rewards, Activity.RESULT_OK, null);
        Activity thanks = next(rewards);
        assertTrue(thanks instanceof Activity_referral_thank_you);
        // The thank-you screen shows 5559876543 formatted as (555)987-6543.
        assertTrue(texts(thanks.getWindow().getDecorView()).contains("(555)987-6543"));

        // A second send is thanked once, not once more for the first send too.
        tap(rewards.findViewById(R.id.sendButton));
        shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(rewards, Activity.RESULT_OK, null);
        assertTrue(next(rewards) instanceof Activity_referral_thank_you);
        // next took the one thank-you screen, and no second start is queued behind it.
        assertNull(shadowOf(rewards).getNextStartedActivity());
    }

    @Test
    public void referralNeedsOneValidWayToSend() {
        Activity rewards = rewards("101");
        // With neither field filled, the screen asks for a way to send.
        tap(rewards.findViewById(R.id.sendButton));
        assertTrue(message().contains("Select one way to send refferal url"));
        type(rewards, R.id.editTextEmail, "friend@mail");
        tap(rewards.findViewById(R.id.sendButton));
        // "friend@mail" has no domain suffix and is refused as an email.
        assertTrue(message().contains("Please enter a valid email address"));
        type(rewards, R.id.editTextPhone, "5559876543");
        tap(rewards.findViewById(R.id.sendButton));
        // Email and phone together are refused as well: exactly one way is allowed.
        assertTrue(message().contains("Select one way to send refferal url"));
        // None of the three attempts reached the backend.
        assertTrue(backend.store().list("referrals").isEmpty());
    }

    @Test
    public void customerWithoutAPlanIsAskedToSignUpForOne() {
        Activity rewards = rewards("102");
        // Customer 102 has no unlimited plan, so the screen asks for one and shows "none" as its
        // link.
        assertTrue(message().contains("Please Sign Up For an Unlimited Plan First!"));
        assertEquals("none", texts(rewards.findViewById(R.id.txtReferalURL)).trim());
        // The placeholder is no link: no app could open it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(rewards.findViewById(R.id.txtReferalURL));
        // Nothing was started for the placeholder.
        assertNull(shadowOf(rewards).getNextStartedActivity());
    }

    @Test
    public void sendWithoutTheProgramLoadedSaysSo() {
        MainMenu menu = mainMenu("101");
        // The network goes away after home has loaded but before the rewards screen opens, so the
        // program never loads.
        offline();
        Activity rewards = side(menu, R.id.menu_referral);
        // Waits for the loading dialog to close after the failed request.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(rewards, R.id.editTextEmail, "friend@mail.com");
        tap(rewards.findViewById(R.id.sendButton));
        // Without a loaded program, the send stops at a local message.
        assertTrue(message().contains("No record found"));
    }

    @Test
    public void repliesWithoutABodyAreReported() throws Exception {
        MainMenu menu = mainMenu("101");
        // Opening the screen with the referral-message call unserved shows the error dialog;
        // opening it again under server errors must show it too.
        unserved("WashifyGetReferralMessage");
        side(menu, R.id.menu_referral);
        shows("An error occurred");
        serverErrors();
        side(menu, R.id.menu_referral);
        shows("An error occurred");
    }

    @Test
    public void referralMailThatIsNotSentIsNotThanked() {
        Activity rewards = rewards("101");
        // The car wash ends its referral program while the screen is open.
        backend.store().find("companies", "CompanyID", "15").remove("ReferralProgramID");
        type(rewards, R.id.editTextEmail, "friend@mail.com");
        tap(rewards.findViewById(R.id.sendButton));
        shows("An error occurred");
        // The retry meets a server error instead.
        serverErrors();
        tap(rewards.findViewById(R.id.sendButton));
        shows("An error occurred");
        // Neither failed send is thanked or stored.
        assertNull(shadowOf(rewards).getNextStartedActivity());
        assertTrue(backend.store().list("referrals").isEmpty());
    }
}
