/*
 * First step of sign-in. A phone number is typed through a (NNN)NNN-NNNN mask, then posted with
 * the device's ANDROID_ID and the company and server IDs from string resources. On a status of 1
 * the returned IDs and flags are saved through SaveData, and the user goes to the email screen,
 * the code screen, or, for a verified customer, through sendDeviceID. sendDeviceID registers the
 * Firebase token read in onCreate and opens the main menu. One dialog field holds whichever
 * loading dialog is showing, and the callbacks dismiss it. Sign-up and back buttons open
 * registration or close the screen.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.Model_EnterNumber_Response;
import carwash.sd.com.washifywash.model.Model_Response_SaveID;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.model.SendPhoneNumber;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen_EnterNumber extends AppCompatActivity
{
    EditText Input_Number;
    /**
     * Holds the raw field text, refreshed on each Next click; an empty string blocks the request.
     */
    private String StringNumber;

    Button Next;
    Button SignUp;
    ImageView BackAction;
    /**
     * The loading dialog currently shown. loading replaces it, and each network callback dismisses
     * whatever it refers to at that moment.
     */
    Dialog dialog;
    SaveData saveData;
    Intent intent;
    Gson gson;
    TextView InfoInput;
    /**
     * Firebase registration token, read once in onCreate and sent by sendDeviceID.
     */
    String refreshedToken;
    private String android_id;
    private String checkID;
    String Local_CompanyId;
    String Local_ServerId;
    Costum_Dialog costum_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before content is added, so the title removal and
        // fullscreen flags come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        costum_dialog = new Costum_Dialog(this);
        setContentView(R.layout.activity_splash_screen__enter_number);
        // init_widget binds every view used below, including BackAction, SignUp and InfoInput, so
        // it must run before the listeners are attached.
        init_widget();

        Local_CompanyId = getString(R.string.company_id);
        Local_ServerId  = getString(R.string.server_id);

        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // init_widget already bound Next; this lookup finds the same view again.
        Next = findViewById(R.id.next);
        Next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // get phone number value
                StringNumber = Input_Number.getText().toString();
                // Only emptiness is checked here, so a partial number such as "(555)12" is still
                // sent.
                if (!StringNumber.equalsIgnoreCase(""))
                {
                    validate_number();
                }
                else
                {
                    InfoInput.setText("Please enter the number!!");
                    InfoInput.setTextColor(Color.WHITE);
                }
            }
        });
        BackAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go_register();
            }
        });


        // setBackgroundTintList needs API 21, hence the annotations. When the field has text the
        // button turns white with dark text; when it is empty it returns to the default colours.
        Input_Number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if(Input_Number.getText().length()>0)
                {
                    Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.white));
                    Next.setTextColor(getApplication().getResources().getColorStateList(R.color.text_thankyou_button_color));
                }
                else if (Input_Number.getText().length()==0)
                {
                    Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.color_button_bg));
                    Next.setTextColor(getApplication().getResources().getColorStateList(R.color.white));
                }
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void afterTextChanged(Editable s)
            {
                // This runs after onTextChanged for every edit, so the button ends with the white
                // tint and dark text even when the field was just emptied.
                Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.white));
                Next.setTextColor(getApplication().getResources().getColorStateList(R.color.text_thankyou_button_color));
            }
        });

        // The mask watcher is added after the colour watcher and formats digits into
        // (NNN)NNN-NNNN. The number saved and sent later therefore includes the brackets and dash,
        // e.g. "(555)123-4567".
        SimpleMaskFormatter smf = new SimpleMaskFormatter("(NNN)NNN-NNNN");
        MaskTextWatcher mtw     = new MaskTextWatcher(Input_Number,smf);
        Input_Number.addTextChangedListener(mtw);

     }

    public void init_widget()
    {

        // The device's ANDROID_ID is saved as the mobile UUID as soon as the screen opens, before
        // any request.
        saveData = new SaveData(getApplicationContext());
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        saveData.SaveMobileUUID(android_id);
        gson = new GsonBuilder().create();
        Input_Number = findViewById(R.id.input_number);
        BackAction  = findViewById(R.id.back);
        InfoInput   = findViewById(R.id.label1);
        Next        = findViewById(R.id.next);
        SignUp      = findViewById(R.id.sign_up);
        StringNumber = Input_Number.getText().toString();

        // get check id
        checkID = saveData.getPermanentCustomerID();
    }

    /**
     * The go_ methods start the next screen without finishing this one, so it stays beneath it on
     * the back stack.
     */
    public void go_next_email()
    {
        intent = new Intent(this, SplashScreen_EnterEmail.class);
        startActivity(intent);
    }

    public void go_next_code()
    {
        intent = new Intent(this, SplashScreen_EnterCode.class);
        startActivity(intent);
    }

    public void go_register()
    {
        intent  = new Intent(this,SplashScreen_RegisterProfile.class);
        startActivity(intent);
    }

    /**
     * This reuses the dialog field. The number-check dialog is already dismissed when this runs,
     * and sendDeviceID's callbacks dismiss the new one.
     */
    public void go_mainmenu()
    {
        loading("Login to system");
        sendDeviceID();
    }

    public void validate_number()
    {
        loading("Verifying number!");
        final String number = Input_Number.getText().toString().trim();
        // Saved before the call so that SplashScreen_EnterEmail can read it back with
        // getPermanentNumber.
        saveData.SavePermanentNumber(number);

        final String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        API api = APIClient.getApiNoToken();
        SendPhoneNumber newnumber = new SendPhoneNumber();
        newnumber.setCompanyID(Local_CompanyId);
        newnumber.setServerID(Local_ServerId);
        newnumber.setPhoneNumber(number);
        newnumber.setWashifyMobileUDID(android_id);
        newnumber.setKey(Links.Secretkey);


        Call<Model_EnterNumber_Response> call = api.validatenumber(newnumber);
        call.enqueue(new Callback<Model_EnterNumber_Response>()
        {
            @Override
            public void onResponse(Call<Model_EnterNumber_Response> call, Response<Model_EnterNumber_Response> response)
            {
                // Dismissed first so the dialog closes on every reply, whatever its body.
                dialog.dismiss();
                // Gson writes a null body as "null". Retrofit gives a null body for non-2xx
                // responses, and those lead to the generic warning below.
                if(!gson.toJson(response.body()).equalsIgnoreCase("null"))
                {
                    Log.d("NumberValidation:",response.body().getStatus());
                    final String Status = response.body().getStatus().toString();

                    // status 1 means success
                    if (Status.equalsIgnoreCase("1"))
                    {
                            // These saves must come before routing, because
                            // SplashScreen_EnterEmail and sendDeviceID read the IDs back from
                            // SaveData. The value stored as the customer email is taken from the
                            // AskEmailAddress field.
                            String CompanyID = "" + trimDoubleQuotes(response.body().getCompanyID().toString());
                            saveData.SavePermanentCompanyID("" + CompanyID);
                            String CustomerID = "" + trimDoubleQuotes(response.body().getCustomerID().toString());
                            saveData.SavePermanentCustomerID("" + CustomerID);
                            String ServerID = "" + trimDoubleQuotes(response.body().getServerID().toString());
                            saveData.SavePermanentServerID("" + ServerID);
                            String IsVerifiedCustomer = "" + trimDoubleQuotes(response.body().getIsVerifiedCusotmer().toString());
                            saveData.SavePermanentisVerified("" + IsVerifiedCustomer);
                            String CustomerEmail = "" + trimDoubleQuotes(response.body().getAskEmailAddress().toString());
                            saveData.SavePermanentCustomerEmail("" + CustomerEmail);


                            // this deals with the ask email part
                            String AskEmailAddress = response.body().getAskEmailAddress().toString();
                            // These values are read without trimDoubleQuotes, so the tests below
                            // compare the raw strings. The email screen opens only when
                            // AskEmailAddress equals "1", ignoring case.
                            String IsVerifiedCusotmer = response.body().getIsVerifiedCusotmer().toString();
                            String Message = response.body().getMessage().toString();
                            saveData.SaveNumberVerification(AskEmailAddress, IsVerifiedCusotmer, Message, Status);

                            if (AskEmailAddress.equalsIgnoreCase("1"))
                            {
                                go_next_email();
                            }
                            else
                            {
                                // When no email is asked for, an unverified customer (flag "0")
                                // goes to the code screen after the IDs are stored again. Any
                                // other flag value, not only "1", goes to the main menu through
                                // sendDeviceID.
                                if(IsVerifiedCusotmer.equalsIgnoreCase("0"))
                                {
                                    String CompanyIDs = "" + trimDoubleQuotes(response.body().getCompanyID().toString());
                                    String CustomerIDs = "" + trimDoubleQuotes(response.body().getCustomerID().toString());
                                    String ServerIDs = "" + trimDoubleQuotes(response.body().getServerID().toString());

                                    saveData.SavePermanentCompanyID("" + CompanyIDs);
                                    saveData.SavePermanentCustomerID("" + CustomerIDs);
                                    saveData.SavePermanentServerID("" + ServerIDs);
                                    go_next_code();

                                }
                                else
                                {
                                    go_mainmenu();
                                }
                            }


                    }
                    else
                    {
                        // A status other than 1 only shows the server's message; the number stays
                        // saved from before the call.
                        String Message = response.body().getMessage().toString();
                        costum_dialog.warningDialog("", "" + Message);
                    }
                }
                else
                {
                    dialog.dismiss();
                    costum_dialog.warningDialog("","An error occurred");
                }
            }


            @Override
            public void onFailure(Call<Model_EnterNumber_Response> call, Throwable t)
            {
                // On failure the dialog closes with no message, leaving the user on this screen to
                // try again.
                dialog.dismiss();
            }
        });
    }

    // sends the firebase token together with the device type "android"
    // save device id method
    private void sendDeviceID()
    {
        final String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        API api = APIClient.getApiNoToken();
        Model_SaveMobileDeviceID device_identity = new Model_SaveMobileDeviceID();

        // The IDs are the ones validate_number stored, so this call depends on those saves having
        // run first.
        device_identity.setCompanyID(saveData.getPermanentCompanyID());
        device_identity.setCustomerID(saveData.getPermanentCustomerID());
        device_identity.setServerID(saveData.getPermanentServerID());
        device_identity.setMobileUDID(android_id);
        device_identity.setDeviceType("android");
        // refreshedToken is the value read in onCreate. FirebaseInstanceId.getToken can return
        // null when no token exists yet, and such a null is sent as it is.
        device_identity.setMobileDeviceID(refreshedToken);
        device_identity.setKey(Links.Secretkey);

        Call<Model_Response_SaveID> call = api.saveDeviceID(device_identity);
        call.enqueue(new Callback<Model_Response_SaveID>()
        {
            @Override
            public void onResponse(Call<Model_Response_SaveID> call, Response<Model_Response_SaveID> response)
            {
                dialog.dismiss();

                if (!gson.toJson(response.body()).equalsIgnoreCase("null"))
                {
                        // status
                        String Status = gson.toJson(response.body().getStatus());
                        // The status is compared in its Gson JSON form, so any status whose JSON
                        // text is not 0 opens the main menu. That path finishes this screen, so
                        // the back key does not return to it.
                        if (!Status.equalsIgnoreCase("0"))
                        {
                            // jump to main menu
                            intent = new Intent(SplashScreen_EnterNumber.this, MainMenu.class);
                            startActivity(intent);
                            finish();
                        }
                        else
                        {
                            // The message goes through gson.toJson, so it is shown as JSON text,
                            // wrapped in quotes with characters escaped.
                            costum_dialog.warningDialog("", gson.toJson(response.body().getMessage().toString()));
                        }
                }
                else
                {
                    costum_dialog.warningDialog("", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_Response_SaveID> call, Throwable t)
            {
                // A failure only logs and closes the dialog; the user stays here and can tap Next
                // again.
                System.out.println("onFailure : " + t.getMessage());
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows an indeterminate progress MaterialDialog with the given title and stores it in dialog
     * for later dismissal.
     */
    public void loading(String title)
    {
        dialog = new MaterialDialog.Builder(this)
                .title(title)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    /**
     * Strips one surrounding pair of double quotes, only when both ends have one. "\"7\"" becomes
     * "7", while "7" and a lone "\"" are returned as they are. A null argument throws.
     */
    public static String trimDoubleQuotes(String text)
    {
        int textLength = text.length();
        if (textLength >= 2 && text.charAt(0) == '"' && text.charAt(textLength - 1) == '"')
        {
            return text.substring(1, textLength - 1);
        }
        return text;
    }

}
