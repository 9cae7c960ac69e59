/*
 * Confirms a saved vehicle by showing its plate in a full-screen layout with no title or action
 * bar. The plate comes from the "platenumber" extra on first launch or from saved state on
 * recreation, and closing opens the car list.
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
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.Activity_My_Cars;

public class Activity_SaveVehicle_ThankYou extends AppCompatActivity {

    private static int SPLASH_TIME_OUT = 2000;
    String RcvPlateNUmber;
    Button btn_close;
    TextView PlateNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savevehicle_thank_you);



        ActionBar myActionBar = getSupportActionBar();
        myActionBar.hide();



        btn_close = (Button)findViewById(R.id.btn_close);
        PlateNumber = (TextView) findViewById(R.id.platenumber);


        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                // With no extras the plate stays null and the label keeps the text the layout
                // gives it.
                RcvPlateNUmber= null;
            } else {
                RcvPlateNUmber= extras.getString("platenumber");
                // Prefixing an empty string turns a missing (null) plate into the literal text
                // null.
                PlateNumber.setText("" + RcvPlateNUmber);
            }
        } else {
            RcvPlateNUmber= (String) savedInstanceState.getSerializable("platenumber");
            PlateNumber.setText("" + RcvPlateNUmber);
        }






        btn_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(Activity_SaveVehicle_ThankYou.this, Activity_My_Cars.class);
                // This screen does not call finish, so it leaves the stack only through CLEAR_TOP.
                // When an Activity_My_Cars instance already sits below it in the task, the
                // activities above that instance are closed, and this one is among them.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });




    }





}
