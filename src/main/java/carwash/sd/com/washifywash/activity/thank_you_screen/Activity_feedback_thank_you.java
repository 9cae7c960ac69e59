package carwash.sd.com.washifywash.activity.thank_you_screen;

import carwash.sd.com.washifywash.activity.menu.MainMenu;

/**
 * Confirmation after feedback is sent; leads back to the main menu.
 */
public class Activity_feedback_thank_you extends ThankYouScreen {

    @Override
    String message() {
        return "Thank you for your feedback!";
    }

    @Override
    Class<?> closeTo() {
        return MainMenu.class;
    }
}
