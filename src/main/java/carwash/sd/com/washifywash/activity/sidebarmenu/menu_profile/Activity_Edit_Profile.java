/*
 * Lets the customer edit their saved profile and send the changes to the server. On creation the
 * fields are filled from SaveData, and then the state list is fetched. When it arrives, the saved
 * state is selected and its cities are fetched, and then the saved city is selected. Spinner
 * listeners are attached only after a fixed delay; from then on, choosing a state fetches its
 * cities and choosing a city updates CityID. A successful update writes the returned profile back
 * to SaveData and opens the success screen.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu.menu_profile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.thank_you_screen.Profile_Eddited_succesfully;
import carwash.sd.com.washifywash.model.Model_Edit_Profile;
import carwash.sd.com.washifywash.model.Model_Get_Cities;
import carwash.sd.com.washifywash.model.Model_Response_Edit_Profile;
import carwash.sd.com.washifywash.model.Model_Send_State_ID;
import carwash.sd.com.washifywash.model.Model_States;
import carwash.sd.com.washifywash.model.model_data.Model_Edit_Profile_Data;
import carwash.sd.com.washifywash.model.model_data.Model_Get_Cities_Data;
import carwash.sd.com.washifywash.model.model_data.Model_States_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeWarningDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class Activity_Edit_Profile extends AppCompatActivity {
    Dialog dialog;
    Gson gson;
    SaveData saveData;
    /**
     * Lists behind the state and city spinners. The listeners index them by spinner position, so
     * each list must stay in the same order as the labels given to its adapter.
     */
    List<Model_States_Data> infostate;
    List<Model_Get_Cities_Data> infocity;
    //Widgets
    EditText EditFirstName;
    EditText EditLastName;
    EditText EditAddress1;
    EditText EditAddress2;
    EditText EditZip;
    EditText EditPhoneNumber;
    EditText EditEmail;
    CheckBox Check_Recurring;
    CheckBox Check_Send_Mail;
    /**
     * Recurring and mass-mail flags, normally "1" or "0", sent unchanged in the update request.
     */
    String StrRecurring;
    String StrSendMail;
    Button editprofile;
    String StateName;
    String CityName;
    /**
     * State and city keys sent in the update. They start as the saved keys and change only through
     * the spinner listeners once those are attached.
     */
    String StateID;
    String CityID;
    Spinner spinnerCity;
    Spinner spinnerState;
    /**
     * Spinner positions of the saved state and city, found while each list is built; both start at
     * 0.
     */
    int stateIndex;
    int cityIndex;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        // Shows the custom title layout with a back arrow; the arrow is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titleeditprofile);
        getSupportActionBar().setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.custom_gradient_bg_header));
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        getSupportActionBar().setElevation(0);


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__edit__profile);
        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();
        StrRecurring = saveData.getReccurring_enabled();
        StrSendMail = saveData.getSend_Mail();
        // The customer's own state and city are sent unless the user picks others.
        StateID=saveData.getStateID();
        CityID=saveData.getCityID();
        // Must run after SaveData and both flags are set, because it reads them to fill the fields
        // and checkboxes.
        init_widgets();
        // Starts the asynchronous chain: the state list loads, the saved state is selected, its
        // cities are fetched, and the saved city is selected.
        get_states();
        // Attach spinner listeners after a delay
        Handler handler = new Handler();
        // For 2000 ms no listener is attached, so any selection the load callbacks make in that
        // time cannot change StateID or CityID or trigger get_cities.
        handler.postDelayed(new Runnable() {


            public void run() {
                // Spinner State Selecting Item Listener
                spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                        // A call with a null view is ignored. Otherwise the chosen state's key
                        // replaces StateID and its cities are loaded, which rebuilds the city
                        // spinner with a new list.
                        if(v!=null) {
                            StateName = infostate.get(position).getValueState();
                            StateID = infostate.get(position).getKey();
                            get_cities(StateID);

                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }

                });
                // Spinner City Selecting Item Listender
                spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                        // StateID starts as the saved state key, so this is false only while no
                        // state is known.
                        if(!StateID.equalsIgnoreCase("")) {
                            // Only a call with an item view changes CityName and CityID.
                            if (v != null) {
                                CityName = infocity.get(position).getValue();
                                CityID = infocity.get(position).getKey();
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }

                });
            }
        }, 2000);
        // Check Recurring on Clicking
        Check_Recurring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is written to SaveData at once, whether or not the profile update is
                // later sent or succeeds.
                if(Check_Recurring.isChecked()){
                    saveData.Save_reccurring_enabled("1");
                    StrRecurring = "1";
                }else{
                    saveData.Save_reccurring_enabled("0");
                    StrRecurring = "0";

                }

            }
        });
        // Check Send Mail on Clicking

        Check_Send_Mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the recurring box: the flag is saved immediately and also kept for the
                // update request.
                if(Check_Send_Mail.isChecked()){
                    saveData.Save_Send_Mail("1");
                    StrSendMail = "1";

                }else{
                    saveData.Save_Send_Mail("0");
                    StrSendMail = "0";

                }

            }
        });

        editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_profile();

            }
        });


    }
    // Get cities

    public void get_cities(String ID){
        Model_Send_State_ID sendState= new Model_Send_State_ID();
        sendState.setServerID(saveData.getPermanentServerID());
        sendState.setStateID(ID);
        API api = APIClient.getApiNoToken();
        Call<Model_Get_Cities> call = api.get_cities(sendState);
        call.enqueue(new retrofit2.Callback<Model_Get_Cities>() {

            public void onResponse(Call<Model_Get_Cities> call, Response<Model_Get_Cities> response) {
                // Gson turns a null body into the text "null", so this branch runs only when a
                // body was parsed; a null body shows an error instead.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    infocity = response.body().getData();
                    populateSpinnerCity();
                    // cityIndex is 0, the first city, when the saved city is not in the newly
                    // loaded list.
                    spinnerCity.setSelection(cityIndex);
                    if(gson.toJson(response.body().getMessage()).equalsIgnoreCase("Success")){
                    }
                }else{
                    errorDialog("Something is wrong");

                }
            }
            public void onFailure(Call<Model_Get_Cities> call, Throwable t) {
                // The loading dialog only exists once a profile update has started
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
    }
    // Get states
    private void get_states(){

       API api = APIClient.getApiNoToken();
        Call<Model_States> call = api.states();
        call.enqueue(new retrofit2.Callback<Model_States>() {
            @Override
            public void onResponse(Call<Model_States> call, Response<Model_States> response) {
                if(!gson.toJson(response.body()).equalsIgnoreCase("null")){
                    // infostate must be set before populateSpinner, which reads it and also sets
                    // stateIndex.
                    infostate = response.body().getData();
                    populateSpinner();
                    // populateSpinner already applied this selection, so this selects the same
                    // position again.
                    spinnerState.setSelection(stateIndex);

                }


            }

            @Override
            public void onFailure(Call<Model_States> call, Throwable t) {
                errorDialog("An error occurred");
            }
        });
    }

    // Edit profile

    private void edit_profile(){
        loading("Updating profile");
        Model_Edit_Profile edit_profile = new Model_Edit_Profile();
        edit_profile.setServerID(saveData.getPermanentServerID());
        edit_profile.setKey(Links.Secretkey);

        Model_Edit_Profile_Data data = new Model_Edit_Profile_Data();
        data.setCompanyID(saveData.getPermanentCompanyID());
        data.setCustomerID(saveData.getPermanentCustomerID());
        data.setAddress1(EditAddress1.getText().toString());
        data.setAddress2(EditAddress2.getText().toString());
        // These are still the saved keys unless a spinner listener has changed them.
        data.setState(StateID);
        data.setCity(CityID);
        data.setFirstName(EditFirstName.getText().toString());
        data.setLastName(EditLastName.getText().toString());
        data.setZIP(EditZip.getText().toString());
        data.setPhone(EditPhoneNumber.getText().toString());
        data.setEmailID(EditEmail.getText().toString());
        data.setIsRecurringEnabled(StrRecurring);
        data.setSendMassEmails(StrSendMail);
        edit_profile.setCustomerInformation(data);

        API api = APIClient.getApiNoToken();
        Call<Model_Response_Edit_Profile> call = api.editprofile(edit_profile);
        call.enqueue(new retrofit2.Callback<Model_Response_Edit_Profile>() {
            @Override
            public void onResponse(Call<Model_Response_Edit_Profile> call, Response<Model_Response_Edit_Profile> response) {
                dialog.dismiss();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    String Status = response.body().getStatus().toString();
                    // A status of "1" means success, and the first data entry then holds the
                    // updated profile. Any other status shows an error.
                    if (Status.equalsIgnoreCase("1")) {
                        String CompanyID = response.body().getData().get(0).getCompanyID().toString();
                        String CustomerID = response.body().getData().get(0).getCustomerID().toString();
                        String EmailID = response.body().getData().get(0).getEmailID().toString();
                        String FirstName = response.body().getData().get(0).getFirstName().toString();
                        String LastName = response.body().getData().get(0).getLastName().toString();
                        // Location ID and card number come from SaveData, not from the response.
                        String LocationID = saveData.get_Profile_LocationID();
                        String Phone = response.body().getData().get(0).getPhone().toString();
                        String Address = response.body().getData().get(0).getAddress1().toString();
                        String City = response.body().getData().get(0).getCityName().toString();
                        String Zip = response.body().getData().get(0).getZIP().toString();
                        String State = response.body().getData().get(0).getStateName().toString();
                        String CardNumber = saveData.get_Profile_CardNumber();
                        String CardExpMonth = response.body().getData().get(0).getExpiryMonth().toString();
                        String CardExpYear = response.body().getData().get(0).getExpiryYear().toString();
                        String CardDetails = response.body().getData().get(0).getCardDetails().toString();
                        // Points, location, card number and points visibility are passed back from
                        // SaveData, so only the profile fields returned by the server change.
                        saveData.SaveUserProfileInfo(
                                saveData.get_Profile_AppMaxPointsToRedeemFreeWash(),
                                CompanyID,
                                CustomerID,
                                saveData.get_Profile_CustomerTotalPoints(),
                                EmailID,
                                FirstName,
                                LastName,
                                saveData.get_Profile_ShowPointsOnMobileApp(),
                                LocationID,
                                Phone,
                                Address,
                                City,
                                Zip,
                                State,
                                CardNumber,
                                CardExpMonth,
                                CardExpYear,
                                CardDetails
                        );
                        // Stores the keys that were sent, so the next edit and the spinner
                        // matching start from them.
                        saveData.saveCityStateID(StateID, CityID);


                        Intent intent = new Intent(getApplicationContext(), Profile_Eddited_succesfully.class);

                        // If the success screen is already in the task, the activities above it
                        // are closed and it is brought to the top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);


                    } else {
                        errorDialog("An error occurred");

                    }

                } else {
                    errorDialog("An error occurred");
                }

            }

            @Override
            public void onFailure(Call<Model_Response_Edit_Profile> call, Throwable t) {
                dialog.dismiss();
                errorDialog("An error occurred");
            }

        });

    }

    // Progress loading dialog
    public void  loading(String Title){
            dialog = new MaterialDialog.Builder(this)
                .title(Title)
                .content("Please wait...")
                .progress(true, 0)
                .show();

    }
    // Initializing widgets
    private void init_widgets() {
        editprofile = (Button) findViewById(R.id.sendButton);
        EditFirstName = (EditText) findViewById(R.id.edit_firstname);
        EditLastName = (EditText) findViewById(R.id.edit_lastname);
        EditAddress1 = (EditText) findViewById(R.id.edit_add1);
        EditAddress2 = (EditText) findViewById(R.id.edit_add2);
        EditZip = (EditText) findViewById(R.id.edit_zip);
        EditPhoneNumber = (EditText) findViewById(R.id.edit_phone);
        EditEmail = (EditText) findViewById(R.id.edit_email);
        Check_Recurring = (CheckBox) findViewById(R.id.checkBox);
        Check_Send_Mail = (CheckBox) findViewById(R.id.check_recive_email);
        spinnerCity = (Spinner) findViewById(R.id.spinnerCity);
        spinnerState = (Spinner) findViewById(R.id.spinnerState);

        EditFirstName.setText(saveData.get_Profile_FirstName());
        EditLastName.setText(saveData.get_Profile_LastName());
        // A saved address of "0" means none is stored, so the field shows n/a.
        if(saveData.get_Profile_Address().contentEquals("0")) {
            EditAddress1.setText("n/a");
        }else{
            EditAddress1.setText(saveData.get_Profile_Address());

        }
        // The second line shows n/a under the same "0" test on the first address.
        if(saveData.get_Profile_Address().contentEquals("0")) {
            EditAddress2.setText("n/a");
        }else{
            // No second address line is kept on the device, so the field starts empty.
            EditAddress2.setText("");

        }
        if(saveData.get_Profile_Zip().contentEquals("0")) {
            EditZip.setText("n/a");}
        else{
            EditZip.setText(saveData.get_Profile_Zip());

        }

        EditPhoneNumber.setText(saveData.get_Profile_Phone());
        // The phone field is filled but disabled, so the update request carries the saved phone
        // number.
        EditPhoneNumber.setEnabled(false);
        EditEmail.setText(saveData.get_Profile_EmailID());

        // The box is checked only when the flag is "1" (any case), and "" or "0" unchecks it. Any
        // other value, such as "2", leaves the layout's default state.
        if(!StrRecurring.equalsIgnoreCase("") && !StrRecurring.equalsIgnoreCase("0")){
            if(StrRecurring.equalsIgnoreCase("1")){
                Check_Recurring.setChecked(true);
            }
        }else{
        Check_Recurring.setChecked(false);
        }

        if(!StrSendMail.equalsIgnoreCase("") && !StrSendMail.equalsIgnoreCase("0")){
            if(StrSendMail.equalsIgnoreCase("1")){
                Check_Send_Mail.setChecked(true);
            }
        }else{
            Check_Send_Mail.setChecked(false);
        }

    }

    /**
     * Builds labels from infostate in order. For each state whose key matches the saved state key,
     * it records that position and requests that state's cities. stateIndex is never reset here,
     * so with no match it keeps its previous value, which is 0 on first load.
     */
    private void populateSpinner() {
        List<String> lables = new ArrayList<String>();

        for (int i = 0; i < infostate.size(); i++) {
            lables.add(infostate.get(i).getValueState());
            if(infostate.get(i).getKey().equalsIgnoreCase(saveData.getStateID())){
                stateIndex = i;
                get_cities(saveData.getStateID());

            }
        }
        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lables);
        // Drop down layout style - list view with radio button
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinnerState.setAdapter(spinnerAdapter);
        spinnerState.setSelection(stateIndex);

    }
    // City data populating
    private void populateSpinnerCity() {
        List<String> lables = new ArrayList<String>();
        // Reset on every rebuild so that a position from an earlier state's list is not reused.
        cityIndex = 0;

        for (int i = 0; i < infocity.size(); i++) {
            lables.add(infocity.get(i).getValue());
            // The last matching key wins. With no match, the first city is selected.
            if(infocity.get(i).getKey().equalsIgnoreCase(saveData.getCityID())){
                cityIndex = i;
            }
        }
        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lables);
        // Drop down layout style - list view with radio button
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinnerCity.setAdapter(spinnerAdapter);
        spinnerCity.setSelection(cityIndex);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home arrow does anything, closing this screen; every item is reported as
        // handled.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
        }
        return true;
    }

    /**
     * Shows a cancelable warning dialog with the given message. Its button handler runs no code of
     * its own.
     */
    public void warningDialog(String Data){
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
     * Error version of warningDialog, shown when a server call fails or is rejected.
     */
    public void errorDialog(String Data){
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
}
