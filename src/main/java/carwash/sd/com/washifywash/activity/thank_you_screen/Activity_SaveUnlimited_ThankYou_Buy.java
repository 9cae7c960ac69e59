/*
 * Shows a full-screen confirmation after an unlimited plan is bought, labelled with the car plate
 * and the plan name taken from the launching intent. Its close button opens MainMenu and finishes
 * this screen, so back does not return here.
 */
package carwash.sd.com.washifywash.activity.thank_you_screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;

public class Activity_SaveUnlimited_ThankYou_Buy extends AppCompatActivity {

    private static int SPLASH_TIME_OUT = 2000;
    String plate_car,Subscription_Name,Subscription_Price,Subscription_Id;

    Button btn_close;
    TextView PlanName;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, which is why it and the
        // full-screen flags are set ahead of super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_unlimited_thank_you);



        ActionBar myActionBar = getSupportActionBar();
        myActionBar.hide();



        btn_close = (Button)findViewById(R.id.btn_close);
        PlanName  = (TextView) findViewById(R.id.planname);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                plate_car= null;
            } else {
                // Keys plate_car and subscription_name fill the label; a missing key gives null,
                // which the concatenation prints as text, e.g. a missing plan name shows "ABC123 /
                // null".
                plate_car= extras.getString("plate_car");
                Subscription_Name= extras.getString("subscription_name");
                Subscription_Price= extras.getString("subscription_price");

                PlanName.setText(plate_car + " / " +Subscription_Name);


            }
        } else {
            // On recreation only the plate is read back, so the label shows the plate alone,
            // without the plan name.
            plate_car= (String) savedInstanceState.getSerializable("plate_car");
            PlanName.setText("" + plate_car);
        }





        btn_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(Activity_SaveUnlimited_ThankYou_Buy.this, MainMenu.class);
                startActivity(i);
                finish();
            }
        });




    }





}
