/*
 * Runs the sign-up screen: it collects name, address, phone, email, state and city, creates a
 * customer account through the REST API, and then moves the user on to verification. On start it
 * loads the states; choosing a state fetches that state's cities into the second spinner, which
 * stays disabled until a city list arrives. Sign-up posts the profile, and on status "1" it stores
 * the returned IDs through SaveData and calls validate_number. That response leads to the email
 * screen, the code screen, or sendDeviceID and then the main menu. The shared dialog field holds
 * the progress dialog that these callbacks dismiss, so loading must run before each such call.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.CustomerInformation;
import carwash.sd.com.washifywash.model.Model_EnterNumber_Response;
import carwash.sd.com.washifywash.model.Model_Get_Cities;
import carwash.sd.com.washifywash.model.Model_Response_SaveID;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.model.Model_Send_State_ID;
import carwash.sd.com.washifywash.model.Model_States;
import carwash.sd.com.washifywash.model.RegisterResponseModel;
import carwash.sd.com.washifywash.model.RegisterSendModel;
import carwash.sd.com.washifywash.model.SendPhoneNumber;
import carwash.sd.com.washifywash.model.model_data.Model_Get_Cities_Data;
import carwash.sd.com.washifywash.model.model_data.Model_States_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rtoshiro.util.format.SimpleMaskFormatter;
import com.github.rtoshiro.util.format.text.MaskTextWatcher;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every network call here is enqueued, and the UI changes happen in the callbacks, so the field
 * values depend on which responses have already arrived.
 */
public class SplashScreen_RegisterProfile extends AppCompatActivity {

    Button SignUp;
    Dialog dialog;
    Intent intent;
    /**
     * States from get_states, in the same order as the state spinner's rows, so a spinner position
     * indexes this list directly.
     */
    List<Model_States_Data> infostate;
    Spinner spinnerCity,spinnerState;
    /**
     * Position of the state whose key matches the saved state ID; it stays 0 when nothing matches.
     */
    int stateIndex;
    Gson gson;
    String Local_CompanyId,Local_ServerId;
    SaveData saveData;
    EditText EditFirstName,EditLastName,EditAddress,EditPhoneNumber,EditEmail;
    String StateName="";
    Costum_Dialog costum_dialog;
    /**
     * Cities of the last state whose city request answered, in the same order as the city
     * spinner's rows.
     */
    List<Model_Get_Cities_Data> infocity;
    int cityIndex;
    /**
     * StateID and CityID are the values create_user sends; CityID stays null until a city row is
     * selected.
     */
    String StringNumber,EmailUser,StrSendMail,StrRecurring,StateID,CityID,CityName;
    /**
     * Firebase instance token read once in onCreate and sent as the mobile device ID in
     * sendDeviceID.
     */
    String refreshedToken;
    ImageView CustomBackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen_register_profile);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toolbar is hidden, so back navigation goes through CustomBackButton instead.
        getSupportActionBar().hide();

        costum_dialog = new Costum_Dialog(this);

        // Company and server IDs come from string resources and go into both create_user and
        // validate_number.
        Local_CompanyId=getString(R.string.company_id);
        Local_ServerId=getString(R.string.server_id);
        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        saveData=new SaveData(getApplicationContext());
        gson=new GsonBuilder().create();

        // StateID starts as "1", so the city listener's empty check passes before any state is
        // picked.
        StateID="1";
        // init_widgets must run before the listeners below, because they use the view fields it
        // assigns.
        init_widgets();
        // Asynchronous: the spinners are filled later in the callback.
        get_states();

        Handler handler = new Handler();
        // Spinner listeners are attached once onCreate has run, before the states list arrives, so
        // the state shown first sets StateName and StateID and gets its cities too.
        handler.post(new Runnable() {
            public void run() {



                spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                        // Rows are only read when an item view is passed in.
                        if (v != null){

                            // Works because populateSpinner adds labels in list order, so position
                            // i is infostate entry i.
                            StateName= infostate.get(position).getValueState();
                            StateID= infostate.get(position).getKey();
                            // Each state change fetches a fresh city list, so the city spinner
                            // follows the chosen state.
                            get_cities(StateID);
                        }

                    }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

                spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {

                        // A city is only recorded once StateName is set by the state listener;
                        // until then, a city selection shows a warning instead.
                        if (!StateID.equalsIgnoreCase("")){

                            if (v != null){


                                if (!StateName.toString().equalsIgnoreCase("")){

                                    CityName= infocity.get(position).getValue();
                                    CityID= infocity.get(position).getKey();


                                }else {

                                    costum_dialog.warningDialog("No list of cities","Please fill state");
                                }

                            }
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
        });


        SignUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                StringNumber= EditPhoneNumber.getText().toString();
                EmailUser= EditEmail.getText().toString();

                // Only phone and email are required, and the phone check sees the masked text, so
                // a partial entry such as "(12" counts as filled. First name, last name and
                // address may be empty.
                if (!StringNumber.equalsIgnoreCase("") && !EmailUser.equalsIgnoreCase("")){

                    // loading comes first because create_user's callbacks dismiss dialog.
                    loading("Registering User!");

                    create_user();

                }else {

                    costum_dialog.missingDialog("","Please fill email and phone number");
                }


            }
        });



        CustomBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // This activity is not finished, so it stays on the back stack under the number
                // screen.
                intent = new Intent(getApplicationContext(),
                        SplashScreen_EnterNumber.class);
                startActivity(intent);

            }
        });





        // Formats input as it is typed, so 1234567890 shows as (123)456-7890. The masked string,
        // with brackets and dash, is what create_user and validate_number send.
        SimpleMaskFormatter smf = new SimpleMaskFormatter("(NNN)NNN-NNNN");
        MaskTextWatcher mtw = new MaskTextWatcher(EditPhoneNumber, smf);
        EditPhoneNumber.addTextChangedListener(mtw);


    }

    private void init_widgets(){

        SignUp=(Button)findViewById(R.id.sign_up);

        EditFirstName=(EditText) findViewById(R.id.edit_firstname);
        EditLastName=(EditText) findViewById(R.id.edit_lastname);
        EditAddress=(EditText) findViewById(R.id.edit_add1);
        EditPhoneNumber=(EditText) findViewById(R.id.edit_phone);
        EditEmail=(EditText) findViewById(R.id.edit_email);

        spinnerCity=(Spinner) findViewById(R.id.spinnerCity);
        spinnerState=(Spinner) findViewById(R.id.spinnerState);
        CustomBackButton=(ImageView) findViewById(R.id.back_buton);

       // for default screen
             spinnerCity.setEnabled(false);
             spinnerCity.setClickable(false);



    }


    //API call for creating data
    private void create_user(){

        // The outer request carries the server ID and key, and the customer fields are nested
        // inside it.
        RegisterSendModel create_user=new RegisterSendModel();
        create_user.setServerID(Local_ServerId);
        create_user.setKey(Links.Secretkey);

        CustomerInformation userData = new CustomerInformation();
        userData.setCompanyID(Local_CompanyId);
        // No location is chosen on this screen, so an empty location ID is sent.
        userData.setLocationID("");
        userData.setFirstName(EditFirstName.getText().toString());
        userData.setLastName(EditLastName.getText().toString());
        userData.setPhone(EditPhoneNumber.getText().toString());
        userData.setEmailID(EditEmail.getText().toString());
        userData.setAddress(EditAddress.getText().toString());
        userData.setStateID(StateID);
        userData.setCityID(CityID);

        create_user.setCustomerInformation(userData);


        //make api call here save to api
        API api= APIClient.getApiNoToken();
        Call<RegisterResponseModel> call = api.saveProfile(create_user);
        call.enqueue(new Callback<RegisterResponseModel>() {
            @Override
            public void onResponse(Call<RegisterResponseModel> call, Response<RegisterResponseModel> response) {

                dialog.dismiss();

                // Gson serializes a null body as the text "null", so this branch runs only when a
                // body was parsed.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")){

                    String Status = response.body().getStatus().toString();

                    // Status "1" means the account was created; any other status shows the
                    // server's message.
                    if (Status.equalsIgnoreCase("1")){

                        saveData.SavePermanentCompanyID(Local_CompanyId);
                        // The data field holds the customer ID; surrounding quotes are stripped,
                        // so "\"42\"" is stored as 42.
                        saveData.SavePermanentCustomerID(""+trimDoubleQuotes(response.body().getData().toString()));
                        saveData.SavePermanentServerID(Local_ServerId);

                        // Verification state is cleared here; validate_number's response writes
                        // the real value.
                        saveData.SavePermanentisVerified("");
                        saveData.SavePermanentCustomerEmail(EditEmail.getText().toString());

                        String Message = response.body().getMessage().toString();

                        // Provisional verification values with the verified flag "0";
                        // validate_number overwrites them on success.
                        saveData.SaveNumberVerification(EditEmail.getText().toString(),"0",Message,Status);
                        // Opens its own progress dialog, since the one above has already been
                        // dismissed.
                        validate_number(EditPhoneNumber.getText().toString());

                    }else {

                        costum_dialog.missingDialog("","" + trimDoubleQuotes(response.body().getMessage().toString()));
                    }

                }else {

                    costum_dialog.missingDialog("","An error occurred");
                }

            }

            @Override
            public void onFailure(Call<RegisterResponseModel> call, Throwable t) {

                dialog.dismiss();
                // Runs on network or parsing failure; the profile is not saved locally.
                costum_dialog.errorDialog("","An error occurred");
            }
        });


    }


    /**
     * The home item opens the number screen; every other item goes to the superclass, and its
     * result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:

                intent= new Intent(SplashScreen_RegisterProfile.this, SplashScreen_EnterNumber.class);
                startActivity(intent);

                break;

            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    /**
     * Fills infostate and the state spinner; a null body leaves both untouched and shows nothing.
     */
    private void get_states() {

        //make api call here save to api
        API api= APIClient.getApiNoToken();
        Call<Model_States> call = api.states();
        call.enqueue(new Callback<Model_States>() {
            @Override
            public void onResponse(Call<Model_States> call, Response<Model_States> response) {

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")){

                    // populateSpinner needs infostate set first, because it builds labels and picks
                    // stateIndex from this list.
                    infostate=response.body().getData();
                    populateSpinner();
                    spinnerState.setSelection(stateIndex);

                }

            }

            @Override
            public void onFailure(Call<Model_States> call, Throwable t) {

                costum_dialog.errorDialog("","An error occurred");
            }
        });

    }

    /**
     * Uses the server ID stored in SaveData, not Local_ServerId, as the request's server ID.
     */
    public void get_cities(String ID) {

        Model_Send_State_ID sendState = new Model_Send_State_ID();
        sendState.setServerID(saveData.getPermanentServerID());
        sendState.setStateID(ID);


        API api = APIClient.getApiNoToken();
        Call<Model_Get_Cities> call = api.get_cities(sendState);
        call.enqueue(new Callback<Model_Get_Cities>() {
            @Override
            public void onResponse(Call<Model_Get_Cities> call, Response<Model_Get_Cities> response) {

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")){

                    infocity=response.body().getData();
                    // Enabling here means the city spinner becomes usable only after a city list
                    // has arrived.
                    spinnerCity.setEnabled(true);
                    spinnerCity.setClickable(true);

                    populateSpinnerCity();
                    // cityIndex was set by populateSpinnerCity from the saved city ID.
                    spinnerCity.setSelection(cityIndex);

                    if (gson.toJson(response.body().getMessage()).equalsIgnoreCase("Success")) {



                    }

                }else {

                   // Shown when the city response has no body; the spinner keeps its previous list
                   // and state.
                   costum_dialog.warningDialog("","Something is wrong");


                }

            }

            @Override
            public void onFailure(Call<Model_Get_Cities> call, Throwable t) {

            }
        });


    }

    //populate city spinner
    private void populateSpinnerCity() {
        // Labels follow list order, and cityIndex becomes the last position whose key matches the
        // saved city ID, ignoring case. With keys "10","11","12" and saved "11", cityIndex is 1.
        // With no match, cityIndex keeps its previous value.
        List<String> lables = new ArrayList<String>();

        for (int i = 0; i < infocity.size(); i++) {
            lables.add(infocity.get(i).getValue());

            if (infocity.get(i).getKey().equalsIgnoreCase(saveData.getCityID())){

                cityIndex=i;
            }
        }

        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,  R.layout.custom_spinner_item, lables);

        // Drop down layout style - list view with radio button
        spinnerAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinnerCity.setAdapter(spinnerAdapter);

        spinnerCity.setSelection(cityIndex);

    }



    //populate spinner
    private void populateSpinner() {
        // Same pattern as the city version, applied to the state list.
        List<String> lables = new ArrayList<String>();

        for (int i = 0; i < infostate.size(); i++) {
            lables.add(infostate.get(i).getValueState());

            if (infostate.get(i).getKey().equalsIgnoreCase(saveData.getStateID())){

                stateIndex=i;
               // Requests cities for the saved state as soon as it is found, without waiting for
               // the spinner listener.
               get_cities(saveData.getStateID());

            }
        }

        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,  R.layout.custom_spinner_item, lables);

        // Drop down layout style - list view with radio button
        spinnerAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinnerState.setAdapter(spinnerAdapter);
        spinnerState.setSelection(stateIndex);

    }




    /**
     * Replaces the shared dialog field, so later dismiss calls act on the dialog created most
     * recently.
     */
    public void loading(String Title){

        dialog=new MaterialDialog.Builder(SplashScreen_RegisterProfile.this)
                .title(Title)
                .content("Please wait...")
                .progress(true, 0)
                .show();

    }

    /**
     * Removes one pair of quotes, and only when both ends are quotes and the length is at least 2.
     * "\"abc\"" becomes abc, while "\"abc" and a single quote character come back unchanged. A
     * null argument throws NullPointerException.
     */
    public static String trimDoubleQuotes(String text) {
        int textLength = text.length();

        if (textLength >= 2 && text.charAt(0) == '"'
                && text.charAt(textLength - 1) == '"') {
            return text.substring(1, textLength - 1);
        }

        return text;
    }

    public void go_next_email(){
        intent= new Intent(SplashScreen_RegisterProfile.this, SplashScreen_EnterEmail.class);
        startActivity(intent);
    }

    public void go_next_code(){
        intent= new Intent(SplashScreen_RegisterProfile.this, SplashScreen_EnterCode.class);
        startActivity(intent);

    }

    /**
     * Starts a new copy of this same registration screen.
     */
    public void go_register(){
        intent= new Intent(SplashScreen_RegisterProfile.this, SplashScreen_RegisterProfile.class);
        startActivity(intent);
    }

    /**
     * loading must come first because sendDeviceID's callbacks dismiss dialog.
     */
    public void go_mainmenu(){

        loading("Login to system");
        sendDeviceID();

    }


    /**
     * Saves the phone number before the request, so it is stored even if verification fails.
     */
    public void validate_number(String PhoneNumber){

        loading("Verifying number!");

        saveData.SavePermanentNumber(PhoneNumber);

        // The device's Android ID is sent as the mobile UDID for this device.
        String  android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);


        API api= APIClient.getApiNoToken();



        SendPhoneNumber newnumber = new SendPhoneNumber();

        newnumber.setCompanyID(Local_CompanyId);
        newnumber.setServerID(Local_ServerId);
        newnumber.setPhoneNumber(PhoneNumber);
        newnumber.setWashifyMobileUDID(android_id);
        newnumber.setKey(Links.Secretkey);


        Call<Model_EnterNumber_Response> call=api.validatenumber(newnumber);
        call.enqueue(new Callback<Model_EnterNumber_Response>() {
            @Override
            public void onResponse(Call<Model_EnterNumber_Response> call, Response<Model_EnterNumber_Response> response) {

                dialog.dismiss();
                // Unlike the other callbacks, this one checks for a null body directly, then for
                // an empty string form.
                if (response.body() != null && !response.body().toString().isEmpty()){

                    String Status=response.body().getStatus().toString();

                    if (Status.equalsIgnoreCase("1")){

                        // Server-returned IDs replace the ones create_user stored, with quotes
                        // stripped.
                        saveData.SavePermanentCompanyID(""+trimDoubleQuotes(response.body().getCompanyID().toString()));
                        saveData.SavePermanentCustomerID(""+trimDoubleQuotes(response.body().getCustomerID().toString()));
                        saveData.SavePermanentServerID(""+trimDoubleQuotes(response.body().getServerID().toString()));
                        saveData.SavePermanentisVerified(""+trimDoubleQuotes(response.body().getIsVerifiedCusotmer()));

                        saveData.SavePermanentCustomerEmail(EditEmail.getText().toString());

                        String AskEmailAddress=response.body().getAskEmailAddress().toString();
                        String IsVerifiedCusotmer=response.body().getIsVerifiedCusotmer().toString();
                        String Message=response.body().getMessage().toString();
                        saveData.SaveNumberVerification(AskEmailAddress,IsVerifiedCusotmer,Message,Status);

                        // AskEmailAddress "1" opens the email screen. Otherwise IsVerifiedCusotmer
                        // "0" opens the code screen, and anything else registers the device and
                        // opens the main menu.
                        if (AskEmailAddress.equalsIgnoreCase("1")){

                            go_next_email();

                        }else {

                            if (IsVerifiedCusotmer.equalsIgnoreCase("0")){

                                String CompanyID =trimDoubleQuotes(response.body().getCompanyID().toString());
                                String CustomerID =trimDoubleQuotes(response.body().getCustomerID().toString());
                                String ServerID =trimDoubleQuotes(response.body().getServerID().toString());

                                saveData.SavePermanentCompanyID(""+CompanyID);
                                saveData.SavePermanentCustomerID(""+CustomerID);
                                saveData.SavePermanentServerID(""+ServerID);

                                go_next_code();

                            }else {

                                go_mainmenu();
                            }
                        }

                    }else {

                        String Message=response.body().getMessage().toString();
                        costum_dialog.missingDialog("",""+Message);
                    }


                }else {

                    dialog.dismiss();
                    costum_dialog.errorDialog("","An error occurred");

                }

            }

            @Override
            public void onFailure(Call<Model_EnterNumber_Response> call, Throwable t) {

                // A failed request only closes the progress dialog; no message is shown.
                dialog.dismiss();
            }
        });

    }


    /**
     * Reads company, customer and server IDs from SaveData, so it must run after validate_number
     * has stored them.
     */
    private void sendDeviceID(){

        String  android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        API api= APIClient.getApiNoToken();

        Model_SaveMobileDeviceID device_identity = new Model_SaveMobileDeviceID();
        device_identity.setCompanyID(saveData.getPermanentCompanyID());
        device_identity.setCustomerID(saveData.getPermanentCustomerID());
        device_identity.setServerID(saveData.getPermanentServerID());
        device_identity.setMobileUDID(android_id);
        device_identity.setDeviceType("android");
        // The Firebase token from onCreate, sent alongside the Android ID with device type
        // "android".
        device_identity.setMobileDeviceID(refreshedToken);
        device_identity.setKey(Links.Secretkey);

        Call<Model_Response_SaveID> call=api.saveDeviceID(device_identity);
        call.enqueue(new Callback<Model_Response_SaveID>() {
            @Override
            public void onResponse(Call<Model_Response_SaveID> call, Response<Model_Response_SaveID> response) {

                dialog.dismiss();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")){

                    if (!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")){


                        // finish removes this screen, so back from the main menu does not return
                        // to registration.
                        intent=new Intent(SplashScreen_RegisterProfile.this,MainMenu.class );
                        startActivity(intent);
                        finish();

                    }else {

                        costum_dialog.missingDialog("",gson.toJson(response.body().getMessage().toString()));
                    }


                }else {

                    costum_dialog.errorDialog("","An error occurred");

                }
            }

            @Override
            public void onFailure(Call<Model_Response_SaveID> call, Throwable t) {
                dialog.dismiss();

            }
        });

    }


}
