/*
 * Lets the user pick a new date and time slot for an existing appointment. On creation it reads
 * the location, duration, vehicle name, comment and current date from the intent extras and shows
 * that date. It then starts two independent asynchronous requests: one copies the stored
 * appointment's details into a shared Bundle, and the other fetches free times for the shown date.
 * Choosing a date in the dialog rewrites the date label and repeats the time request. Each time
 * reply builds a new list adapter from the returned data and the shared Bundle, and toggles the
 * no-data notice.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule_Edit;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.ModelPickDate;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.ModelSendTimeSchedule;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.adapter.AdapterDatePickEdit;
import carwash.sd.com.washifywash.model.ModelResponseEditAppointment;
import carwash.sd.com.washifywash.model.ModelSendEditAppoitment;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityScheduleTimeEdit extends AppCompatActivity implements View.OnClickListener{

    SaveData saveData;
    Gson gson;
    ProgressDialog dialog;
    TextView btnDatePicker, btnTimePicker;
    ImageView IconNoData;
    TextView LabelNoData;
    String location_id, time, car_name, appointemt_id,comment;
    Bundle extra_information, car_info;
    RecyclerView recy_date_pick;
    AdapterDatePickEdit adapter;
    private int mYear, mMonth, mDay, mHour, mMinute;
    TextView txtDate,txtTime;
    /**
     * Holds the appointment's date from the extras; its text is the first date sent with the time
     * request.
     */
    String appoint_date = "";

    /**
     * Filled by getAppointmentDetail and passed to every adapter built in getDates, so the time
     * list receives the appointment's vehicle, services, price and invoice fields.
     */
    Bundle data_from_call = new Bundle();
    Bundle data_fromCall = new Bundle();
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_time2);


         getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
         getSupportActionBar().setCustomView(R.layout.title_edit_time);
         getSupportActionBar().setDisplayShowTitleEnabled(true);
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
         getSupportActionBar().setElevation(0);


         Bundle extras = getIntent().getExtras();
        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();
        extra_information = getIntent().getExtras();
        if (extras != null){
            location_id = extras.getString("location_id");
            time = extras.getString("total_time");
            car_name = extras.getString("vehicle_name");
            appointemt_id = extras.getString("appointment_id");
            comment = extras.getString("comment");
            appoint_date = extras.getString("appoint_date");
            System.out.println("sending apointment" + appoint_date + " " + location_id );
        }

        // The date button is the only view this activity registers itself as the click listener
        // for.
        btnDatePicker = (TextView) findViewById(R.id.btn_date);

        txtDate = (TextView) findViewById(R.id.in_date);

        IconNoData = (ImageView) findViewById(R.id.icon_no_data);
        LabelNoData = (TextView) findViewById(R.id.txt_no_data);
        //saving data by the help of SaveData
        saveData = new SaveData(getApplicationContext());

        //making notice image and name invisible for showing
        IconNoData.setVisibility(View.GONE);
        LabelNoData.setVisibility(View.GONE);

        btnDatePicker.setOnClickListener(this);


        recy_date_pick = (RecyclerView) findViewById(R.id.recy_time_pick);
        recy_date_pick.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));


        // The label must hold the date before getDates runs, because getDates reads its request
        // date from this text.
        txtDate.setText(appoint_date);
        // The notice starts visible and stays so until a time reply hides it.
        no_data_info(true);

        // Neither request waits for the other. The first time request therefore uses the location
        // and duration from the extras, and later date picks use whatever the detail reply has
        // written into those fields.
        getAppointmentDetail();

        getDates();


    }

    /**
     * Requests the available times for the location, duration and the date shown in txtDate, shows
     * a progress dialog while waiting, and puts a new adapter on the list for each response.
     */
    private void getDates(){
        final ModelSendTimeSchedule model = new ModelSendTimeSchedule();
        model.setServerID(saveData.getPermanentServerID());
        model.setCompanyID(saveData.getPermanentCompanyID());
        model.setLocationID(location_id);
        model.setTime(time);
        // The date is sent exactly as the label shows it: the extra's text at first, then the
        // M/d/yyyy form written by the picker.
        model.setDate(txtDate.getText().toString());
        model.setKey(Links.Secretkey);
        System.out.println("models is " + gson.toJson(model));

        // loading puts a new dialog in the shared field, and both callbacks below dismiss whatever
        // that field holds.
        loading();
        API apiClient = APIClient.getApiNoToken();
        Call<ModelPickDate> call = apiClient.getDates(model);
        call.enqueue(new Callback<ModelPickDate>() {
            @Override
            public void onResponse(Call<ModelPickDate> call, Response<ModelPickDate> response) {
                dialog.dismiss();
                System.out.println("response is" + gson.toJson(response.body()));
                // Gson serializes a null body as the text "null", so this test catches an empty
                // reply before getStatus is called on it.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")){
                    // A status of "0" means the server offered no times, and the notice is shown
                    // instead of a list.
                    if (!response.body().getStatus().equalsIgnoreCase("0")){
                        // The adapter gets the shared Bundle and the date text as it is at this
                        // moment.
                        adapter = new AdapterDatePickEdit(ActivityScheduleTimeEdit.this, getApplicationContext(), response.body().getData(),data_from_call,txtDate.getText().toString());
                        recy_date_pick.setAdapter(adapter);
                        if (recy_date_pick.getAdapter().getItemCount() > 1) {
                            no_data_info(false);
                        } else if (recy_date_pick.getAdapter().getItemCount() == 0) {
                            no_data_info(true);
                        }

                    } else{ no_data_info(true);}

                } else{no_data_info(true);
                }
            }

            @Override
            public void onFailure(Call<ModelPickDate> call, Throwable t) {
                dialog.dismiss();
            }
        });

    }

    private void first_time_select(){
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy ");
        String formatedDate = dateFormat.format(c.getTime());
        btnDatePicker.setText("Change");
        getDates();
    }
    private void getAppointmentDetail() {
        ModelSendEditAppoitment model = new ModelSendEditAppoitment();
        model.setCompanyID(saveData.getPermanentCompanyID());
        model.setCustomerID(saveData.getPermanentCustomerID());
        model.setAppointmentID(appointemt_id);
        model.setKey(Links.Secretkey);
        model.setServerID(saveData.getPermanentServerID());

        API apiClient = APIClient.getApiNoToken();
        Call<ModelResponseEditAppointment> call = apiClient.getEditAppointmentData(model);
        call.enqueue(new Callback<ModelResponseEditAppointment>() {
            @Override
            public void onResponse(Call<ModelResponseEditAppointment> call, Response<ModelResponseEditAppointment> response) {
                // This uses the same "null" text test on the body and also requires a non-empty
                // data list. Only the first entry of that list is read.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null") && response.body().getData() != null && !response.body().getData().isEmpty()){

                    // Overwriting time and location_id makes each later getDates call request
                    // slots with the stored appointment's duration and location.
                    time = response.body().getData().get(0).getTime();
                    location_id = response.body().getData().get(0).getLocationID();

                    data_from_call.putString("total_time",time);
                    // This records the label's text at the moment the reply arrives, so a date
                    // picked afterwards is not written into this key.
                    data_from_call.putString("AppointMentDate",txtDate.getText().toString());
                    data_from_call.putString("VehicleID",response.body().getData().get(0).getVehicleID());
                    data_from_call.putString("LocationID",response.body().getData().get(0).getLocationID());
                    data_from_call.putString("SelectedServices",response.body().getData().get(0).getSelectedServices());
                    data_from_call.putString("CarType",response.body().getData().get(0).getCarType());
                    data_from_call.putString("Price",response.body().getData().get(0).getPrice());
                    data_from_call.putString("InvoiceId",response.body().getData().get(0).getInvoiceID());
                    data_from_call.putString("AppointmentId",response.body().getData().get(0).getPreviousAppointmentID());
                    data_from_call.putString("PreviousAppointmentID",response.body().getData().get(0).getPreviousAppointmentID());
                    // The vehicle name and comment come from the intent extras rather than from
                    // the reply.
                    data_from_call.putString("VehicleName",car_name);
                    data_from_call.putString("comment",comment);
                }

            }
            @Override
            public void onFailure(Call<ModelResponseEditAppointment> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v == btnDatePicker) {

            // Get Current Date
            final Calendar c = Calendar.getInstance();
            // The picker opens on today's date, not on the appointment's date.
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(this,R.style.DialogTheme,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            btnDatePicker.setText("Change");
                            // DatePicker months count from zero, so one is added, and no zero
                            // padding is applied. For example, monthOfYear 11 and dayOfMonth 3
                            // give "12/3/" followed by the year.
                            txtDate.setText( (monthOfYear + 1 + "/" + dayOfMonth + "/" + year));
                            // Each date pick triggers a fresh time request, and that request
                            // replaces the list adapter.
                            getDates();

                        }
                    }, mYear, mMonth, mDay);
            // The earliest selectable moment is set one second before now, so past days are
            // blocked while today stays selectable.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datePickerDialog.show();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                //send the string of title to the fragment where ui has to change
                MainMenu.fragment_selected = "apointment_edit_selected";
                finish();

                break;
        }
        // True is returned for every menu item, including ones not handled by the switch.
        return true;
    }

    /**
     * Hiding uses INVISIBLE, which keeps the views' layout space, whereas onCreate first hides
     * them with GONE.
     */
    public void no_data_info(boolean visivility) {
        if (visivility) {
            IconNoData.setVisibility(View.VISIBLE);
            LabelNoData.setVisibility(View.VISIBLE);
        } else {
            IconNoData.setVisibility(View.INVISIBLE);
            LabelNoData.setVisibility(View.INVISIBLE);
        }
    }
    public void loading() {
        // Each call builds and shows a new progress dialog with the app's progress theme,
        // replacing the reference to any earlier dialog.
        dialog = new ProgressDialog(this,R.style.DialogThemeProgress);
        dialog.setTitle("Loading");
        dialog.setMessage("Please Wait!");
        dialog.show();
    }
}
