/*
 * Lets the user pick a car-wash company linked to their saved phone number and email, then
 * registers the device with that company. onCreate loads the company list from the server and
 * fills the spinner with one label per company, in the same order as the companies list. Picking
 * an item stores that company's IDs and name through SaveData. Next sends those stored IDs with
 * the device's ANDROID_ID, and the reply decides whether the user goes to the verified screen or
 * the code-entry screen. Server strings may carry surrounding double quotes, which
 * trimDoubleQuotes removes before the values are saved.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_Verified_thank_you;
import carwash.sd.com.washifywash.adapter.SelectCarWashAdapter;
import carwash.sd.com.washifywash.model.Model_Response_Select_Car_Wash;
import carwash.sd.com.washifywash.model.Model_Send_Details_Select_Car_Wash;
import carwash.sd.com.washifywash.model.Select_Car_Wash_Model;
import carwash.sd.com.washifywash.model.SendValidatePhoneNumberAndEmail;
import carwash.sd.com.washifywash.model.model_data.Select_Car_Wash_Model_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Select_CarWash extends AppCompatActivity {

    Button Next;
    EditText Input_Email;
    Gson gson;
    CircularProgressView progressView;
    RecyclerView recyclerView;
    private SelectCarWashAdapter adapter;
    /**
     * Filled by the company-list reply. Spinner positions index straight into this list, which
     * holds only because populateSpinner adds exactly one label per entry, in order.
     */
    List<Select_Car_Wash_Model_Data> companies;
    Intent intent;

    Costum_Dialog costum_dialog;
    SaveData saveData;
    Spinner spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__select__car_wash);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        // The title is built from HTML so the font tag can set its colour to white.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>Select a carwash</font>"));


        saveData = new SaveData(this.getApplicationContext());
        costum_dialog = new Costum_Dialog(getApplicationContext());


        // init_widget must run first, because the reply handler in select_car_wash uses gson,
        // progressView and spinner.
        init_widget();
        select_car_wash();
        FirebaseInstanceId.getInstance().getToken();


        // Setting the adapter normally makes the spinner report its first item as selected, so
        // company 0 is saved without the user touching it.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                if (v != null) {
                    // The "" + prefix makes a null ID into the text "null" before the quotes are
                    // trimmed, so trimDoubleQuotes never gets null here.
                    String CompanyID = "" + trimDoubleQuotes(companies.get(position).getCompanyID());
                    String CustomerID = "" + trimDoubleQuotes(companies.get(position).getCustomerID());
                    // Entries shown as "No information" have a null name and are skipped, so the
                    // details saved by an earlier pick stay in place.
                    if (companies.get(position).getCompanyName() != null) {
                        String CompanyName = trimDoubleQuotes(companies.get(position).getCompanyName());
                        String ServerID = trimDoubleQuotes("" + companies.get(position).getServerID());

                        // sendDeviceID reads the permanent values saved here, so a company must
                        // have been picked and saved before Next gives a meaningful request.
                        saveData.SaveClientDetails(CompanyID, CustomerID, CompanyName, ServerID);
                        saveData.SavePermanentCompanyID(CompanyID);
                        saveData.SavePermanentCustomerID(CustomerID);
                        saveData.SavePermanentServerID(ServerID);
                        saveData.SavePermanentCompanyName(CompanyName);

                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {


            }
        });


        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request only gets queued here, so the progress view shown next appears
                // before the reply handler hides it again.
                go_next_enter_code();
                progressView.setVisibility(View.VISIBLE);
                progressView.startAnimation();

            }
        });

    }

    public void go_next_enter_code() {
        sendDeviceID();
    }


    public void init_widget() {
        gson = new GsonBuilder().create();
        Next = (Button) findViewById(R.id.next);
        spinner = (Spinner) findViewById(R.id.spinner);

        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        // Shown at start-up to cover the company-list request. The select_car_wash callbacks hide
        // it.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {

            case android.R.id.home:
                // The home button goes back to the email screen and finishes this activity,
                // whereas back only finishes it.
                intent = new Intent(Activity_Select_CarWash.this, SplashScreen_EnterEmail.class);
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }


    }


    public void select_car_wash() {

        API api = APIClient.getApiNoToken();

        final SendValidatePhoneNumberAndEmail emailnumberData = new SendValidatePhoneNumberAndEmail();
        // The company list is looked up by the phone number and email saved on the earlier intro
        // screens.
        emailnumberData.setPhoneNumber(saveData.getPermanentNumber());
        emailnumberData.setEmailID(saveData.getPermanentEmail());
        emailnumberData.setKey(Links.Secretkey);

        Call<Select_Car_Wash_Model> call = api.getwashifyCompanies(emailnumberData);
        call.enqueue(new Callback<Select_Car_Wash_Model>() {
            @Override
            public void onResponse(Call<Select_Car_Wash_Model> call, Response<Select_Car_Wash_Model> response) {

                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);

                // Gson writes a null body as "null", so this test means the body is present, for
                // example after a successful HTTP status.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    System.out.println("message : " + response.body().getMessage());

                    // The list is replaced on each reply and the spinner is rebuilt from it,
                    // keeping labels and data aligned.
                    companies = response.body().getData();
                    populateSpinner();

                } else {

                    costum_dialog.errorDialog("", "An error occurred");
                }
            }


            @Override
            public void onFailure(Call<Select_Car_Wash_Model> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Companies with no name still get a label, so label position i always matches
     * companies.get(i).
     */
    private void populateSpinner() {
        List<String> lables = new ArrayList<String>();

        for (int i = 0; i < companies.size(); i++) {
            if (companies.get(i).getCompanyName() == null) {
                lables.add("No information");

            } else {
                lables.add(companies.get(i).getCompanyName());
            }
        }

        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        // Drop down layout style - list view with radio button
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);

    }


    //API CALL * send device ID


    private void sendDeviceID() {


        // ANDROID_ID identifies the device to the server as its mobile UDID.
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        API api = APIClient.getApiNoToken();

        Model_Send_Details_Select_Car_Wash device_identity = new Model_Send_Details_Select_Car_Wash();
        device_identity.setCompanyID(saveData.getPermanentCompanyID());
        device_identity.setCustomerID(saveData.getPermanentCustomerID());
        device_identity.setServerID(saveData.getPermanentServerID());
        device_identity.setPhoneNumber(saveData.getPermanentNumber());
        device_identity.setWashifyMobileUDID(android_id);
        device_identity.setKey(Links.Secretkey);


        Call<Model_Response_Select_Car_Wash> call = api.SelectCarWash_response(device_identity);
        call.enqueue(new Callback<Model_Response_Select_Car_Wash>() {
            @Override
            public void onResponse(Call<Model_Response_Select_Car_Wash> call, Response<Model_Response_Select_Car_Wash> response) {


                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {


                    // Both values are encoded to JSON, so a string "0" becomes "\"0\"" with its
                    // quotes, which is the form the checks below compare against. For example a
                    // status of "1" gives "\"1\"" and passes the test.
                    String Status = gson.toJson(response.body().getStatus());

                    String Verified = gson.toJson(response.body().getIsVerifiedCusotmer());

                    if (!Status.equalsIgnoreCase("\"0\"")) {


                        // The raw flag is saved without quotes, for example "1" rather than
                        // "\"1\"".
                        saveData.SavePermanentisVerified("" + trimDoubleQuotes(response.body().getIsVerifiedCusotmer()));

                        //IF USER IS ALREADY VERIFIED E.G IF HE ALREADY ENTERED VALIDATION CODE

                        if (!Verified.equalsIgnoreCase("\"0\"")) {

                            // NEW_TASK is added because the intent is built from the application
                            // context. This activity is not finished, so it stays in the back
                            // stack.
                            Intent infoIntent = new Intent(getApplicationContext(), Activity_Verified_thank_you.class);
                            infoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(infoIntent);

                        }

                        //IF USER IS NOT YET VERIFIED
                        else if (Verified.equalsIgnoreCase("\"0\"")) {

                            intent = new Intent(Activity_Select_CarWash.this, SplashScreen_EnterCode.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);


                        }


                    } else {
                        // A status of "0" shows the server's message. It is passed through toJson,
                        // so a string message appears wrapped in double quotes.
                        costum_dialog.warningDialog("", gson.toJson(response.body().getMessage()));
                    }


                } else {

                    costum_dialog.errorDialog("", "An error occurred");
                }


            }

            @Override
            public void onFailure(Call<Model_Response_Select_Car_Wash> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);

            }
        });


    }


    @Override
    public void onBackPressed() {
        // Back only finishes this screen, unlike the home button, which opens the email screen
        // first.
        finish();
    }

    /**
     * Removes one pair of surrounding double quotes, if any. For example "\"42\"" gives "42",
     * while "\"" (length 1) and "4\"2" come back unchanged. The text must not be null, since
     * length() is called on it first.
     */
    public static String trimDoubleQuotes(String text) {
        int textLength = text.length();

        if (textLength >= 2 && text.charAt(0) == '"' && text.charAt(textLength - 1) == '"') {
            return text.substring(1, textLength - 1);
        }

        return text;
    }

}
