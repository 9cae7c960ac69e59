/*
 * Shows a logo for two seconds, then replaces itself with MainMenu. The delayed jump is posted in
 * onCreate to a Handler on the main thread, and finish keeps the splash off the back stack.
 */
package carwash.sd.com.washifywash.activity.thank_you_screen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;

public class SplashScreen_ThankYou extends AppCompatActivity {

    /**
     * Delay before MainMenu opens: 2000 ms, which is two seconds.
     */
    private static int SPLASH_TIME_OUT = 2000;
    ImageView LogoNext;
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen__thank_you);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the support action bar only to be hidden at once, so hiding the
        // action bar hides this toolbar view too.
        setSupportActionBar(toolbar);

        ActionBar myActionBar = getSupportActionBar();
        myActionBar.hide();

        init_widget();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashScreen_ThankYou.this, MainMenu.class);
                startActivity(i);
                finish();
            }
        }, SPLASH_TIME_OUT);



    }

    public void init_widget(){
        LogoNext = (ImageView) findViewById(R.id.imageView3);



    }

    public void go_menu(){

        // Unlike the delayed path, this starts MainMenu without finishing the splash, so back
        // returns to it.
        intent = new Intent(this,MainMenu.class);
        startActivity(intent);
    }
}
