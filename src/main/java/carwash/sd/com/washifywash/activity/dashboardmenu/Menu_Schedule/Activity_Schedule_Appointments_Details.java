/*
 * Shows a summary of a pending appointment and sends it to the server when the user confirms.
 * onCreate reads the times and display text from the intent, plus a nested "extra_info" bundle
 * that itself nests "car_info". init_widget fills the views from these values and from the profile
 * held in SaveData. The confirm button calls performConfirmAPI, which builds the request, shows
 * the progress dialog and enqueues a Retrofit call. The callbacks close that dialog and then
 * either move on to ActivitySavedAppointment or warn about the time slot.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.ConfirmAppointmentModelResponse;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.SendConfirmAppointment;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.SendConfirmAppointmentData;
import carwash.sd.com.washifywash.activity.thank_you_screen.ActivitySavedAppointment;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Schedule_Appointments_Details extends AppCompatActivity {

    ProgressDialog dialog;
    /**
     * extra_info sits inside the intent extras and car_info sits inside extra_info. init_widget
     * reads car_info, so both must be present.
     */
    Bundle extra_info, car_info, bundle;
    TextView car_time;
    /**
     * Filled in onCreate from the extras; date and time_start_end hold the same values as
     * date_display and time_display.
     */
    String start_time, end_time, time_display, date_display, price_total, car_type, total_time, time_start_end, date, vehicle_id, location_id;
    /**
     * Replaced in onCreate by the list from extra_info; performConfirmAPI joins its ids into the
     * request.
     */
    List<String> services_id = new ArrayList<>();
    RecyclerView recyclerView;

    TextView price_txt;
    TextView date_txt;
    TextView time_txt;

    TextView costumer_name_txt;
    TextView vehicle_txt;
    TextView email_txt;
    TextView phone_txt;
    EditText comment_txt;

    Button confirm_appointment;

    Gson gson;
    SaveData saveData;
    Costum_Dialog costum_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_appointment_details);

        // A custom title view replaces the default bar title, and onOptionsItemSelected handles
        // the home arrow.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_schedule_time);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        costum_dialog = new Costum_Dialog(Activity_Schedule_Appointments_Details.this);

        bundle = getIntent().getExtras();

        if (bundle != null) {

            extra_info = bundle.getBundle("extra_info");

            start_time = bundle.getString("start_time");
            end_time = bundle.getString("end_time");
            time_display = bundle.getString("time_display");
            date_display = bundle.getString("date_display");

            // The intent must carry an "extra_info" bundle with a nested "car_info" bundle,
            // because both are read without a null check.
            car_info = extra_info.getBundle("car_info");
            services_id = extra_info.getStringArrayList("services_id");
            car_type = extra_info.getString("car_type");
            total_time = extra_info.getString("total_time");
            price_total = extra_info.getString("price_total");

            // Time and date text shown on screen
            time_start_end = bundle.getString("time_display");
            date = bundle.getString("date_display");

            location_id = extra_info.getString("location_id");
            // car_info uses the same "vehicle_vehicle_id" and "vehicle_vehicle" keys that
            // Adapter_cars puts on the edit intent; this id is sent as VehicleID.
            vehicle_id = car_info.getString("vehicle_vehicle_id");

        }

        init_widget();

    }

    public void init_widget() {

        gson = new GsonBuilder().create();
        // SaveData supplies the profile fields shown here and the company, customer and server ids
        // sent on confirm.
        saveData = new SaveData(getApplicationContext());

        car_time = (TextView) findViewById(R.id.car_time_txt);
        price_txt = (TextView) findViewById(R.id.title_price);
        date_txt = (TextView) findViewById(R.id.date_txt);
        time_txt = (TextView) findViewById(R.id.time_txt);

        costumer_name_txt = (TextView) findViewById(R.id.costumer_name_txt);
        vehicle_txt = (TextView) findViewById(R.id.vehicle_name_txt);
        email_txt = (TextView) findViewById(R.id.email_txt);
        phone_txt = (TextView) findViewById(R.id.phone_txt);
        comment_txt = (EditText) findViewById(R.id.comment_txt);

        confirm_appointment = (Button) findViewById(R.id.confirm_appointment);

        // For car_type "Sedan" and total_time "45" this shows "Sedan / 45", and a price_total of
        // "25" shows as "$25".
        car_time.setText(car_type + " / " + total_time);

        price_txt.setText("$" + price_total);

        date_txt.setText(date);
        time_txt.setText(time_start_end);

        vehicle_txt.setText(car_info.getString("vehicle_vehicle"));
        costumer_name_txt.setText(saveData.get_Profile_FirstName() + " " + saveData.get_Profile_LastName());
        email_txt.setText(saveData.get_Profile_EmailID());
        phone_txt.setText(saveData.get_Profile_Phone());

        confirm_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performConfirmAPI();
            }
        });

    }

    /**
     * Builds a SendConfirmAppointment with the appointment details nested inside and posts it
     * without a token. The date and the start and end times are sent exactly as they came in the
     * extras.
     */
    private void performConfirmAPI(){

        SendConfirmAppointment model = new SendConfirmAppointment();
        SendConfirmAppointmentData modelData = new SendConfirmAppointmentData();

            modelData.setCarType(car_type);
            modelData.setComment(comment_txt.getText().toString());
            modelData.setCompanyID(saveData.getPermanentCompanyID());
            modelData.setCustomerID(saveData.getPermanentCustomerID());
            modelData.setEndTime(end_time);
            modelData.setAppointMentDate(date);
            modelData.setLocationID(location_id);
            modelData.setPrice(price_total);

            // Comma-separated list of selected service ids
            String services_string = "";
            // For ids ["12", "15"] the loop builds "12,15,", and the substring below drops the
            // last comma, giving "12,15".
            for(String services : services_id) {
                services_string += services + ",";
            }

            // Needs at least one service id, since substring(0, -1) on an empty string throws
            // StringIndexOutOfBoundsException.
            modelData.setSelectedServices(services_string.substring(0, services_string.length() - 1));
            modelData.setStartTime(start_time);
            modelData.setVehicleID(vehicle_id);

        model.setAppointmentDetail(modelData);
        model.setServerID(saveData.getPermanentServerID());
        // Links.Secretkey travels in the request body next to the server id.
        model.setKey(Links.Secretkey);

        API apiClient = APIClient.getApiNoToken();

          // Must run before enqueue, because both callbacks dismiss the dialog it creates.
          loading();
        System.out.println("SendDataSaveee"+gson.toJson(modelData));

        Call<ConfirmAppointmentModelResponse> call = apiClient.confirmAppointment(model);
        call.enqueue(new Callback<ConfirmAppointmentModelResponse>() {
            @Override
            public void onResponse(Call<ConfirmAppointmentModelResponse> call, Response<ConfirmAppointmentModelResponse> response) {

                dialog.dismiss();

                System.out.println("ResponseOnSaveApp"+gson.toJson(response.body()));

                // Gson writes a null body as the text "null", so a missing body goes to the else
                // branch and shows the time-slot warning. A body whose status is "0" only closes
                // the progress dialog.
                if(!gson.toJson(response.body()).equalsIgnoreCase("null")){

                    if(!response.body().getStatus().equalsIgnoreCase("0")){

                        Intent intent = new Intent(Activity_Schedule_Appointments_Details.this, ActivitySavedAppointment.class);
                        // If ActivitySavedAppointment is already in the task, CLEAR_TOP closes the
                        // activities above it instead of stacking a new copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }

                }
                else{
                    costum_dialog.warningDialog("", "The time slot already taken by another user please select other time slot");
                }


            }

            @Override
            public void onFailure(Call<ConfirmAppointmentModelResponse> call, Throwable t) {

                // A failed call only closes the progress dialog and shows nothing to the user.
                dialog.dismiss();


            }
        });



    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, marking each one as handled here.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A reply that lands later dismisses a dialog that is no longer showing.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Each call creates a new ProgressDialog and overwrites dialog, so the callbacks and onDestroy
     * dismiss only the latest one.
     */
    public void loading() {

        dialog = new ProgressDialog(Activity_Schedule_Appointments_Details.this, R.style.DialogThemeProgress);
        dialog.setTitle("Loading");
        dialog.setMessage("Please Wait!");
        dialog.show();


    }
}
