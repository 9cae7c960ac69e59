/*
 * Lets the user pick a day for a wash appointment and lists the time slots the server returns for
 * that day. onCreate reads the booking extras, binds the views and calls first_time_select, which
 * fills the date text with today and calls getDates. Each later choice in the date picker writes a
 * new date and calls getDates again. getDates sends that date with the location, total time and
 * stored IDs, shows a progress dialog through loading, and in its callback dismisses the dialog
 * and either attaches a new AdapterDatePick or shows the no-data icon and label.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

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

public class ActivityScheduleTime extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recy_date_pick;
    TextView btnDatePicker,btnTimePicker,txtDate,txtTime;

    private int mYear, mMonth, mDay, mHour, mMinute;

    /**
     * Same bundle as the intent extras, handed as is to every AdapterDatePick built in getDates.
     */
    Bundle extra_information;
    Gson gson;
    /**
     * Set by loading and dismissed in both getDates callbacks, so loading has to run before the
     * request is enqueued.
     */
    ProgressDialog dialog;
    AdapterDatePick adapter;
    SaveData saveData;
    ImageView IconNoData;
    TextView LabelNoData;
    /**
     * Filled from the intent extras in onCreate; appoint_date starts as an empty string, but
     * Bundle.getString returns null when extras exist without that key.
     */
    String car_type,price,time,location_id,appoint_date="";
    Bundle car_info;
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
        // extras and extra_information hold the same bundle; without extras the strings keep their
        // defaults.
        extra_information=getIntent().getExtras();
        if(extras!=null){
            car_type=extras.getString("car_type");
            price=extras.getString("price_total");
            time=extras.getString("total_time");
            car_info=extras.getBundle("car_info");
            location_id=extras.getString("location_id");
            appoint_date=extras.getString("appoint_date");
        }

        btnDatePicker=(TextView)findViewById(R.id.btn_date);
        txtDate=(TextView)findViewById(R.id.in_date);
        // This text shows only until first_time_select overwrites it with today's date.
        txtDate.setText(appoint_date);
        IconNoData=(ImageView)findViewById(R.id.icon_no_data);
        LabelNoData=(TextView)findViewById(R.id.txt_no_data);

        saveData=new SaveData(getApplicationContext());
        gson=new GsonBuilder().create();

        btnDatePicker.setOnClickListener(this);
        recy_date_pick=(RecyclerView)findViewById(R.id.recy_time_pick);
        recy_date_pick.setLayoutManager(new GridLayoutManager(getApplicationContext(),1));

        // Hides the no-data views before the first request; the request's callback decides whether
        // they come back.
        no_data_info(false);
        first_time_select();

    }


    /**
     * Seeds the date text with today in MM/dd/yyyy form, followed by the space the pattern ends
     * with, then loads slots for that day.
     */
    private void first_time_select() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy ");
        String formattedDate = df.format(c.getTime());
        System.out.println("str print "+formattedDate);

        // The button reads Change because a date is already filled in.
        btnDatePicker.setText("Change");
        txtDate.setText(formattedDate);

        getDates();
    }

    /**
     * Reads the date from txtDate when the request is built, so callers must set txtDate first;
     * the same text is also passed to the adapter.
     */
    private void getDates(){
        final ModelSendTimeSchedule model=new ModelSendTimeSchedule();
        model.setServerID(saveData.getPermanentServerID());
        model.setCompanyID(saveData.getPermanentCompanyID());
        model.setLocationID(location_id);
        model.setTime(time);
        loading();
        model.setDate(txtDate.getText().toString());
        model.setKey(Links.Secretkey);
        API api= APIClient.getApiNoToken();
        Call<ModelPickDate> fetch=api.getDates(model);
        fetch.enqueue(new Callback<ModelPickDate>() {
            @Override
            public void onResponse(Call<ModelPickDate> call, Response<ModelPickDate> response) {
                dialog.dismiss();
                // Gson serialises a null body as the text null, so a missing body skips getStatus
                // and shows the no-data views.
                if(!gson.toJson(response.body()).equalsIgnoreCase("null")){
                    // A status of 0 means no slots; any other status builds a new adapter over the
                    // returned data.
                    if(!response.body().getStatus().equalsIgnoreCase("0")) {
                        adapter = new AdapterDatePick(ActivityScheduleTime.this,getApplicationContext(), response.body().getData(),extra_information,txtDate.getText().toString());
                        recy_date_pick.setAdapter(adapter);

                        // An empty data list shows the no-data views, and one or more items hides
                        // them.
                        if (recy_date_pick.getAdapter().getItemCount() > 0) {
                            no_data_info(false);
                        } else if(recy_date_pick.getAdapter().getItemCount() == 0){
                            no_data_info(true);
                        }

                    }else {
                        no_data_info(true);
                    }
                } else {
                    no_data_info(true);
                }
            }

            @Override
            public void onFailure(Call<ModelPickDate> call, Throwable t) {
                // On a network or conversion failure the loading dialog is closed and the no-data
                // views are shown.
                dialog.dismiss();
                no_data_info(true);
            }
        });
    }

    public void no_data_info(boolean visibility){
        if (visibility==true){
            IconNoData.setVisibility(View.VISIBLE);
            LabelNoData.setVisibility(View.VISIBLE);
        }else {
            IconNoData.setVisibility(View.INVISIBLE);
            LabelNoData.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnDatePicker) {
            final Calendar c = Calendar.getInstance();


            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityScheduleTime.this, R.style.DialogTheme,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            btnDatePicker.setText("Change");
                            // monthOfYear is zero based, so month index 2 with day 5 writes 3/5/
                            // followed by the year, with no zero padding and no trailing space,
                            // unlike first_time_select.
                            txtDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                            getDates();
                        }
                    }, mYear, mMonth, mDay);

            // The minimum date is one second before now, so days before today cannot be picked.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datePickerDialog.show();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return true;
    }

    /**
     * Replaces the dialog field with a newly shown progress dialog; the getDates callbacks dismiss
     * whatever dialog the field holds.
     */
    public void loading(){
        dialog=new ProgressDialog(this,R.style.DialogThemeProgress);
        dialog.setTitle("Loading");
        dialog.setMessage("Please Wait!");
        dialog.show();
    }
}
