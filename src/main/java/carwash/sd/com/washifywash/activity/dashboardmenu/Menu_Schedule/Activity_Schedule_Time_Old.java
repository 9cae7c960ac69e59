/*
 * Older schedule screen that starts by loading the company's locations for the signed-in customer.
 * onCreate sets up the custom action bar and then calls init_widget, which binds the views and
 * reads the car info bundle and vehicle customer id from the extras. It then calls get_locations,
 * which posts the saved server, customer and company ids with the key from Links and keeps the
 * returned list in info_model. When a body arrives it attaches a listener to the location spinner.
 * The Up button sends the user to MainMenu instead of simply closing this screen.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Get_Car_Data;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.Model_CompanyLocations;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.Model_CompanyLocations_Data;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Schedule_Time_Old extends AppCompatActivity {
    TextView txt_date, txt_change;
    ImageView blank;
    Button btn_sign_up;
    CircularProgressView progressView;
    String str_spinner_location, str_spinner_locationid, str_spinner_locationname, Rcv_CustomerId;
    Bundle  car_info;
    RecyclerView recyclerView;
    Bundle extras;
    Spinner spinner_locations;
    Gson gson;

    ImageView  IconNoData;
    TextView  LabelNoData;
    SaveData saveData;
    /**
     * Stays null until get_locations gets a non-null response body.
     */
    List<Model_CompanyLocations_Data> info_model;
    int index_location = 0;
    List<Model_Get_Car_Data> list_cars ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_time);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_schedule_time);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Enabling the home button together with display-home-as-up lets the custom arrow act as
        // Up and raise android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        init_widget();
    }
    public void init_widget(){
        gson = new GsonBuilder().create();
        saveData = new SaveData(getApplicationContext());
        txt_date = (TextView) findViewById(R.id.title_date);
        txt_change = (TextView) findViewById(R.id.title_change);
        IconNoData = (ImageView) findViewById(R.id.icon_no_data);
        LabelNoData = (TextView) findViewById(R.id.txt_no_data);
        spinner_locations = (Spinner) findViewById(R.id.spinner_locations);

        // Without extras, car_info and Rcv_CustomerId stay null.
        extras = getIntent().getExtras();
        if(extras != null){
            car_info = extras.getBundle("car_info");
            Rcv_CustomerId = extras.getString("vehicle_customer_id");
        }

        get_locations(Rcv_CustomerId);
    }
    public  void no_data_info(boolean visibility){
        if(visibility){
            IconNoData.setVisibility(View.GONE);
            LabelNoData.setVisibility(View.GONE);
        }else{
            IconNoData.setVisibility(View.VISIBLE);
            LabelNoData.setVisibility(View.VISIBLE);
        }
    }
    public void get_locations(String CustomerId){
        API api = APIClient.getApiNoToken();
        // The request uses the ids stored in SaveData, so it reflects whatever customer and
        // company are currently saved on the device.
        final SendBasicInformation customer_info = new SendBasicInformation();
        customer_info.setServerID(saveData.getPermanentServerID());
        customer_info.setCustomerID(saveData.getPermanentCustomerID());
        customer_info.setCompanyID(saveData.getPermanentCompanyID());
        customer_info.setKey(Links.Secretkey);
        Call<Model_CompanyLocations> call = api.get_My_Locations(customer_info);
        call.enqueue(new Callback<Model_CompanyLocations>() {
            @Override
            public void onResponse(Call<Model_CompanyLocations> call,
                                   Response<Model_CompanyLocations> response) {
                // Logs the whole response body as JSON, or "null" when there is none.
                Log.d("Locationresponse:" , "" +gson.toJson(response.body()));
                // Gson turns a null body into the text "null", so this branch runs only when the
                // response actually carried a body.
                if(!gson.toJson(response.body()).equalsIgnoreCase("null")){
                    info_model = response.body().getData();

                    spinner_locations.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapter, final View v,
                                                   int position, long id) {
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });

                }else{
                    no_data_info(true);
                }
            }
            // On failure nothing on screen changes, and info_model keeps its previous value.
            @Override
            public void onFailure(Call<Model_CompanyLocations> call, Throwable t) {
            }
        });
    }

    /*================================ACTION_BAR=====================================*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainMenu in the
                // task. FLAG_ACTIVITY_NEW_TASK is needed because the intent starts from the
                // application context rather than from an activity. This screen is not finished
                // here, so it only leaves the stack if the clear-top removes it.
                Intent i = new Intent(getApplicationContext() , MainMenu.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            default:
                break;
        }
        // true is returned for every item, so no menu event reaches the superclass.
        return true;
    }

    @Override
    protected void onResume() {
        // Does nothing beyond the default resume, so locations load only once, in onCreate.
        super.onResume();
    }
}
