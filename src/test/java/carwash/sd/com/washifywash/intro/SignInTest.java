/*
 * Drives the log-in and sign-up flows through real activities against the backend that AppTestBase
 * starts. Each test checks the screen reached, the values kept in SaveData and the records in the
 * backend store. The helpers build on each other: fromGuestMenu opens the guest menu and taps a
 * button, signInWith types a phone number on the screen that opens and follows the reply, and
 * verify types a passcode and follows the thank-you screen on. Each phone number leads to its own
 * path only through the customers the store holds for it. repliesCutShort points the app at a
 * local server that breaks its replies, and stopCutShort shuts that server after each test.
 */
package carwash.sd.com.washifywash.intro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;

import carwash.sd.com.washifywash.AppTestBase;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.intro.Activity_Select_CarWash;
import carwash.sd.com.washifywash.activity.intro.SplashScreen;
import carwash.sd.com.washifywash.activity.intro.SplashScreen_EnterCode;
import carwash.sd.com.washifywash.activity.intro.SplashScreen_EnterEmail;
import carwash.sd.com.washifywash.activity.intro.SplashScreen_EnterNumber;
import carwash.sd.com.washifywash.activity.intro.SplashScreen_RegisterProfile;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenu_Public;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_Verified_thank_you;
import carwash.sd.com.washifywash.activity.thank_you_screen.SplashScreen_ThankYou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in by phone, e-mail, car wash and passcode, and sign up, from the guest menu on. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase {
    /**
     * Stays null unless a test calls repliesCutShort.
     */
    HttpServer cutShort;

    @After
    public void stopCutShort() {
        if (cutShort != null) {
            cutShort.stop(0);
        }
    }

    /** From here on every reply breaks off inside its compressed body: calls fail with no message. */
    void repliesCutShort() throws IOException {
        // Port 0 lets the system pick a free port, which is read back when the base URL is set.
        cutShort = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cutShort.createContext("/", exchange -> {
            // The header announces gzip and a length of 2, but the two bytes sent are plain "{}".
            // The status is 200 and the body then fails to decompress.
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        cutShort.start();
        // Every request path falls under the "/" context. The app reads the property per request,
        // so calls already sent keep their old server.
        System.setProperty("washify.base_url", "http://127.0.0.1:" + cutShort.getAddress().getPort() + "/");
    }

    /** The guest menu, as SplashScreen opens it, then its log-in or sign-up button. */
    Activity fromGuestMenu(int button) {
        // Opens the guest menu directly, as SplashScreen would start it.
        Activity menu = open(new Intent(RuntimeEnvironment.getApplication(), MainMenu_Public.class));
        menu.findViewById(button).performClick();
        return next(menu);
    }

    /** Types the digits one by one, as a user would; masked fields format them. */
    void type(Activity activity, int id, String text) {
        // Appending one character at a time fires the field's text watchers each time. That is how
        // "5551234567" ends up saved as "(555)123-4567" in the verified-phone test.
        EditText field = activity.findViewById(id);
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** Types the phone, taps Next and opens the screen the reply leads to. */
    Activity signInWith(String digits) {
        Activity enter = fromGuestMenu(R.id.log_in);
        type(enter, R.id.input_number, digits);
        enter.findViewById(R.id.next).performClick();
        return next(enter);
    }

    /** Waits until the dialog shown last (after any progress dialog) carries the text. */
    void dialogShows(final String text) {
        // The latest dialog may first be a progress dialog, so the condition is polled until the
        // showing dialog carries the text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
    }

    String passcodeOf(String customerId) {
        // find returns null for an unknown id, so an unknown customer makes this throw
        // NullPointerException.
        return backend.store().find("customers", "CustomerID", customerId).get("Passcode").getAsString();
    }

    /** Types the passcode and follows the thank-you screen on to the main menu. */
    Activity verify(Activity code, String passcode) {
        type(code, R.id.edit_code, passcode);
        code.findViewById(R.id.next).performClick();
        Activity thanks = next(code);
        // Advancing the looper clock two seconds lets timed steps of the thank-you screen run
        // before next waits for the screen it starts.
        assertTrue(thanks instanceof SplashScreen_ThankYou);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(thanks);
    }

    @Test
    public void guestMenuShowsHomeAndLeadsToLogInAndSignUp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // SplashScreen is built from the real launcher intent, and next follows it to the guest
        // menu.
        Activity menu = next(Robolectric.buildActivity(SplashScreen.class, launch).setup().get());
        assertTrue(menu instanceof MainMenu_Public);
        assertTrue(texts(menu.findViewById(R.id.main_container)).contains("POINTS"));
        // A guest tapping a member feature gets a dialog instead of a new screen.
        menu.findViewById(R.id.card_schedule).performClick();
        assertTrue(dialogText().contains("Please login or sign up to use this feature"));
        menu.findViewById(R.id.log_in).performClick();
        // Each next call takes the intent the menu started last, so the same menu can be tapped
        // again for sign-up.
        assertTrue(next(menu) instanceof SplashScreen_EnterNumber);
        menu.findViewById(R.id.sign_up).performClick();
        assertTrue(next(menu) instanceof SplashScreen_RegisterProfile);
    }

    @Test
    public void verifiedPhoneRegistersTheDeviceAndOpensTheMainMenu() {
        // This number belongs to a verified customer, so the flow skips e-mail and passcode.
        assertTrue(signInWith("5551234567") instanceof MainMenu);
        assertEquals("(555)123-4567", saveData().getPermanentNumber());
        assertEquals("101", saveData().getPermanentCustomerID());
        assertEquals("1", saveData().getPermanentisVerified());
        // The device record proves that the device was registered for customer 101.
        assertEquals("101", backend.store().find("devices", "CustomerID", "101").get("CustomerID").getAsString());
    }

    @Test
    public void emptyOrUnknownPhoneIsRefused() {
        Activity enter = fromGuestMenu(R.id.log_in);
        // With an empty field the screen writes a label message and sends no request.
        enter.findViewById(R.id.next).performClick();
        assertEquals("Please enter the number!!", ((TextView) enter.findViewById(R.id.label1)).getText().toString());
        type(enter, R.id.input_number, "5559990000");
        enter.findViewById(R.id.next).performClick();
        dialogShows("This phone number is not registered. Please sign up.");
        assertNull(shadowOf(enter).getNextStartedActivity());
    }

    @Test
    public void failedNumberRepliesCloseTheDialogAndStay() throws IOException {
        Activity enter = fromGuestMenu(R.id.log_in);
        type(enter, R.id.input_number, "5551234567");
        // Only this first click meets HTTP errors; the base URL is restored for the second.
        serverErrors();
        enter.findViewById(R.id.next).performClick();
        dialogShows("An error occurred");
        System.setProperty("washify.base_url", backend.baseUrl());
        enter.findViewById(R.id.next).performClick();
        // The number is checked; registering the device then fails.
        repliesCutShort();
        // The wait holds until the latest dialog is the closed "Login to system" progress dialog,
        // which shows that the failed registration dismissed it.
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Login to system")
                && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(enter).getNextStartedActivity());
    }

    @Test
    public void emailGivenWhenAskedLeadsToThePasscode() {
        // This number's customer is unverified, so the reply leads to the e-mail screen and then
        // to the passcode.
        Activity email = signInWith("5556667777");
        assertTrue(email instanceof SplashScreen_EnterEmail);
        type(email, R.id.input_email, "robin@example.com");
        email.findViewById(R.id.next).performClick();
        assertTrue(next(email) instanceof SplashScreen_EnterCode);
        JsonObject robin = backend.store().find("customers", "CustomerID", "104");
        assertEquals("robin@example.com", robin.get("EmailID").getAsString());
        assertTrue(robin.has("Passcode"));
        assertEquals("104", saveData().getPermanentCustomerID());
    }

    @Test
    public void verifiedCustomerWithoutAnEmailOnFileGivesItAndReachesTheMainMenu() {
        // The store record is changed before sign-in, so the same e-mail step now ends on the main
        // menu.
        backend.store().find("customers", "CustomerID", "104").addProperty("IsVerified", "1");
        Activity email = signInWith("5556667777");
        type(email, R.id.input_email, "robin@example.com");
        email.findViewById(R.id.next).performClick();
        assertTrue(next(email) instanceof MainMenu);
        assertTrue(dialogText().contains("Your phone number and e-mail address are confirmed"));
        assertEquals("104", saveData().getPermanentCustomerID());
    }

    @Test
    public void invalidEmailIsRefused() {
        // Opened directly, so nothing is saved from an earlier step.
        Activity email = open(new Intent(RuntimeEnvironment.getApplication(), SplashScreen_EnterEmail.class));
        // An address without a dot after the "@" part is refused locally, before any request.
        type(email, R.id.input_email, "robin@example");
        email.findViewById(R.id.next).performClick();
        assertTrue(dialogText().contains("Please enter a valid email address"));
        assertNull(shadowOf(email).getNextStartedActivity());
    }

    @Test
    public void failedEmailRepliesStopTheSpinnerAndSaySo() {
        Activity email = open(new Intent(RuntimeEnvironment.getApplication(), SplashScreen_EnterEmail.class));
        View spinner = email.findViewById(R.id.progress_view);
        // Subdomain, digits and capitals in the address still pass the local check, so the request
        // is sent and fails.
        type(email, R.id.input_email, "robin.lee@mail2.Example-Wash.com");
        serverErrors();
        email.findViewById(R.id.next).performClick();
        dialogShows("An error occurred");
        assertEquals(View.GONE, spinner.getVisibility());
        // Dismissing the first error makes the second dialogShows wait for a new dialog, not the
        // old one.
        ShadowDialog.getLatestDialog().dismiss();
        // With the backend stopped the call fails to connect instead of getting an HTTP status.
        offline();
        email.findViewById(R.id.next).performClick();
        dialogShows("An error occurred");
        assertEquals(View.GONE, spinner.getVisibility());
        assertNull(shadowOf(email).getNextStartedActivity());
    }

    @Test
    public void phoneAtTwoCarWashesPicksOneAndIsVerified() {
        Activity email = signInWith("5554445555");
        type(email, R.id.input_email, "alex@example.com");
        email.findViewById(R.id.next).performClick();
        Activity select = next(email);
        assertTrue(select instanceof Activity_Select_CarWash);
        final Spinner spinner = select.findViewById(R.id.spinner);
        // The adapter is set only once the car-wash list reply lands.
        waitFor(() -> spinner.getAdapter() != null);
        assertEquals("Bright Lane Auto Spa", spinner.getAdapter().getItem(0));
        assertEquals("Harbor Lane Auto Spa", spinner.getAdapter().getItem(1));
        spinner.setSelection(1);
        // Idling lets the selection listener run before Next reads the choice.
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.next).performClick();
        assertTrue(next(select) instanceof Activity_Verified_thank_you);
        // Company 16 and customer 201 belong to the second entry, so they show that the selected
        // item was used.
        assertEquals("16", saveData().getPermanentCompanyID());
        assertEquals("201", saveData().getPermanentCustomerID());
        assertEquals("1", saveData().getPermanentisVerified());
    }

    @Test
    public void passcodeResentAndVerifiedSignsTheCustomerIn() {
        Activity code = signInWith("5552223333");
        assertTrue(code instanceof SplashScreen_EnterCode);
        final String first = passcodeOf("102");
        code.findViewById(R.id.resend_code).performClick();
        // Resend changes the passcode in the store, and the store is polled until it differs from
        // the first code.
        waitFor(() -> !first.equals(passcodeOf("102")));
        assertTrue(verify(code, passcodeOf("102")) instanceof MainMenu);
        assertEquals("1", backend.store().find("customers", "CustomerID", "102").get("IsVerified").getAsString());
        assertEquals("102", backend.store().find("devices", "CustomerID", "102").get("CustomerID").getAsString());
        assertEquals("102", saveData().getPermanentCustomerID());
        assertEquals("15", saveData().getPermanentCompanyID());
        assertEquals("1", saveData().getPermanentisVerified());
    }

    @Test
    public void wrongPasscodeShowsTheBackendMessage() {
        Activity code = signInWith("5552223333");
        // Choosing between two fixed codes guarantees the typed code differs from the real one: a
        // real "0000" makes it "1111".
        String wrong = passcodeOf("102").equals("0000") ? "1111" : "0000";
        type(code, R.id.edit_code, wrong);
        code.findViewById(R.id.next).performClick();
        dialogShows("The passcode is not correct");
        assertNotEquals("1", saveData().getPermanentisVerified());
        assertEquals("0", backend.store().find("customers", "CustomerID", "102").get("IsVerified").getAsString());
    }

    @Test
    public void failedPasscodeRepliesSayAnErrorOccurred() {
        Activity code = signInWith("5552223333");
        // Errors start after signInWith has reached the passcode screen, so only the passcode and
        // resend calls fail.
        serverErrors();
        type(code, R.id.edit_code, passcodeOf("102"));
        code.findViewById(R.id.next).performClick();
        dialogShows("An error occurred");
        code.findViewById(R.id.resend_code).performClick();
        dialogShows("An error occurred");
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void newAccountIsStoredVerifiedAndSignedIn() {
        Activity register = fromGuestMenu(R.id.sign_up);
        final Spinner state = register.findViewById(R.id.spinnerState);
        final Spinner city = register.findViewById(R.id.spinnerCity);
        // The wait holds until the state list with two entries has loaded.
        waitFor(() -> state.getAdapter() != null && state.getAdapter().getCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        state.setSelection(1);
        // Picking the second state reloads the cities, and the wait holds until the first city is
        // that state's.
        waitFor(() -> city.getAdapter() != null && "Austin".equals(city.getAdapter().getItem(0)));
        // The second city of that list is expected to be stored as CityID 4.
        city.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        type(register, R.id.edit_firstname, "Kim");
        type(register, R.id.edit_lastname, "Park");
        type(register, R.id.edit_phone, "5558889999");
        type(register, R.id.edit_email, "kim@example.com");
        register.findViewById(R.id.sign_up).performClick();
        Activity code = next(register);
        assertTrue(code instanceof SplashScreen_EnterCode);
        assertEquals("kim@example.com", saveData().getPermanentCustomerEmail());
        JsonObject kim = backend.store().find("customers", "EmailID", "kim@example.com");
        // The phone is stored in the masked format the field produced.
        assertEquals("(555)888-9999", kim.get("Phone").getAsString());
        assertEquals("2", kim.get("StateID").getAsString());
        assertEquals("4", kim.get("CityID").getAsString());
        String id = kim.get("CustomerID").getAsString();
        assertTrue(verify(code, kim.get("Passcode").getAsString()) instanceof MainMenu);
        assertEquals("1", kim.get("IsVerified").getAsString());
        assertEquals(id, saveData().getPermanentCustomerID());
        assertEquals("1", saveData().getPermanentisVerified());
    }

    @Test
    public void signUpLeavingTheFirstStateStoresItsFirstCity() {
        Activity register = fromGuestMenu(R.id.sign_up);
        final Spinner city = register.findViewById(R.id.spinnerCity);
        // No state is picked here, so the first state and its first city are expected to be
        // stored.
        waitFor(() -> city.isEnabled() && "Los Angeles".equals(city.getSelectedItem()));
        type(register, R.id.edit_firstname, "Lee");
        type(register, R.id.edit_phone, "5551112222");
        type(register, R.id.edit_email, "lee@example.com");
        register.findViewById(R.id.sign_up).performClick();
        assertTrue(next(register) instanceof SplashScreen_EnterCode);
        JsonObject lee = backend.store().find("customers", "EmailID", "lee@example.com");
        // Both ids are joined so one assertion checks them together, as in "1 1".
        assertEquals("1 1", lee.get("StateID").getAsString() + " " + lee.get("CityID").getAsString());
    }

    @Test
    public void signUpNeedsPhoneAndEmail() {
        Activity register = fromGuestMenu(R.id.sign_up);
        type(register, R.id.edit_phone, "5558889999");
        register.findViewById(R.id.sign_up).performClick();
        // Without an e-mail the form is refused before any request, so no customer with that phone
        // exists.
        assertTrue(dialogText().contains("Please fill email and phone number"));
        assertNull(backend.store().find("customers", "Phone", "(555)888-9999"));
    }
}
