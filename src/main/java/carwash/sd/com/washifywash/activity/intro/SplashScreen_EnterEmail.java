/*
 * Second step of sign-in. The email is checked against a simple pattern, then posted with the
 * phone number stored by SplashScreen_EnterNumber, the device's ANDROID_ID, and the company and
 * server IDs from string resources. validate_email_phone saves the email before the call. On a
 * status of 1 it writes the returned IDs and verified flag through SaveData, shows the reply
 * message, and opens the passcode, carwash-selection or main-menu screen. The progress view
 * appears when the call starts and both callbacks hide it. The toolbar home button starts
 * SplashScreen_EnterNumber, while the system back key only finishes this screen.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.Model_EnterNumber_Response;
import carwash.sd.com.washifywash.model.SendValidatePhoneNumberAndEmail;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen_EnterEmail extends AppCompatActivity
{
    Button Next;
    CircularProgressView progressView;
    Dialog dialog;
    SaveData saveData;
    EditText Input_Email;
    Costum_Dialog costum_dialog;
    /**
     * These reply fields are filled in validate_email_phone after surrounding double quotes are
     * stripped, and they keep their last values between calls.
     */
    String AskEmailAddress = "";
    String CompanyID = "";
    String CustomerID = "";
    String IsVerifiedCusotmer = "";
    String Message = "";
    String ServerID= "";
    String ShowCarwashes = "";
    Gson gson;
    Intent intent;
    /**
     * Both are read from string resources in onCreate and sent as the company and server IDs of
     * every validation call.
     */
    String Local_CompanyId;
    String Local_ServerId;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen__enter_email);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // this makes the top navigation bar clickable by the back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setElevation(0);
        // Html.fromHtml renders the font tag, so the title text shows in white.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>Enter your email</font>" ));

        costum_dialog = new Costum_Dialog(this);
        saveData = new SaveData(getApplicationContext());

        // init_widget assigns Input_Email and progressView, so it must run before the listeners
        // below are attached and before any click can reach validate_email_phone.
        init_widget();

        Local_CompanyId = getString(R.string.company_id);
        Local_ServerId  = getString(R.string.server_id);



        Next = findViewById(R.id.next);
        Next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String email = Input_Email.getText().toString().trim();
                String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.+[a-zA-Z]+";

                if (email.matches(emailPattern))
                {
                    validate_email_phone();
                }
                else
                {
                    costum_dialog.warningDialog("","Please enter a valid email address");
                }


            }
        });


        // setBackgroundTintList on a View needs API 21, hence the annotations. Any edit turns the
        // typed text white, and the Next button's tint white after it.
        Input_Email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Input_Email.setTextColor(Color.WHITE);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void afterTextChanged(Editable s) {
                Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.white));
            }
        });
    }

    /**
     * Creates the Gson that the reply handler uses to test bodies for null, and binds the email
     * field and progress view.
     */
    public void init_widget()
    {
        gson = new GsonBuilder().create();
        Input_Email = findViewById(R.id.input_email);
        Input_Email.setHintTextColor(getResources().getColor(R.color.white));
        progressView  = (CircularProgressView) findViewById(R.id.progress_view);
    }

    /**
     * None of the go_ methods finish this activity, so it stays on the back stack beneath the
     * screen they start.
     */
    public void go_next_select_car()
    {
        intent = new Intent(this, Activity_Select_CarWash.class);
        startActivity(intent);
    }

    public void go_menu()
    {
            Intent i = new Intent(this, MainMenu.class);
            startActivity(i);
    }

    public void go_passcode()
    {
        Intent i = new Intent(this, SplashScreen_EnterCode.class);
        startActivity(i);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result  =  true;

        switch (item.getItemId())
        {

            // Home starts SplashScreen_EnterNumber as a new activity instead of finishing this
            // one, and returns true to mark the item handled. Other items go to the superclass.
            case android.R.id.home:
            {
                intent = new Intent(this,SplashScreen_EnterNumber.class);
                startActivity(intent);
            }
            break;

            default:
            {
                result  = super.onOptionsItemSelected(item);
            }
        }

        return result;
    }

    /**
     * Sends the phone number and email to the server, then routes on the flags it returns. The
     * progress view is hidden again when the reply or the failure arrives.
     */
    public void validate_email_phone()
    {

        progressView.startAnimation();
        progressView.setVisibility(View.VISIBLE);
        final String email = Input_Email.getText().toString().trim();
        // The email is stored before the request, so it is kept even if the call fails or the
        // server rejects it.
        saveData.SavePermanentEmail(email);

        // ANDROID_ID is sent to the server as the WashifyMobileUDID.
        final String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        API api = APIClient.getApiNoToken();
        SendValidatePhoneNumberAndEmail emailnumberData = new SendValidatePhoneNumberAndEmail();

        emailnumberData.setCompanyID(Local_CompanyId);
        emailnumberData.setServerID(Local_ServerId);
        // This is the number SplashScreen_EnterNumber.validate_number saved, in the masked form
        // the user typed.
        emailnumberData.setPhoneNumber(saveData.getPermanentNumber());
        emailnumberData.setEmailID(email);
        emailnumberData.setWashifyMobileUDID(android_id);
        emailnumberData.setKey(Links.Secretkey);


        Call<Model_EnterNumber_Response> call = api.validatePhoneNumberAndEmailID(emailnumberData);
        // Retrofit runs the request off the main thread and delivers both callbacks on the Android
        // main thread, so the callbacks can touch views directly.
        call.enqueue(new Callback<Model_EnterNumber_Response>()
        {
            @Override
            public void onResponse(Call<Model_EnterNumber_Response> call, Response<Model_EnterNumber_Response> response)
            {

                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);

                // Gson writes a null body as the text "null". Retrofit gives a null body for
                // non-2xx responses, so those replies end in the error dialog below.
                if(!gson.toJson(response.body()).equalsIgnoreCase("null"))
                {
                    String Status = response.body().getStatus().toString();

                    // status 1 means success
                    if (Status.equalsIgnoreCase("1"))
                    {
                        // Each field loses one pair of surrounding quotes, so "\"12\"" becomes
                        // "12". A null field would throw on toString.
                        AskEmailAddress = trimDoubleQuotes(response.body().getAskEmailAddress().toString());
                        CompanyID = trimDoubleQuotes(response.body().getCompanyID().toString());
                        CustomerID = trimDoubleQuotes(response.body().getCustomerID().toString());
                        IsVerifiedCusotmer = trimDoubleQuotes(response.body().getIsVerifiedCusotmer().toString());
                        Message = trimDoubleQuotes(response.body().getMessage().toString());
                        ServerID =  trimDoubleQuotes(response.body().getServerID().toString());

                        saveData.SavePermanentisVerified(""+IsVerifiedCusotmer);
                        // IDs are overwritten only when the server sends a non-empty customer ID,
                        // so an empty one keeps the previously stored IDs. Inside the branch the
                        // verified flag is written again, from the value without quote stripping.
                        if(!CustomerID.isEmpty())
                        {
                            saveData.SavePermanentCompanyID("" + CompanyID);
                            saveData.SavePermanentCustomerID("" + CustomerID);
                            saveData.SavePermanentServerID(ServerID);
                            saveData.SavePermanentisVerified("" + response.body().getIsVerifiedCusotmer());
                        }

                        // The reply message is shown on every successful status, including when a
                        // new screen is started right after.
                        costum_dialog.warningDialog("", "" + Message);

                        ShowCarwashes = trimDoubleQuotes(response.body().getShowCarwashes().toString());
                        String isverified = trimDoubleQuotes(response.body().getIsVerifiedCusotmer().toString());

                        // ShowCarwashes "0" with an unverified customer goes to the passcode
                        // screen, ShowCarwashes "1" goes to carwash selection, and "0" with a
                        // verified customer goes to the main menu.
                        if(ShowCarwashes.contentEquals("0") &&
                           isverified.equalsIgnoreCase("0"))
                        {
                            go_passcode();
                        }
                        else
                        {
                            ShowCarwashes = trimDoubleQuotes(response.body().getShowCarwashes().toString());
                            // Reached when either flag is not "0". For example, ShowCarwashes "2"
                            // with verified "0" matches neither test below, leaving the user here
                            // with only the message.
                            if(ShowCarwashes.contentEquals("1"))
                            {
                                go_next_select_car();
                            }
                            else if(isverified.equalsIgnoreCase("1"))
                            {
                                go_menu();
                            }
                        }
                    }
                    else
                    {
                        // On a status other than 1 only the server's message is shown; nothing is
                        // saved except the email stored before the call.
                        String Message = response.body().getMessage().toString();
                        costum_dialog.warningDialog("", "" + Message);

                    }
                }
                else
                {
                    progressView.stopAnimation();
                    progressView.setVisibility(View.GONE);
                    costum_dialog.errorDialog("","An error occurred");
                }
            }


            @Override
            public void onFailure(Call<Model_EnterNumber_Response> call, Throwable t)
            {
                // Network and conversion failures end here with the same generic error dialog.
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                costum_dialog.errorDialog("","An error occurred");
            }
        });
    }

    /**
     * Shows an indeterminate progress MaterialDialog and keeps it in dialog so it can be dismissed
     * later.
     */
    public void loading()
    {
        dialog = new MaterialDialog.Builder(this)
                .title("Verifying Email!")
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    /**
     * Removes one leading and one trailing double quote, only when both are present. "\"0\"" gives
     * "0", while "\"0" and the one-character "\"" come back unchanged. A null argument throws.
     */
    public static String trimDoubleQuotes(String text) {
        int textLength = text.length();

        if (textLength >= 2 && text.charAt(0) == '"' && text.charAt(textLength - 1) == '"') {
            return text.substring(1, textLength - 1);
        }

        return text;
    }

    /**
     * The back key closes this screen and returns to whatever activity is below it on the stack,
     * unlike the toolbar home button.
     */
    @Override
    public void onBackPressed()
    {
        finish();
    }
}
