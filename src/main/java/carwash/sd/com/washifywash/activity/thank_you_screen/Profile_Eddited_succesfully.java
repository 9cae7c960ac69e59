package carwash.sd.com.washifywash.activity.thank_you_screen;

import carwash.sd.com.washifywash.activity.sidebarmenu.menu_profile.Activity_Profile_Setting;

/**
 * Confirmation after the profile is updated; leads back to the profile, shown anew.
 */
public class Profile_Eddited_succesfully extends ThankYouScreen {

    @Override
    String message() {
        return "Your profile is updated.";
    }

    @Override
    Class<?> closeTo() {
        return Activity_Profile_Setting.class;
    }
}
