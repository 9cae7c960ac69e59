package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Reedem_Washes;

import android.support.v7.app.AppCompatActivity;

/**
 * Redeem washes screen, opened from the home card.
 */
public class Activity_Redeem_Washes extends AppCompatActivity {
}
