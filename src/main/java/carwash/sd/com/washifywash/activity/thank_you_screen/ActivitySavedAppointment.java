package carwash.sd.com.washifywash.activity.thank_you_screen;

import carwash.sd.com.washifywash.activity.menu.MainMenu;

/**
 * Confirmation after an appointment is booked; leads back to the main menu.
 */
public class ActivitySavedAppointment extends ThankYouScreen {

    @Override
    String message() {
        return "Your appointment is booked.";
    }

    @Override
    Class<?> closeTo() {
        return MainMenu.class;
    }
}
