package carwash.sd.com.washifywash;

import android.support.v7.app.AppCompatActivity;

/**
 * Card details screen of the payment settings; no screen sends it anything to show.
 */
public class CardDetailsActivity extends AppCompatActivity {
}
