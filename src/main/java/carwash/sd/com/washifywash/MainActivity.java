package carwash.sd.com.washifywash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import carwash.sd.com.washifywash.activity.intro.SplashScreen;

/**
 * Default target of a push message: opens the app the way the launcher does.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SplashScreen.class));
        finish();
    }
}
