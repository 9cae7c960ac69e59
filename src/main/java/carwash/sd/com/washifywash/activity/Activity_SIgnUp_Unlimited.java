/*
 * Lets a customer either register a new vehicle with a recurring or unlimited wash service, or,
 * when opened from car details, assign a service to an existing vehicle. On the new-vehicle path
 * the year spinner loads brands, the brand spinner loads models, and the selected keys are stored
 * in fields. On both paths the radio buttons reload the service list, and picking a service stores
 * its id, price and duration in fields. The save button reads those fields into a request and
 * closes the screen when the server returns status "1". One shared dialog field holds the current
 * progress dialog; every network callback dismisses it, and onPause clears it.
 */
package carwash.sd.com.washifywash.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Get_Car_Year;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Get_Car_Year_Data;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Unlimited_Services;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Unlimited_Services_Data;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.Model_Get_Specific_Car;
import carwash.sd.com.washifywash.model.Model_Send_Assign_Service;
import carwash.sd.com.washifywash.model.Model_Send_Assign_Service_Data;
import carwash.sd.com.washifywash.model.Model_Send_Car_Id_get_info;
import carwash.sd.com.washifywash.model.Model_Send_Car_Model;
import carwash.sd.com.washifywash.model.Model_Send_Service_Type;
import carwash.sd.com.washifywash.model.Model_Send_Year_Server_Key;
import carwash.sd.com.washifywash.model.Model_Signup_Car;
import carwash.sd.com.washifywash.model.Model_Signup_Car_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_SIgnUp_Unlimited extends AppCompatActivity {
    SaveData saveData;
    Gson gson;
    Spinner spinner_year, spinner_brand, spinner_model, spinner_service;
    EditText edt_plate_number, edt_price;
    LinearLayout lin_spinners;
    RadioButton radio_recurring, radio_unlimited;
    Button btn_save;

    /**
     * Server lists behind the brand and model spinners; spinner positions index straight into
     * these lists, so a label and its key share the same position.
     */
    List<Model_Get_Car_Year_Data> info_brand, info_model;
    List<Model_Unlimited_Services_Data> info_services;
    /**
     * Request state written by spinner listeners and read by sign_up and assign_service; fields
     * never filled stay null and are sent as null.
     */
    String str_spinner_year, str_spinner_brand, str_spinner_model, str_service_type,
    vehicle_vehicle_id, vehicle_rfid_tag, vehicle_service_id, vehicle_service_price, vehicle_unlimited_month_duration,
    vehicle_service_name, vehicle_status, vehicle_is_decline, vehicle_is_suspend,
    vehicle_is_unlimited, vehicle_customer_id, vehicle_is_cancelled,
    vehicle_next_payment_date, vehicle_next_payment_date_on_renew_or_extend,
    vehicle_is_service_expired, vehicle_vehicle, vehicle_assign, vehicle_change, vehicle_is_recurring;
    /**
     * Start positions for the spinners; index_service is only read in this class, so it stays 0.
     */
    int index_brand = 0, index_model = 0, index_service = 0;
    /**
     * The progress dialog most recently shown by loading; callbacks dismiss whatever this holds at
     * the time they run, and onPause sets it to null.
     */
    Dialog dialog;
    Costum_Dialog costum_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__sign_up__unlimited);

        // Replaces the title with a custom view and shows a back arrow; the arrow's press arrives
        // in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlevehicleinfo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        // Matches the oldest entry in the year list, and is the year sent whenever the year
        // spinner never reports a selection, as on the car_details path.
        str_spinner_year = "1904";
        // Created before create_widgets because the requests started there can call its warning
        // and error dialogs from their callbacks.
        costum_dialog = new Costum_Dialog(this);
        create_widgets();
    }

    public void create_widgets() {
        spinner_year = (Spinner) findViewById(R.id.car_year_spinner);
        spinner_brand = (Spinner) findViewById(R.id.car_brand_spinner);
        spinner_model = (Spinner) findViewById(R.id.car_model_spinner);
        spinner_service = (Spinner) findViewById(R.id.select_service_spinner);

        edt_plate_number = (EditText) findViewById(R.id.license_number_edit_text);
        edt_price = (EditText) findViewById(R.id.price_edit_text);
        // Read-only; it is filled from the chosen service's price in the get_services listener.
        edt_price.setEnabled(false);

        lin_spinners = (LinearLayout) findViewById(R.id.lin_spinners);
        radio_recurring = (RadioButton) findViewById(R.id.recurring_radiobutton);
        radio_unlimited = (RadioButton) findViewById(R.id.unlimited_radiobutton);
        btn_save = (Button) findViewById(R.id.save_car_btn);

        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();

        // The launching intent must carry a "from" extra; with no extras bundle or no such key,
        // this line throws a NullPointerException.
        Bundle extras = getIntent().getExtras();
        // On the car_details path the year, brand and model spinners are hidden and get no
        // listeners, so save calls assign_service with the vehicle id and RFID tag from the
        // intent. The progress dialog shown here is closed by the get_services callback started
        // below.
        if (extras.getString("from").equalsIgnoreCase("car_details")) {
            btn_save.setText("SAVE CHANGES");
            lin_spinners.setVisibility(View.GONE);
            loading("Loading details");
            vehicle_vehicle_id = extras.getString("vehicle_vehicle_id");
            vehicle_rfid_tag = extras.getString("vehicle_rfid_tag");
            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loading("Loading details");
                    assign_service();
                }
            });
        } else {
            // Each year selection shows a progress dialog and reloads brands. Spinner also reports
            // its first selection once laid out, so brands for the top year load without a tap.
            spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String item = parent.getItemAtPosition(position).toString();
                    loading("Loading details");
                    str_spinner_year = item;
                    get_Brands_By_Year(item);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // On the new-vehicle path, save registers the vehicle through sign_up with whatever
            // selections the fields hold at that moment.
            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loading("Loading details");
                    sign_up();
                }
            });
        }
        // Both paths start on type "1", the same value the recurring radio button sets, and load
        // its services at once.
        str_service_type = "1";
        get_services();

        // Each tap reloads the service list for the chosen type; the service spinner and its
        // listener are rebuilt when the response arrives.
        radio_recurring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_service_type = "1";
                get_services();
            }
        });

        radio_unlimited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_service_type = "2";
                get_services();
            }
        });

        // Builds the years from 1904 up to next year inclusive, then reverses them so the newest
        // year comes first. For a current year Y the list is Y+1, Y, …, 1904, which is Y−1902
        // entries.
        ArrayList<String> years = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 1904; i <= thisYear + 1; i++) {
            years.add(Integer.toString(i));
        }
        Collections.reverse(years);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, years);
        spinner_year.setAdapter(adapter);
    }

    /**
     * Posts company, customer, server and vehicle ids. Status "1" changes nothing on screen; any
     * other status shows the server's message in a warning dialog.
     */
    private void get_car_by_id(String vehicle_id) {
        final Model_Send_Car_Id_get_info send_car_id = new Model_Send_Car_Id_get_info();
        send_car_id.setCompanyID(saveData.getPermanentCompanyID());
        send_car_id.setCustomerID(saveData.getPermanentCustomerID());
        send_car_id.setVehicleid(vehicle_id);
        send_car_id.setServerID(saveData.getPermanentServerID());
        send_car_id.setKey(Links.Secretkey);
        API api = APIClient.getApiNoToken();
        final Call<Model_Get_Specific_Car> userCallbackCall = api.get_Car_By_id(send_car_id);
        userCallbackCall.enqueue(new Callback<Model_Get_Specific_Car>() {
            @Override
            public void onResponse(Call<Model_Get_Specific_Car> call, Response<Model_Get_Specific_Car> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Gson serialises a null body as the text "null", so this test skips responses
                // that carry no parsed body.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // Status is turned into text with toString before the compare, so it is
                    // matched as text "1" whatever its declared type.
                    if (response.body().getStatus().toString().equalsIgnoreCase("1")) {

                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Specific_Car> call, Throwable t) {
                costum_dialog.errorDialog("", "An error ocurred");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Fills the sign-up payload from the year, brand and model keys, the plate text and the chosen
     * service's id, price, type and duration. Status "1" closes the screen; any other status
     * leaves it open with no message, and a missing body shows a warning.
     */
    private void sign_up() {
        final Model_Signup_Car car = new Model_Signup_Car();
        Model_Signup_Car_Data data = new Model_Signup_Car_Data();
        data.setCompanyID(saveData.getPermanentCompanyID());
        data.setCustomerID(saveData.getPermanentCustomerID());
        data.setMake(str_spinner_brand);
        data.setModel(str_spinner_model);
        data.setVehicleYear(str_spinner_year);
        data.setPlateNumber(edt_plate_number.getText().toString());
        data.setServiceID(vehicle_service_id);
        data.setPrice(vehicle_service_price);
        data.setServiceType(str_service_type);
        data.setUnlimitedDuration(vehicle_unlimited_month_duration);

        // Server id and key go on the outer object, and the vehicle details go inside it as nested
        // data.
        car.setServerID(saveData.getPermanentServerID());
        car.setKey(Links.Secretkey);
        car.setVehicleInfo(data);
        API api = APIClient.getApiNoToken();
        final Call<Model_Error_Message_Response> userCallbackCall = api.sign_up_car(car);
        userCallbackCall.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        finish();
                    }
                } else {
                    costum_dialog.warningDialog("", "Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("", "An error ocurred");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the same fields as sign_up without a plate number and with the RFID tag from the
     * intent. Make, model and year carry whatever the fields hold; on the car_details path those
     * spinners are never wired, so the fields keep their starting values.
     */
    private void assign_service() {
        final Model_Send_Assign_Service car = new Model_Send_Assign_Service();
        Model_Send_Assign_Service_Data data = new Model_Send_Assign_Service_Data();
        data.setCompanyID(saveData.getPermanentCompanyID());
        data.setCustomerID(saveData.getPermanentCustomerID());
        data.setMake(str_spinner_brand);
        data.setModel(str_spinner_model);
        data.setVehicleYear(str_spinner_year);
        data.setServiceID(vehicle_service_id);
        data.setPrice(vehicle_service_price);
        data.setServiceType(str_service_type);
        data.setUnlmitedDuration(vehicle_unlimited_month_duration);
        data.setRFIDTag(vehicle_rfid_tag);

        car.setServerID(saveData.getPermanentServerID());
        car.setKey(Links.Secretkey);
        car.setVehicleInfo(data);
        API api = APIClient.getApiNoToken();
        final Call<Model_Error_Message_Response> userCallbackCall = api.asign_service(car);
        userCallbackCall.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // Status "1" closes the screen; any other status keeps it open and shows the
                    // server's own message.
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        finish();
                    } else {
                        costum_dialog.warningDialog("Example Auto Spa", response.body().getMessage());

                    }
                } else {
                    costum_dialog.warningDialog("", "Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("", "An error ocurred");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Loads the brands for one year, rebuilds the brand spinner and sets a new brand listener each
     * time a response arrives. A missing body only dismisses the dialog and shows nothing.
     */
    private void get_Brands_By_Year(String str_year) {
        final Model_Send_Year_Server_Key send_year_server_key = new Model_Send_Year_Server_Key();
        send_year_server_key.setYear(str_year);
        send_year_server_key.setServerID(saveData.getPermanentServerID());
        send_year_server_key.setKey(Links.Secretkey);
        API api = APIClient.getApiNoToken();
        final Call<Model_Get_Car_Year> userCallbackCall = api.get_Cars_Brand_By_Year(send_year_server_key);
        userCallbackCall.enqueue(new Callback<Model_Get_Car_Year>() {
            @Override
            public void onResponse(Call<Model_Get_Car_Year> call, Response<Model_Get_Car_Year> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    info_brand = response.body().getData();
                    populateSpinner_Brand();
                    spinner_brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                            // Selections that arrive without a view are ignored. Otherwise the
                            // brand's key, not its display text, is stored and sent to
                            // get_model_by_brand.
                            if (view != null) {
                                str_spinner_brand = info_brand.get(i).getKey();
                                loading("Loading details");
                                get_model_by_brand(str_spinner_brand);

                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                }
            }

            @Override
            public void onFailure(Call<Model_Get_Car_Year> call, Throwable t) {
                costum_dialog.errorDialog("", "An error ocurred");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Loads the models for a brand key and rebuilds the model spinner. A failed call only
     * dismisses the dialog and shows no message, unlike the brand and sign-up calls.
     */
    public void get_model_by_brand(String brand) {
        final Model_Send_Car_Model send_make = new Model_Send_Car_Model();
        send_make.setServerID(saveData.getPermanentServerID());
        send_make.setVehicleMake(brand);
        send_make.setKey(Links.Secretkey);


        API api = APIClient.getApiNoToken();
        final Call<Model_Get_Car_Year> totclient = api.get_Cars_Model_By_Brand(send_make);

        totclient.enqueue(new Callback<Model_Get_Car_Year>() {
            @Override
            public void onResponse(Call<Model_Get_Car_Year> call, Response<Model_Get_Car_Year> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    info_model = response.body().getData();
                    populateSpinner_Model();
                    spinner_model.setSelection(index_model);
                    spinner_model.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                            // A model key is stored only once a brand key is set and the event
                            // carries a view; otherwise the earlier model key stays.
                            if (!str_spinner_brand.equalsIgnoreCase("")) {
                                if (view != null) {
                                    str_spinner_model = info_model.get(i).getKey();
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    if (gson.toJson(response.body().getMessage()).equalsIgnoreCase("Success")) {
                    }
                } else {
                    costum_dialog.warningDialog("", "Something is wrong");
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Car_Year> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Loads the services for str_service_type and replaces info_services. Every response installs
     * a fresh listener that copies the chosen service into the request fields.
     */
    public void get_services() {
        final Model_Send_Service_Type send_service_type = new Model_Send_Service_Type();
        send_service_type.setServerID(saveData.getPermanentServerID());
        send_service_type.setCompanyID(saveData.getPermanentCompanyID());
        send_service_type.setCustomerID(saveData.getPermanentCustomerID());

        send_service_type.setServiceType(str_service_type);
        send_service_type.setKey(Links.Secretkey);


        API api = APIClient.getApiNoToken();
        final Call<Model_Unlimited_Services> totclient = api.get_services(send_service_type);

        totclient.enqueue(new Callback<Model_Unlimited_Services>() {
            @Override
            public void onResponse(Call<Model_Unlimited_Services> call, Response<Model_Unlimited_Services> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    info_services = response.body().getData();
                    populateSpinner_Services();
                    spinner_service.setSelection(index_service);
                    spinner_service.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                            // Besides id, duration and price, the chosen service's own type
                            // overwrites str_service_type, so the type sent on save follows the
                            // service picked, not only the radio button. For a price of "25" the
                            // field shows "$ 25".
                            if (!str_service_type.equalsIgnoreCase("")) {
                                if (view != null) {
                                    vehicle_service_id = info_services.get(i).getServiceID();
                                    vehicle_unlimited_month_duration = info_services.get(i).getUnlmitedDuration();
                                    vehicle_service_price = info_services.get(i).getPrice();
                                    str_service_type = info_services.get(i).getServiceType();
                                    edt_price.setText("$ " + vehicle_service_price);
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    if (gson.toJson(response.body().getMessage()).equalsIgnoreCase("Success")) {
                    }
                } else {
                    costum_dialog.warningDialog("", "Something is wrong");
                }
            }

            @Override
            public void onFailure(Call<Model_Unlimited_Services> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows an indeterminate progress dialog that cannot report a percentage, and keeps it in the
     * shared field. Each call replaces the stored reference, so a later callback dismisses only
     * the newest dialog.
     */
    public void loading(String Title) {
        dialog = new MaterialDialog.Builder(this)
                .title(Title)
                .content("Please wait...")
                .progress(true, 0).show();
    }

    /**
     * Labels are the display values, while keys stay in info_brand at the same positions.
     * index_brand becomes the last position whose key equals vehicle_vehicle_id; with no match it
     * keeps its previous value, 0 at first. For example, a match at position 3 opens the spinner
     * on the fourth brand.
     */
    private void populateSpinner_Brand() {
        List<String> lables = new ArrayList<String>();

        for (int i = 0; i < info_brand.size(); i++) {
            lables.add(info_brand.get(i).getValue());
            if (info_brand.get(i).getKey().equalsIgnoreCase(vehicle_vehicle_id)) {

                index_brand = i;
            }
        }
        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner_brand.setAdapter(spinnerAdapter);
        spinner_brand.setSelection(index_brand);
    }

    /**
     * Same layout as the brand spinner, but the start position is the last model whose key equals
     * saveData.getCityID(); with no match index_model keeps its previous value.
     */
    private void populateSpinner_Model() {
        List<String> lables = new ArrayList<String>();

        for (int i = 0; i < info_model.size(); i++) {
            lables.add(info_model.get(i).getValue());
            if (info_model.get(i).getKey().equalsIgnoreCase(saveData.getCityID())) {
                index_model = i;
            }
        }
        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner_model.setAdapter(spinnerAdapter);
        spinner_model.setSelection(index_model);
    }


    /**
     * Labels are service names in server order. Since index_service stays 0, the first service is
     * selected, and its listener call fills the price field.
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
        spinner_service.setSelection(index_service);
    }

    /**
     * Only the action bar's Up arrow is handled here, and it closes the screen; every other item
     * goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes any showing progress dialog when the screen pauses and drops the reference, so later
     * callbacks find null and skip their dismiss.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
