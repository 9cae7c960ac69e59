package carwash.sd.com.washifywash.activity.thank_you_screen;

import carwash.sd.com.washifywash.activity.menu.MainMenu;

/**
 * Confirmation after a referral is sent, naming the address or number it went to.
 */
public class Activity_referral_thank_you extends ThankYouScreen {

    @Override
    String message() {
        return "Your referral was sent to " + getIntent().getStringExtra("send_email");
    }

    @Override
    Class<?> closeTo() {
        return MainMenu.class;
    }
}
