package carwash.sd.com.washifywash.activity.thank_you_screen;

import carwash.sd.com.washifywash.activity.menu.MainMenu;

/**
 * Confirmation that the customer's phone is verified; leads to the main menu.
 */
public class Activity_Verified_thank_you extends ThankYouScreen {

    @Override
    String message() {
        return "Your phone number is verified.";
    }

    @Override
    Class<?> closeTo() {
        return MainMenu.class;
    }
}
