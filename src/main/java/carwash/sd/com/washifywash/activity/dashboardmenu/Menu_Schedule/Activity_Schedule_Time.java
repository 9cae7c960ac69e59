/*
 * Shows the bookable time slots for one date and lets the user choose another date. onCreate reads
 * the booking extras, binds the views and calls first_time_select, which puts today's date into
 * txtDate and starts the first fetch. getDates sends the saved server and company ids, the
 * location id, the total time and the text of txtDate to the schedule endpoint. On a usable reply
 * it builds a new AdapterDatePick from the returned data, the whole extras bundle and that same
 * date string. Each date picked in the dialog is written to txtDate and runs getDates again, so
 * the on-screen date always matches the request that follows it.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule;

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
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.adapter.AdapterDatePick;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.ModelPickDate;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.ModelSendTimeSchedule;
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

public class Activity_Schedule_Time extends AppCompatActivity implements View.OnClickListener{

    /**
     * txtDate's text is the only record of the selected date. getDates reads it both for the
     * request and for the adapter.
     */
    TextView txtDate, txtTime, btnDatePicker , btnTimePicker;
    /**
     * mYear, mMonth and mDay are refilled from the current calendar each time the picker opens, so
     * it always starts on today. mMonth is zero-based, as Calendar returns it.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * loading() sets this before each request, and both callbacks in getDates dismiss it.
     */
    ProgressDialog dialog;
    Gson gson;
    SaveData saveData;
    RecyclerView recy_date_pick;
    AdapterDatePick adapter;

    ImageView  IconNoData;
    TextView  LabelNoData;
    String car_type , price , time , location_id;
    Bundle  car_info;
    /**
     * Holds the full incoming extras, not only the fields copied below. It is handed to every
     * AdapterDatePick built in getDates and is null if the activity was started without extras.
     */
    Bundle extra_information;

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

        // Both references come from the same getExtras call.
        Bundle bundle = getIntent().getExtras();
        extra_information = getIntent().getExtras();

        // Without extras these fields stay null, and getDates then sends a null location id and
        // time.
        if(bundle != null){
            car_type = bundle.getString("car_type");
            price = bundle.getString("price_total");
            time = bundle.getString("total_time");
            car_info = bundle.getBundle("car_info");
            location_id = bundle.getString("location_id");
        }

        btnDatePicker=(TextView)findViewById(R.id.btn_date);
        txtDate=(TextView)findViewById(R.id.in_date);

        IconNoData = (ImageView) findViewById(R.id.icon_no_data);
        LabelNoData = (TextView) findViewById(R.id.txt_no_data);
        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();

        btnDatePicker.setOnClickListener(this);

        recy_date_pick = (RecyclerView) findViewById(R.id.recy_time_pick);
        // A grid with span count 1 lays the slots out as a single vertical column.
        recy_date_pick.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));

        // Hides the empty-state views before the first request returns.
        no_data_info(false);
        first_time_select();

    }

    /**
     * Seeds the date with today so slots load as soon as the screen opens, before the user touches
     * the picker.
     */
    private void first_time_select() {
        Calendar c = Calendar.getInstance();
        // This pattern zero-pads month and day. Dates chosen later in the picker are sent
        // unpadded.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String strDate = sdf.format(c.getTime());
        btnDatePicker.setText("Change");
        txtDate.setText(strDate);
        getDates();
    }

    private void getDates(){
        final ModelSendTimeSchedule sendInformation = new ModelSendTimeSchedule();
        sendInformation.setServerID(saveData.getPermanentServerID());
        sendInformation.setCompanyID(saveData.getPermanentCompanyID());
        sendInformation.setLocationID(location_id);
        sendInformation.setTime(time);
        // The progress dialog is shown before the call is enqueued, and both onResponse and
        // onFailure dismiss it.
        loading();
        sendInformation.setDate(txtDate.getText().toString());
        sendInformation.setKey(Links.Secretkey);

        // Uses the client without an auth token; the request body carries the key from Links
        // instead.
        API apiClient = APIClient.getApiNoToken();
        Call<ModelPickDate> call = apiClient.getDates(sendInformation);

        call.enqueue(new Callback<ModelPickDate>() {
            @Override
            public void onResponse(Call<ModelPickDate> call,
                                   Response<ModelPickDate> response) {
                dialog.dismiss();
                // Gson serialises a null body as the text "null", so this test catches a missing
                // body, for example when Retrofit returns no body for a non-2xx response.
                if(!gson.toJson(response.body()).equalsIgnoreCase("null")){
                    // Any status other than "0" is treated as success and replaces the adapter.
                    if(!response.body().getStatus().equalsIgnoreCase("0")){
                        adapter = new AdapterDatePick(
                                Activity_Schedule_Time.this,
                                getApplicationContext(),
                                 response.body().getData(), extra_information,txtDate.getText().toString());
                        recy_date_pick.setAdapter(adapter);

                        // The empty-state views are hidden only when there are two or more items.
                        // With zero items, or exactly one, they stay visible, so a reply with 3
                        // slots hides them and a reply with 1 shows them beside that row.
                        if(recy_date_pick.getAdapter().getItemCount() > 1){
                            no_data_info(false);
                        }else if(recy_date_pick.getAdapter().getItemCount() == 0){
                            no_data_info(true);
                        }else if(recy_date_pick.getAdapter().getItemCount() == 1){
                            no_data_info(true);
                        }
                    }else{
                        // When the status is "0" the empty-state views stay hidden and the
                        // previous adapter and list remain on screen.
                        no_data_info(false);
                    }

                }else{
                    no_data_info(true);
                }
            }
            @Override
            public void onFailure(Call<ModelPickDate> call, Throwable t) {
                // On a network or parsing failure the empty-state views appear, while any earlier
                // adapter is left in place.
                dialog.dismiss();
                no_data_info(true);
            }
        });
    }

    /**
     * true makes the empty-state icon and label visible. false uses INVISIBLE, so they keep their
     * space in the layout.
     */
    public  void no_data_info(boolean visibility){
        if(visibility){
            IconNoData.setVisibility(View.VISIBLE);
            LabelNoData.setVisibility(View.VISIBLE);
        }else{
            IconNoData.setVisibility(View.INVISIBLE);
            LabelNoData.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        // Only the date button registers this listener.
        if (v == btnDatePicker) {

            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(this,R.style.DialogTheme,new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    btnDatePicker.setText("Change");
                    // monthOfYear is zero-based, so 1 is added. monthOfYear 2 with dayOfMonth 5
                    // becomes "3/5/" followed by the year.
                    txtDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    getDates();

                }
            }, mYear, mMonth, mDay);
                // Setting the minimum to one second before now keeps today selectable while
                // disabling every earlier day.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datePickerDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up closes this screen and returns to the caller. true is returned for every item, so all
        // menu events are consumed here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * Creates a new dialog on each call and overwrites the field.
     */
    public void loading(){
        dialog = new ProgressDialog(this, R.style.DialogThemeProgress);
        dialog.setTitle("Loading");
        dialog.setMessage("Please Wait!");
        dialog.show();
    }
}
