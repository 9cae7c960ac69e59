/*
 * Shows a full-screen confirmation whose text comes from a subclass's message(). The close button
 * starts the subclass's closeTo() activity and finishes this screen, so each subclass supplies
 * only the message and the destination.
 */
package carwash.sd.com.washifywash.activity.thank_you_screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;

/**
 * Full-screen confirmation with a message and a close button that leads on to closeTo().
 */
abstract class ThankYouScreen extends AppCompatActivity {

    Button btn_close;
    TextView Message;

    abstract String message();

    abstract Class<?> closeTo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title and fullscreen requests must come before setContentView, because a window feature
        // requested after the content is set makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        getSupportActionBar().hide();

        btn_close = (Button) findViewById(R.id.btn_close);
        Message = (TextView) findViewById(R.id.message);
        Message.setText(message());

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ThankYouScreen.this, closeTo());
                // CLEAR_TOP removes activities above an existing closeTo() instance in the task,
                // so Back does not return to the screens that led here.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
    }
}
