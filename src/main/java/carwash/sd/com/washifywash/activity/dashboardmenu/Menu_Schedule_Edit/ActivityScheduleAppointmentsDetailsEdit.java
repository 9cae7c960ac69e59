/*
 * Shows an edited appointment for confirmation and then submits it. onCreate copies the
 * appointment values from the Intent's "extra_info" bundle into fields, and init_widget shows them
 * beside the profile read from SaveData and wires the button. A click runs performConfirmAPI,
 * which builds a ModelSendStoreEditAppointment from those fields plus the current comment text,
 * shows a progress dialog and sends the request asynchronously through storeEdit. Both callbacks
 * dismiss the dialog, and only a non-null body whose status is not "0" opens
 * ActivitySavedAppointmentEdit.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule_Edit;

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
import carwash.sd.com.washifywash.activity.thank_you_screen.ActivitySavedAppointmentEdit;
import carwash.sd.com.washifywash.model.ConfirmAppointmentModelResponse;
import carwash.sd.com.washifywash.model.ModelSendStoreEditAppointment;
import carwash.sd.com.washifywash.model.ModelSendStoreEditAppointmentDetail;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityScheduleAppointmentsDetailsEdit extends AppCompatActivity {

    RecyclerView recyclerView;
    Gson gson;
    TextView car_time;
    Bundle extras, bundle;
    TextView price_txt;
    /**
     * These strings are set once in onCreate and read by init_widget and performConfirmAPI. The ""
     * defaults for services_id and Comment last only when there are no extras, because
     * Bundle.getString returns null for a key that is absent.
     */
    String start_time, end_time, time_display, date_display, services_id = "", car_type, total_time, price_total, time_start_end, date,
            location_id,  invoiceId, oldAppointmentId, vehicle_id, vehicleName,Comment="";

    TextView date_txt;
    TextView time_txt;
    TextView costumer_name_txt;
    TextView vehicle_txt;
    TextView email_txt;
    TextView phone_txt;
    EditText comment_txt;
    Button confirm_appointment;
    SaveData saveData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_appointment_details);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_appointment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        extras = getIntent().getExtras();
        // Whenever the intent has extras, it must carry a bundle under "extra_info", and that
        // bundle must hold "VehicleName", because init_widget calls replaceAll on vehicleName.
        if (extras != null) {
            bundle = extras.getBundle("extra_info");
            start_time = bundle.getString("start_time");
            end_time = bundle.getString("end_time");
            time_display = bundle.getString("time_display");
            date_display = bundle.getString("date_display");
            services_id = bundle.getString("SelectedServices");
            car_type = bundle.getString("CarType");
            total_time = bundle.getString("total_time");
            price_total = bundle.getString("Price");
            // time_start_end and date reuse the "time_display" and "date_display" keys, so they
            // hold the same text as time_display and date_display. date is both shown on screen
            // and sent as the appointment date.
            time_start_end = bundle.getString("time_display");
            date = bundle.getString("date_display");
            location_id = bundle.getString("LocationID");
            invoiceId = bundle.getString("InvoiceId");
            oldAppointmentId = bundle.getString("AppointmentId");
            vehicle_id = bundle.getString("VehicleID");
            vehicleName = bundle.getString("VehicleName");
            Comment = bundle.getString("comment");

        }
        // Runs only after the bundle is read, because it fills the views from those fields.
        init_widget();
    }
    public void init_widget() {
        // This Gson serves only for logging and for the null-body check in onResponse.
        gson = new GsonBuilder().create();
        saveData=new SaveData(getApplicationContext());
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
        // For car_type "SUV" and total_time "45" this shows "SUV / 45"; a null value would show as
        // the text "null".
        car_time.setText(car_type + " / " + total_time);
        // The price text is shown unformatted after a dollar sign, so "25.00" becomes "$25.00".
        price_txt.setText("$" + price_total);
        date_txt.setText(date);
        time_txt.setText(time_start_end);
        // Every slash becomes a space and the ends are then trimmed, so "Honda/Civic/" turns into
        // "Honda Civic " and then "Honda Civic".
        vehicle_txt.setText(vehicleName.replaceAll("/"," ").trim());
        costumer_name_txt.setText(saveData.get_Profile_FirstName()+" "+saveData.get_Profile_LastName());
        email_txt.setText(saveData.get_Profile_EmailID());
        phone_txt.setText(saveData.get_Profile_Phone());
        // The saved comment only pre-fills the box; performConfirmAPI sends whatever text the box
        // holds when the button is tapped.
        comment_txt.setText(Comment);
        confirm_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performConfirmAPI();
            }
        });
    }

    ProgressDialog dialog;
    /**
     * Each tap builds a fresh request, so any edit made to the comment box between taps is picked
     * up. The company and customer IDs come from SaveData, and every other value comes from the
     * fields set in onCreate.
     */
    private void performConfirmAPI() {
        ModelSendStoreEditAppointment model=new ModelSendStoreEditAppointment();
        ModelSendStoreEditAppointmentDetail modelData=new ModelSendStoreEditAppointmentDetail();
        modelData.setCarType(car_type);
        modelData.setComment(comment_txt.getText().toString());
        modelData.setCompanyID(saveData.getPermanentCompanyID());
        modelData.setCustomerID(saveData.getPermanentCustomerID());
        modelData.setEndTime(end_time);
        modelData.setLocationID(location_id);
        modelData.setPrice(price_total);
        modelData.setSelectedServices(services_id);
        modelData.setStartTime(start_time);
        modelData.setInvoiceID(invoiceId);
        modelData.setPreviousAppointmentID(oldAppointmentId);
        modelData.setVehicleID(vehicle_id);
        // The appointment date sent is the "date_display" text from the bundle, the same string
        // shown in date_txt.
        modelData.setAppointMentDate(date);
        model.setAppointmentDetail(modelData);
        model.setKey(Links.Secretkey);
        // Only the appointment detail is logged, so the secret key stays out of the log
        System.out.println("model isss "+gson.toJson(modelData));
        // loading assigns the dialog field before the call is queued, so both callbacks can
        // dismiss it.
        loading();
        API apiClient = APIClient.getApiNoToken();
        Call<ConfirmAppointmentModelResponse> call= apiClient.storeEdit(model);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers
        // onResponse or onFailure back on the main thread, so the callbacks can touch the UI.
        call.enqueue(new Callback<ConfirmAppointmentModelResponse>() {
            @Override
            public void onResponse(Call<ConfirmAppointmentModelResponse> call, Response<ConfirmAppointmentModelResponse> response) {
                dialog.dismiss();
                // Gson turns a null body, as Retrofit gives on an error response, into the text
                // "null", which takes the else branch. A refusal (status "0") does nothing.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")){
                    // The status is compared with "0" ignoring case, and any other value, such as
                    // "1", counts as success.
                    if (!response.body().getStatus().equalsIgnoreCase("0")){
                        System.out.println("response is "+(gson.toJson(response.body())));
                        Intent intent=new Intent(ActivityScheduleAppointmentsDetailsEdit.this, ActivitySavedAppointmentEdit.class);
                        // FLAG_ACTIVITY_CLEAR_TOP means that if ActivitySavedAppointmentEdit is
                        // already in the task, the activities above it are closed and that
                        // instance is brought forward instead of a new one being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }else{
                    System.out.println("Errorrr");
                }
            }
            @Override
            public void onFailure(Call<ConfirmAppointmentModelResponse> call, Throwable t) {
                // A network or conversion failure only closes the dialog, so the screen stays open
                // and the user can tap confirm again.
                dialog.dismiss();
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes this screen, and returning true marks every item as
        // handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();

    }
    public void loading(){
        // Each call creates a new dialog and overwrites the dialog field, and the callbacks
        // dismiss whichever dialog that field holds when they run.
        dialog = new ProgressDialog(this, R.style.DialogThemeProgress);
        dialog.setTitle("Loading");
        dialog.setMessage("Please Wait!");
        dialog.show(); }
}
