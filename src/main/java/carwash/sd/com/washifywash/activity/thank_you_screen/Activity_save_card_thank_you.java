package carwash.sd.com.washifywash.activity.thank_you_screen;

import carwash.sd.com.washifywash.activity.menu.MainMenu;

/**
 * Confirmation after a card is stored; leads back to the main menu.
 */
public class Activity_save_card_thank_you extends ThankYouScreen {

    @Override
    String message() {
        return "Your card is saved.";
    }

    @Override
    Class<?> closeTo() {
        return MainMenu.class;
    }
}
