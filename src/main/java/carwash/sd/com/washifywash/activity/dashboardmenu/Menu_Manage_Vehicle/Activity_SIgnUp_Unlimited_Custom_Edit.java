/*
 * Lets the user attach a recurring or unlimited wash service to an existing vehicle whose details
 * arrive as intent extras. onCreate sets up the action bar and calls create_widgets, which reads
 * the extras, replaces empty values with "none", loads the service list for type "1" and wires the
 * radio buttons and the save button. get_services fetches services for the current type into a
 * spinner, and choosing a row copies its id, price, duration and type into fields. On save,
 * buy_unlimited_final posts those fields with the vehicle details and opens the thank-you screen
 * when the server returns status "1". The shared dialog field holds the progress dialog, which
 * each callback dismisses if it is present.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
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
import carwash.sd.com.washifywash.model.Model_Send_Assign_Service;
import carwash.sd.com.washifywash.model.Model_Send_Assign_Service_Data;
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

public class Activity_SIgnUp_Unlimited_Custom_Edit extends AppCompatActivity {


    Spinner spinner_service, spinner_year, spinner_model, spinner_brand;
    Button btn_save;
    EditText edt_plate_number, edt_price;
    List<Model_Get_Car_Year_Data> info_brand;
    List<Model_Get_Car_Year_Data> info_model;
    List<Model_Unlimited_Services_Data> info_services;
    RadioButton radio_recurring, radio_unlimited;
    String str_spinner_brand, str_spinner_model, str_spinner_year;
    int index_brand = 0;
    int index_model = 0;
    int index_service = 0;
    /**
     * One more than the spinner's selected index, set in the selection listener; it stays 0 until
     * the first selection event arrives.
     */
    int ServicePosition;
    /**
     * Progress dialog shown by loading(); callbacks test it for null because get_services never
     * creates one and onPause sets it to null.
     */
    Dialog dialog;
    String vehicle_customer_id;
    String vehicle_vehicle;
    String vehicle_vehicle_id;
    String vehicle_service_id;
    String vehicle_service_name;
    String vehicle_service_price;
    String vehicle_status;
    String vehicle_is_recurring;
    String vehicle_is_suspend;
    String vehicle_is_decline;
    String vehicle_is_cancelled;
    String vehicle_rfid_tag;
    Gson gson;
    LinearLayout lin_spinners;
    String vehicle_is_unlimited;
    String vehicle_is_service_expired;
    String vehicle_change;
    String vehicle_assign;
    String vehicle_unlimited_month_duration;
    /**
     * Service type sent to the server. The radio buttons set it to "1" or "2", and the spinner
     * listener then overwrites it with the chosen service's own type.
     */
    String str_service_type;
    SaveData saveData;
    String Local_ServerId;
    String Local_CompanyId;
    Costum_Dialog costum_dialog;
    /**
     * Request payload kept as a field, so each save tap reuses and overwrites the same object
     * before posting it.
     */
    Model_Send_Assign_Service_Data spinner_data_vehicle = new Model_Send_Assign_Service_Data();
    /**
     * Car details taken from the intent extras in create_widgets and sent unchanged in the save
     * request.
     */
    String vehicle_next_payment_date, vehicle_next_payment_date_on_renew_or_extend;
    String Import_CarVehicleId;
    String Import_CarImage, Import_Plate_Number, Import_Make, Import_Model, Import_Year, Import_Rfid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar must exist for the getSupportActionBar() calls below, so the content view
        // and theme are set first.
        setContentView(R.layout.activity__sign_up__unlimited_custom);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlevehicleinfo);
        getSupportActionBar().setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.custom_gradient_bg_header));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        costum_dialog = new Costum_Dialog(this);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        str_spinner_year = "1904";
        // Reads the extras and starts the first service fetch; this needs the layout set above
        // because it looks up views by id.
        create_widgets();


    }

    /**
     * Binds views, loads stored server and company ids, imports the vehicle extras and registers
     * the click handlers. The price box is disabled because only the spinner selection fills it
     * in.
     */
    public void create_widgets() {

        spinner_service = findViewById(R.id.select_service_spinner);
        edt_price = findViewById(R.id.price_edit_text);
        edt_price.setEnabled(false);
        lin_spinners = findViewById(R.id.lin_spinners);
        radio_recurring = findViewById(R.id.recurring_radiobutton);
        radio_unlimited = findViewById(R.id.unlimited_radiobutton);
        btn_save = findViewById(R.id.save_car_btn);
        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();
        Local_ServerId = saveData.getPermanentServerID();
        Local_CompanyId = saveData.getPermanentCompanyID();
        // The caller must pass all six string extras; each one is dereferenced by the checks
        // below.
        Bundle extras = getIntent().getExtras();
        Import_CarImage = extras.getString("car_url_image");
        Import_CarVehicleId = extras.getString("car_vehicle_id");
        Import_Plate_Number = extras.getString("car_plate");
        Import_Make = extras.getString("car_make");
        Import_Model = extras.getString("car_model");
        Import_Year = extras.getString("car_year");
        Import_Rfid = extras.getString("car_rfid_tag");

        // A car field that arrives empty is replaced with "none", so the request always carries a
        // non-empty text value. For example, car_rfid_tag "" is sent as RFIDTag "none", while a
        // plate "ABC123" is kept as it is.
        if (!Import_CarImage.equalsIgnoreCase("") && Import_CarImage != "SAFE_PARCELABLE_NULL_STRING") {
            Import_CarImage = extras.getString("car_url_image");
        }
        else {
            Import_CarImage = "none";
        }

        if (!Import_Plate_Number.equalsIgnoreCase("") && Import_Plate_Number != "SAFE_PARCELABLE_NULL_STRING") {
            Import_Plate_Number = extras.getString("car_plate");
        }
        else {
            Import_Plate_Number = "none";
        }

        if (!Import_Make.equalsIgnoreCase("") && Import_Make != "SAFE_PARCELABLE_NULL_STRING") {
            Import_Make = extras.getString("car_make");
        }
        else {
            Import_Make = "none";
        }

        if (!Import_Model.equalsIgnoreCase("") && Import_Model != "SAFE_PARCELABLE_NULL_STRING") {
            Import_Model = extras.getString("car_model");
        }
        else {
            Import_Model = "none";
        }

        if (!Import_Year.equalsIgnoreCase("") && Import_Year != "SAFE_PARCELABLE_NULL_STRING") {
            Import_Year = extras.getString("car_year");
        }
        else {
            Import_Year = "none";
        }

        if (!Import_Rfid.equalsIgnoreCase("") && Import_Rfid != "SAFE_PARCELABLE_NULL_STRING") {
            Import_Rfid = extras.getString("car_rfid_tag");
        }
        else {
            Import_Rfid = "none";
        }


        // The first load lists type "1" services, the same type the recurring button selects.
        str_service_type = "1";

        get_services();


        // Each radio tap sets the type and refetches, which replaces the spinner adapter and its
        // listener with the new list.
        radio_recurring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
                // The first spinner row gives ServicePosition 1 and is rejected with a prompt.
                // Choosing index 2 gives 3, so the purchase goes ahead.
                if (ServicePosition != 1) {

                    buy_unlimited_final();


                } else {
                    errorDialogv2("Please select Service");
                }
            }
        });


    }



    /**
     * Sends a sign-up request for the car, including the plate image URL and plate number but no
     * vehicle id or RFID tag. It uses the service id, price, type and duration from the last
     * spinner selection. Status "1" opens the thank-you screen; any other status shows the
     * server's message.
     */
    private void sign_up() {


        Model_Signup_Car car = new Model_Signup_Car();
        Model_Signup_Car_Data data = new Model_Signup_Car_Data();

        data.setLicensePlateImageUrl(Import_CarImage);
        data.setCompanyID(saveData.getPermanentCompanyID());
        data.setCustomerID(saveData.getPermanentCustomerID());
        data.setMake(Import_Make);
        data.setModel(Import_Model);
        data.setVehicleYear(Import_Year);
        data.setPlateNumber(Import_Plate_Number);
        data.setServiceID(vehicle_service_id);
        data.setPrice(vehicle_service_price);
        data.setServiceType(str_service_type);
        data.setUnlimitedDuration(vehicle_unlimited_month_duration);
        car.setServerID(saveData.getPermanentServerID());
        car.setKey(Links.Secretkey);
        car.setVehicleInfo(data);


        API api = APIClient.getApiNoToken();
        // Runs asynchronously through Retrofit; the callbacks run on the main thread, so they can
        // touch views and start activities.
        Call<Model_Error_Message_Response> userCallbackCall = api.sign_up_car(car);
        userCallbackCall.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Gson serialises a null body as the text "null", so this test catches a missing
                // body, which Retrofit returns for non-2xx responses.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    if (response.body().getStatus().equalsIgnoreCase("1")) {

                        Intent i = new Intent(Activity_SIgnUp_Unlimited_Custom_Edit.this, Activity_SaveVehicle_ThankYou.class);
                        i.putExtra("platenumber", Import_Plate_Number);
                        // CLEAR_TOP together with NEW_TASK removes activities above an existing
                        // thank-you instance in its task, instead of stacking another copy on top.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);

                    } else {

                        costum_dialog.missingDialog("", response.body().getMessage());
                    }

                } else {
                    errorDialog("Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                errorDialog("An error ocurred");
                if (dialog != null) {
                    dialog.dismiss();
                }

            }


        });

    }

    /**
     * Shows a progress dialog, fills the shared payload from the imported car data and the current
     * selection, then posts it. In the response, the message-prefix tests run before the status
     * test, so a message such as "Credit declined" shows the card warning whatever its status is.
     */
    private void buy_unlimited_final() {
        loading("Buying Unlimited");
        // Customer id comes from SaveData on each call, while company and server ids come from the
        // values cached in create_widgets.
        spinner_data_vehicle.setCustomerID(saveData.getPermanentCustomerID());
        spinner_data_vehicle.setMake(Import_Make);
        spinner_data_vehicle.setModel(Import_Model);
        spinner_data_vehicle.setRFIDTag(Import_Rfid);
        spinner_data_vehicle.setVehicleYear(Import_Year);
        spinner_data_vehicle.setVehicleID(Import_CarVehicleId);
        spinner_data_vehicle.setServiceID(vehicle_service_id);
        spinner_data_vehicle.setPrice(vehicle_service_price);
        spinner_data_vehicle.setServiceType(str_service_type);
        // The duration comes from the selected service and stays null if no spinner row has been
        // chosen yet.
        spinner_data_vehicle.setUnlmitedDuration(vehicle_unlimited_month_duration);
        spinner_data_vehicle.setCompanyID(Local_CompanyId);
        Model_Send_Assign_Service model_main = new Model_Send_Assign_Service();
        model_main.setServerID(Local_ServerId);
        model_main.setVehicleInfo(spinner_data_vehicle);
        // Links.Secretkey travels in the request body because getApiNoToken sends no auth token.
        model_main.setKey(Links.Secretkey);

        API apiClient = APIClient.getApiNoToken();
        Call<Model_Error_Message_Response> call = apiClient.asign_service_new(model_main);
        call.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, final Response<Model_Error_Message_Response> response) {


                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    // The outcome is read from the message prefix. "Credit..." and "Object..." are
                    // warnings, any other refusal shows the server's message, and status "1" is
                    // success.
                    if (response.body().getMessage().startsWith("Credit")) {
                        // Each branch dismisses the progress dialog before showing its own
                        // message, so the two dialogs never stack.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        costum_dialog.warningDialog("", "Credit card is not valid, please check your payment settings!");


                    } else if (response.body().getMessage().startsWith("Object")) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        costum_dialog.warningDialog("", "Please choose a vehicle first!");

                    } else if (!response.body().getStatus().equalsIgnoreCase("1")) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        costum_dialog.warningDialog("", response.body().getMessage());
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The plate number is forwarded so the thank-you screen can show which car
                        // was updated.
                        Intent i = new Intent(Activity_SIgnUp_Unlimited_Custom_Edit.this, Activity_SaveVehicle_ThankYou.class);
                        i.putExtra("platenumber", Import_Plate_Number);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                } else {

                    // With no body, the user is told the service was not assigned.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    errorDialog("Something went wrong");

                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {

                // On a network failure the user stays on this screen and is told so.
                if (dialog != null) {
                    dialog.dismiss();
                }
                errorDialog("An error ocurred");
            }


        });
    }

    /**
     * Asks the server for the services of type str_service_type and rebuilds the spinner from the
     * reply. No progress dialog is opened here; an existing one is only dismissed.
     */
    public void get_services() {

        Model_Send_Service_Type send_service_type = new Model_Send_Service_Type();

        // Server, company and customer ids are read from SaveData on each call, so they follow the
        // latest stored values.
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

                    // info_services is replaced as a whole, and spinner positions map straight
                    // onto it because populateSpinner_Services keeps the list order.
                    info_services = response.body().getData();
                    populateSpinner_Services();
                    // Setting the selection before attaching the listener lets the spinner report
                    // the initial row once the new listener is in place, so the fields match the
                    // first row without a user tap.
                    spinner_service.setSelection(index_service);
                    spinner_service.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {


                            // Recomputed on every selection; the save handler uses it to reject
                            // the first row.
                            ServicePosition = spinner_service.getSelectedItemPosition() + 1;
                            if (!str_service_type.equalsIgnoreCase("")) {

                                // When no row view is passed, the fields keep their previous
                                // values.
                                if (v != null) {

                                    vehicle_service_id = info_services.get(position).getServiceID();
                                    vehicle_unlimited_month_duration = info_services.get(position).getUnlmitedDuration();
                                    vehicle_service_price = info_services.get(position).getPrice();
                                    // From here on, the type sent with the purchase is the
                                    // service's own type, even if it differs from the radio button
                                    // that loaded the list.
                                    str_service_type = info_services.get(position).getServiceType();
                                    // Shown as "$ " plus the server's price text, for example "$
                                    // 29.99".
                                    edt_price.setText("$ " + vehicle_service_price);


                                }


                            }


                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapter) {

                        }
                    });


                    if (gson.toJson(response.body().getMessage()).equalsIgnoreCase("Success")) {
                    }
                } else {

                    errorDialog("Something is wrong");
                }

            }


            // A failed fetch only closes any open dialog; the spinner keeps its previous list and
            // no message is shown.
            @Override
            public void onFailure(Call<Model_Unlimited_Services> call, Throwable t) {

                if (dialog != null) {
                    dialog.dismiss();
                }


            }
        });
    }

    /**
     * Creates an indeterminate MaterialDialog with the given title and keeps it in the shared
     * field so callbacks and onPause can dismiss it.
     */
    public void loading(String Title) {
        dialog = new MaterialDialog.Builder(this)
                .title(Title)
                .content("Please wait...")
                .progress(true, 0).show();

    }

    /**
     * Builds one label per service, in list order, from getServiceName and attaches a new adapter.
     * An empty list leaves the spinner with no rows.
     */
    private void populateSpinner_Services() {
        List<String> lables = new ArrayList<String>();


        for (int i = 0; i < info_services.size(); i++) {

            lables.add(info_services.get(i).getServiceName());

        }

        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner_service.setAdapter(spinnerAdapter);
        // The caller sets the same selection again after this returns.
        spinner_service.setSelection(index_service);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar back arrow enabled in onCreate ends this screen and returns to the
            // previous one.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
        // Closing the dialog here keeps it from outliving a hidden activity; setting the field to
        // null makes later network callbacks skip their dismiss.
        if ((this.dialog != null) && this.dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Shows the custom_toast layout as a long toast centred on the screen; no text is set here, so
     * it shows whatever the layout contains.
     */
    public void CustomToast() {
        // Get the custom layout view.
        View toastView = getLayoutInflater().inflate(R.layout.custom_toast, null);
        // Initiate the Toast instance.
        Toast toast = new Toast(getApplicationContext());
        // Set custom view in toast.
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Shows the given text in a warning-styled dialog; the button callback is empty, so tapping it
     * runs no code of its own.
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
     * Same layout as warningDialog but with error colours and icon; used for network failures and
     * missing response bodies.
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
     * Error dialog with purple colours and an edit icon, used to ask the user to pick a service;
     * the last setButtonText call passes "Okay".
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
     * Yes and No buttons whose callbacks are both empty, so neither runs any code of its own.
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
