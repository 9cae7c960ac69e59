package carwash.sd.com.washifywash.activity.thank_you_screen;

import carwash.sd.com.washifywash.activity.menu.MainMenu;

/**
 * Confirmation after an appointment is moved; leads back to the main menu.
 */
public class ActivitySavedAppointmentEdit extends ThankYouScreen {

    @Override
    String message() {
        return "Your appointment is rescheduled.";
    }

    @Override
    Class<?> closeTo() {
        return MainMenu.class;
    }
}
