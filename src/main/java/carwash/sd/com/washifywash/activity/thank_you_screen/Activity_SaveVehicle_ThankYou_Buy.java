/*
 * Confirms a saved vehicle in the buy-unlimited flow and carries the chosen plan through to the
 * close button. On create, the plan's seven sub_* values are read from the intent into fields, and
 * only the plate is displayed. When the user closes, those values are written back under the same
 * keys, and Activity_Buy_Unlimited_Detail opens with pick_first_car set. The layout is the same
 * one the plain save-vehicle confirmation uses.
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
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_BuyUnlimited.Activity_Buy_Unlimited_Detail;

public class Activity_SaveVehicle_ThankYou_Buy extends AppCompatActivity {

    private static int SPLASH_TIME_OUT = 2000;
    String RcvPlateNUmber;
    Button btn_close;
    TextView PlateNumber;
    String Subscription_Name,Subscription_Price,Subscription_Id,Subscription_Duration,Subscription_Tax,Subscription_Total,Subscription_FirstMonth;


    /**
     * The bundle is kept as a field after onCreate, but the click handler reads the copied String
     * fields, not this bundle.
     */
    Bundle extras;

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


        // A screen recreated (on rotation, say) still has its intent, so the plate and the plan are
        // read from its extras again.
        if (savedInstanceState == null || getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
            if (extras != null) {
                RcvPlateNUmber= extras.getString("platenumber");
                PlateNumber.setText("" + RcvPlateNUmber);

                Subscription_Name = extras.getString("sub_name");
                Subscription_Price = extras.getString("sub_price");
                Subscription_Id = extras.getString("sub_id");
                Subscription_Duration = extras.getString("sub_duration");
                Subscription_Tax = extras.getString("sub_tax");
                Subscription_Total = extras.getString("sub_total_price");
                Subscription_FirstMonth= extras.getString("sub_first_month_discount");


            } else {
                // With no extras, the plate is null and the plan fields are set to empty strings
                // before the close button forwards them.
                RcvPlateNUmber= null;

                Subscription_Name ="";
                Subscription_Price ="";
                Subscription_Id ="";
                Subscription_Tax ="";
                Subscription_Total="";
                Subscription_FirstMonth="";

            }
        } else {
            // Recreated without extras: only the plate is restored. The plan fields are not read back here.
            RcvPlateNUmber= (String) savedInstanceState.getSerializable("platenumber");
            PlateNumber.setText("" + RcvPlateNUmber);
        }






        btn_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // The fields are read when the button is clicked, not when the listener is made,
                // so the values forwarded are whatever onCreate left in them. After a recreation
                // without extras, they keep their default null.
                Intent i = new Intent(Activity_SaveVehicle_ThankYou_Buy.this, Activity_Buy_Unlimited_Detail.class);
                // CLEAR_TOP closes the activities above an existing Activity_Buy_Unlimited_Detail
                // in the task, and this screen is included because it is not finished here.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("sub_name", Subscription_Name);
                i.putExtra("sub_price", Subscription_Price);
                i.putExtra("sub_id", Subscription_Id);
                i.putExtra("sub_duration", Subscription_Duration);
                i.putExtra("sub_tax", Subscription_Tax);
                i.putExtra("sub_total_price",Subscription_Total);
                i.putExtra("sub_first_month_discount",Subscription_FirstMonth);
                // pick_first_car is sent as true on every close, alongside the seven plan values
                // under the keys they were read from.
                i.putExtra("pick_first_car", true);

                startActivity(i);
            }
        });




    }





}
