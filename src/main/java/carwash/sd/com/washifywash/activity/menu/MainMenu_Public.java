/*
 * Guest screen that shows Fragment_Home in main_container under a toolbar, with two buttons that
 * open the log-in and sign-up screens on top of it.
 */
package carwash.sd.com.washifywash.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.intro.SplashScreen_EnterNumber;
import carwash.sd.com.washifywash.activity.intro.SplashScreen_RegisterProfile;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Home;

/**
 * Menu of a guest: the home cards, whose gated ones ask to log in, and the ways to log in or
 * sign up.
 */
public class MainMenu_Public extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu_public);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Only on a fresh start: after recreation the fragment manager restores the Home it had,
        // and replacing it again would discard that restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new Fragment_Home()).commit();
        }

        findViewById(R.id.log_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen stays underneath the log-in screen, so Back from there returns to
                // it.
                startActivity(new Intent(MainMenu_Public.this, SplashScreen_EnterNumber.class));
            }
        });
        findViewById(R.id.sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainMenu_Public.this, SplashScreen_RegisterProfile.class));
            }
        });
    }
}
