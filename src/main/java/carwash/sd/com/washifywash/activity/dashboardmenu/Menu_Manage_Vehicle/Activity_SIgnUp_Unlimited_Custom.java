/*
 * Lets a customer pick a recurring or unlimited wash service for a vehicle, then submits that
 * vehicle with the chosen service to the server. The vehicle's plate, make, model, year, RFID tag
 * and image URL arrive as intent extras. onCreate sets up the action bar and calls create_widgets,
 * which replaces empty extras with "none" and loads the service list for type "1". Each radio
 * button sets a new service type and reloads the list through get_services, whose callback fills
 * the spinner. Choosing an entry copies its ID, price, duration and type into fields that sign_up
 * later sends. A successful sign-up opens the thank-you screen; otherwise a dialog shows the
 * server message or an error, and the network callbacks dismiss the shared progress dialog.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Get_Car_Year_Data;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Unlimited_Services;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Unlimited_Services_Data;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.Model_Send_Service_Type;
import carwash.sd.com.washifywash.model.Model_Signup_Car;
import carwash.sd.com.washifywash.model.Model_Signup_Car_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeWarningDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_SIgnUp_Unlimited_Custom extends AppCompatActivity  {


    Spinner spinner_service;
    Spinner spinner_brand;
    Spinner spinner_model;
    Spinner spinner_year;
    /**
     * Service type sent to the server, set to "1" by the recurring radio button and "2" by the
     * unlimited one. A spinner selection then overwrites it with the chosen service's own type, so
     * sign_up sends that value.
     */
    String str_service_type;
    EditText edt_price;
    RadioButton radio_recurring,radio_unlimited;

    String vehicle_is_decline;
    String str_spinner_model,str_spinner_brand,str_spinner_year;
    SaveData saveData;
    Gson gson;
    String Import_CarImage,Import_Plate_Number,Import_Make,Import_Model,Import_Year,Import_Rfid;
    String vehicle_vehicle_id;
    String vehicle_customer_id;
    String vehicle_vehicle;
    String vehicle_rfid_tag;
    String vehicle_is_suspend;
    String vehicle_is_service_expired;
    String vehicle_next_payment_date;
    String vehicle_is_cancelled;
    String vehicle_is_unlimited;
    /**
     * vehicle_service_id, vehicle_unlimited_month_duration and vehicle_service_price are set only
     * by the service spinner listener in get_services, and sign_up reads them from there.
     */
    String vehicle_service_id;
    String vehicle_unlimited_month_duration;
    String vehicle_service_price;
    String vehicle_status;
    String vehicle_is_recurring;
    String vehicle_change;
    String vehicle_assign;
    String vehicle_service_name;
    String vehicle_next_payment_date_on_renew_or_extend;

    /**
     * Selected spinner index plus one, so the first entry maps to 1, which the save button
     * refuses. It holds 0 until the spinner listener first runs.
     */
    int ServicePosition;
    /**
     * index_service is the position the service spinner is set to after each reload. Nothing in
     * this class changes it from 0, so every reload starts at the first entry.
     */
    int index_brand = 0, index_model = 0, index_service = 0;

    List<Model_Get_Car_Year_Data> info_brand;
    List<Model_Get_Car_Year_Data> info_model;
    /**
     * Replaced on each successful get_services response. The spinner listener indexes it by
     * spinner position, which lines up because populateSpinner_Services builds the labels in the
     * same order.
     */
    List<Model_Unlimited_Services_Data> info_services;


    /**
     * Progress dialog created by loading and dismissed by the network callbacks and onPause. It is
     * null when no dialog has been created or after onPause.
     */
    Dialog dialog;

    Button btn_save;

    Costum_Dialog costum_dialog;
    EditText edt_plate_number;
    LinearLayout lin_spinners;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__sign_up__unlimited_custom);

        // Showing only the custom view hides the default title in favour of the titlevehicleinfo
        // layout set on the next line.
        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlevehicleinfo);
        getSupportActionBar()
                .setBackgroundDrawable(
                        this.getApplicationContext()
                                .getResources()
                                .getDrawable(R.drawable.custom_gradient_bg_header));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        costum_dialog = new Costum_Dialog(this);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        str_spinner_year = "1904";

        create_widgets();

    }

    public void create_widgets() {


        spinner_service = (Spinner) findViewById(R.id.select_service_spinner);

        edt_price = (EditText) findViewById(R.id.price_edit_text);
        edt_price.setEnabled(false);

        lin_spinners = (LinearLayout) findViewById(R.id.lin_spinners);


        radio_recurring = (RadioButton) findViewById(R.id.recurring_radiobutton);
        radio_unlimited = (RadioButton) findViewById(R.id.unlimited_radiobutton);


        btn_save = (Button) findViewById(R.id.save_car_btn);

        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();



        // Every extra key is read directly, so this screen expects the caller to supply all six
        // values.
        Bundle extras = getIntent().getExtras();

        Import_CarImage = extras.getString("car_url_image");
        Import_Plate_Number = extras.getString("car_plate");
        Import_Make = extras.getString("car_make");
        Import_Model = extras.getString("car_model");
        Import_Year = extras.getString("car_year");
        Import_Rfid = extras.getString("car_rfid_tag");



        // An empty value becomes "none", so the request carries non-empty text for that field;
        // otherwise the extra is read again and keeps its value. For example, an empty
        // "car_rfid_tag" is sent as the RFID tag "none". The five checks below follow the same
        // rule.
        if(!Import_CarImage.equalsIgnoreCase("") && Import_CarImage != "SAFE_PARCELABLE_NULL_STRING"){
            Import_CarImage = extras.getString("car_url_image");
        }else {
            Import_CarImage = "none";
        }


        if(!Import_Plate_Number.equalsIgnoreCase("") && Import_Plate_Number != "SAFE_PARCELABLE_NULL_STRING"){
            Import_Plate_Number = extras.getString("car_plate");
        }else {
            Import_Plate_Number = "none";
        }


        if(!Import_Make.equalsIgnoreCase("") && Import_Make != "SAFE_PARCELABLE_NULL_STRING"){
            Import_Make = extras.getString("car_make");
        }else {
            Import_Make = "none";
        }


        if(!Import_Model.equalsIgnoreCase("") && Import_Model != "SAFE_PARCELABLE_NULL_STRING"){
            Import_Model = extras.getString("car_model");
        }else {
            Import_Model = "none";
        }


        if(!Import_Year.equalsIgnoreCase("") && Import_Year != "SAFE_PARCELABLE_NULL_STRING"){
            Import_Year = extras.getString("car_year");
        }else {
            Import_Year = "none";
        }


        if(!Import_Rfid.equalsIgnoreCase("") && Import_Rfid != "SAFE_PARCELABLE_NULL_STRING"){
            Import_Rfid = extras.getString("car_rfid_tag");
        }else {
            Import_Rfid = "none";
        }







        // Loads the recurring ("1") list first, so the spinner has entries before any radio button
        // is touched.
        str_service_type = "1";
        get_services();



        radio_recurring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicking reloads the list even when this type is already active. The listener
                // attached in get_services then refreshes the price and IDs for the new list.
                str_service_type = "1";

                get_services();

            }
        });



        radio_unlimited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                str_service_type = "2";

                get_services();
            }
        });




        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                   // ServicePosition 1 is the first spinner entry, treated as no service chosen
                   if (ServicePosition != 1) {

                       // The progress dialog must exist before sign_up runs, because both sign_up
                       // callbacks dismiss it.
                       loading("Loading details");

                       sign_up();

                   } else {
                       errorDialogv2("Please select Service");
                   }

          }
        });

    }


    private void sign_up() {

        // data holds the vehicle and service fields. car wraps data together with the server ID
        // and the key from Links.
        Model_Signup_Car car = new Model_Signup_Car();
        Model_Signup_Car_Data data = new Model_Signup_Car_Data();


        data.setLicensePlateImageUrl(Import_CarImage);
        data.setCompanyID(saveData.getPermanentCompanyID());
        data.setCustomerID(saveData.getPermanentCustomerID());
        data.setMake(Import_Make);
        data.setModel(Import_Model);
        data.setVehicleYear(Import_Year);
        data.setPlateNumber(Import_Plate_Number);
        data.setrFIDTag(Import_Rfid);
        // These three values, and the service type two lines down, come from the last spinner
        // selection.
        data.setServiceID(vehicle_service_id);
        data.setPrice(vehicle_service_price);
        data.setServiceType(str_service_type);
        data.setUnlimitedDuration(vehicle_unlimited_month_duration);


        car.setServerID(saveData.getPermanentServerID());
        car.setKey(Links.Secretkey);
        car.setVehicleInfo(data);


        API api = APIClient.getApiNoToken();

        Call<Model_Error_Message_Response> userCallbackCall = api.sign_up_car(car);

        userCallbackCall.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                // Dismissing first closes the progress dialog whatever the outcome.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Gson serialises a null body as the text "null", so this branch runs only when a
                // body was parsed. An HTTP error response, whose body() is null under Retrofit,
                // goes to the else branch.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    // Status "1" is the only value treated as success. Any other status shows the
                    // server's own message through costum_dialog.
                    if(response.body().getStatus().equalsIgnoreCase("1")){

                        Intent i = new Intent(Activity_SIgnUp_Unlimited_Custom.this,Activity_SaveVehicle_ThankYou.class);
                        i.putExtra("platenumber",Import_Plate_Number);
                        // CLEAR_TOP removes activities above an existing thank-you instance, and
                        // NEW_TASK lets it start as a new task root; the plate number goes along
                        // for display.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);

                    }else {
                        costum_dialog.missingDialog("",response.body().getMessage());

                    }


                } else {

                    errorDialog("Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                // Retrofit calls onFailure for network errors or when the response cannot be
                // converted. The user sees a generic error and the progress dialog is closed.
                errorDialog("An error ocurred");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });


    }


    public void get_services() {

        Model_Send_Service_Type send_service_type = new Model_Send_Service_Type();



        // The request carries the stored server, company and customer IDs and the current
        // str_service_type, so the list returned depends on which radio button was clicked last.
        send_service_type.setServerID(saveData.getPermanentServerID());
        send_service_type.setCompanyID(saveData.getPermanentCompanyID());
        send_service_type.setCustomerID(saveData.getPermanentCustomerID());
        send_service_type.setServiceType(str_service_type);
        send_service_type.setKey(Links.Secretkey);




        API api = APIClient.getApiNoToken();
        Call<Model_Unlimited_Services> totclient = api.get_services(send_service_type);
        totclient.enqueue(new Callback<Model_Unlimited_Services>() {
            @Override
            public void onResponse(Call<Model_Unlimited_Services> call, Response<Model_Unlimited_Services> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {



                    // Replacing the list before rebuilding the adapter keeps the spinner labels
                    // and info_services in step.
                    info_services = response.body().getData();

                    populateSpinner_Services();
                    spinner_service.setSelection(index_service);
                    // A new listener replaces the previous one on every reload. It reads
                    // info_services at call time, so it always indexes the latest list.
                    spinner_service.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {


                            // Computed before the guard, so ServicePosition changes even when the
                            // fields below are not updated.
                            ServicePosition = spinner_service.getSelectedItemPosition() + 1;

                            // The selected service's fields are copied only when a view is
                            // supplied and a service type is set.
                            if (!str_service_type.equalsIgnoreCase("") && v != null) {


                                vehicle_service_id=info_services.get(position).getServiceID();
                                vehicle_unlimited_month_duration=info_services.get(position).getUnlmitedDuration();
                                vehicle_service_price=info_services.get(position).getPrice();
                                // This overwrites the radio button's type with the server's type
                                // for this service, and sign_up sends the overwritten value.
                                str_service_type=info_services.get(position).getServiceType();

                                // Shows the price with a "$ " prefix; for example, a price of "25"
                                // is displayed as "$ 25" in the disabled price box.
                                edt_price.setText("$ "+vehicle_service_price);


                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });




                    if (gson.toJson(response.body().getMessage()).equalsIgnoreCase("Success")) {

                    } else {
                    }


                } else {

                    errorDialog("Something is wrong");
                }
            }

            @Override
            public void onFailure(Call<Model_Unlimited_Services> call, Throwable t) {
                // No message is shown here, and info_services and the spinner keep the previous
                // list.
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });

    }



    /**
     * Shows an indeterminate progress dialog (progress(true, 0)) and stores it in dialog, so the
     * network callbacks and onPause can close it.
     */
    public void loading(String Title) {
        dialog = new MaterialDialog.Builder(this)
                .title(Title)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }







    private void populateSpinner_Services() {

        // Labels are added in list order, so spinner position i names info_services element i. An
        // empty list gives an empty spinner.
        List<String> lables = new ArrayList<String>();

        for (int i = 0; i < info_services.size(); i++) {
            lables.add(info_services.get(i).getServiceName());
        }


        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_service.setAdapter(spinnerAdapter);
        spinner_service.setSelection(index_service);


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up button closes this screen without saving.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button

            case android.R.id.home:
                finish();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closing and nulling the dialog on pause means a callback that arrives later sees null
        // and skips the dismiss call.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }


    /**
     * Inflates custom_toast and shows it centred on screen for the long toast duration.
     */
    public void CustomToast(){
        View toastView = getLayoutInflater().inflate(R.layout.custom_toast, null);

        Toast toast = new Toast(getApplicationContext());
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Warning dialog with one OK button whose click handler does nothing.
     */
    public void warningDialog(String Data) {
        new AwesomeWarningDialog(this)
                .setTitle(R.string.app_name)
                .setMessage(Data)
                .setColoredCircle(R.color.dialogWarningBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_warning, R.color.white)
                .setCancelable(true)
                .setButtonText(getString(R.string.dialog_ok_button))
                .setButtonBackgroundColor(R.color.dialogWarningBackgroundColor)
                .setButtonText(getString(R.string.dialog_ok_button))
                .setWarningButtonClick(new Closure() {
                    @Override
                    public void exec() {

                    }
                })
                .show();
    }


    /**
     * Used for network failures and empty responses; its single OK button does nothing on click.
     */
    public void errorDialog(String Data) {
        new AwesomeErrorDialog(this)
                .setTitle(R.string.app_name)
                .setMessage(Data)
                .setColoredCircle(R.color.dialogErrorBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_error, R.color.white)
                .setCancelable(true)
                .setButtonText(getString(R.string.dialog_ok_button))
                .setButtonBackgroundColor(R.color.dialogErrorBackgroundColor)
                .setButtonText(getString(R.string.dialog_ok_button))
                .setErrorButtonClick(new Closure() {
                    @Override
                    public void exec() {

                    }
                })
                .show();
    }


    /**
     * Purple error dialog with an edit icon, used when no service is selected. The second
     * setButtonText call replaces the first, so the button reads "Okay".
     */
    public void errorDialogv2(String Data) {
        new AwesomeErrorDialog(this)
                .setTitle(R.string.app_name)
                .setMessage(Data)
                .setColoredCircle(R.color.dialog_purple)
                .setDialogIconAndColor(R.drawable.ic_edit, R.color.white)
                .setCancelable(true)
                .setButtonText(getString(R.string.dialog_ok_button))
                .setButtonBackgroundColor(R.color.dialog_purple)
                .setButtonText("Okay")
                .setErrorButtonClick(new Closure() {
                    @Override
                    public void exec() {

                    }
                })
                .show();
    }


    /**
     * Yes/no dialog in which both buttons' handlers are empty.
     */
    public void successDialog(String Data) {
        new AwesomeSuccessDialog(this)
                .setTitle(R.string.app_name)
                .setMessage(Data)
                .setColoredCircle(R.color.dialogSuccessBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white)
                .setCancelable(true)
                .setPositiveButtonText(getString(R.string.dialog_yes_button))
                .setPositiveButtonbackgroundColor(R.color.dialogSuccessBackgroundColor)
                .setPositiveButtonTextColor(R.color.white)
                .setNegativeButtonText(getString(R.string.dialog_no_button))
                .setNegativeButtonbackgroundColor(R.color.dialogSuccessBackgroundColor)
                .setNegativeButtonTextColor(R.color.white)
                .setPositiveButtonClick(new Closure() {
                    @Override
                    public void exec() {
                    }
                })
                .setNegativeButtonClick(new Closure() {
                    @Override
                    public void exec() {
                    }
                })
                .show();
    }


}
