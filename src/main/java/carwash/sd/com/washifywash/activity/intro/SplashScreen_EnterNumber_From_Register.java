/*
 * Shows a phone-number screen prefilled from the caller's PhoneNumber extra and masks typing as
 * (NNN)NNN-NNNN. When Next is tapped, it posts the number with the company, server and device IDs
 * to the validate-number API. The reply picks the next screen: email entry, code entry, or a
 * second call that registers the device and Firebase token before the main menu opens. That second
 * call reads back the IDs the first reply stored through SaveData, so it only works after
 * validate_number has saved them. One shared dialog field holds the progress dialog that each
 * callback dismisses.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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

public class SplashScreen_EnterNumber_From_Register extends AppCompatActivity {
    Button SignUp, Next;
    String refreshedToken, Local_CompanyId, Local_ServerId;
    private String android_id, checkID;
    EditText Input_Number;
    TextView InfoInput;
    private String PhoneNumber, StringNumber;
    SaveData saveData;
    Intent intent;
    /**
     * Holds whichever progress dialog loading() showed last; every network callback dismisses it,
     * so loading() must run before each enqueue.
     */
    Dialog dialog;
    Gson gson;
    Costum_Dialog costum_dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which is why these calls come
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        costum_dialog = new Costum_Dialog(this);
        setContentView(R.layout.activity_splash_screen_enter_number_from_register);
        init_widget();
        Local_CompanyId = getString(R.string.company_id);
        Local_ServerId = getString(R.string.server_id);
        // The Firebase token can still be null if it has not been generated yet; sendDeviceID
        // sends whatever value is here as the mobile device ID.
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The activity must be started with extras, because getExtras() is dereferenced directly;
        // the string under PhoneNumber fills the field.
        PhoneNumber = getIntent().getExtras().getString("PhoneNumber");
        Input_Number.setText("" + PhoneNumber);

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringNumber = Input_Number.getText().toString();
                // Only an empty field is rejected here; any other text, including a partly masked
                // number, goes on to the server check.
                if (!StringNumber.equalsIgnoreCase("")) {
                    validate_number();
                } else {
                    InfoInput.setText("Please enter the number!!");
                    InfoInput.setTextColor(Color.RED);
                }
            }
        });
        Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.white));
        //Event for input checker
        Input_Number.addTextChangedListener(new TextWatcher() {
            // Android calls onTextChanged before afterTextChanged, so after any edit this tint is
            // the one left showing, replacing the white or empty-state tint set below.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void afterTextChanged(Editable s) {
                Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.text_thankyou_button_color));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // An empty field gets the color_button_bg tint and a non-empty field gets white,
                // though afterTextChanged then overrides either one.
                if (Input_Number.getText().length() > 0) {
                    Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.white));
                } else if (Input_Number.getText().length() == 0) {
                    Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.color_button_bg));
                }
            }
        });
        // N marks a digit slot, so typing 5551234567 shows (555)123-4567. The mask watcher is
        // added after the tint watcher, so both fire on every change.
        SimpleMaskFormatter smf = new SimpleMaskFormatter("(NNN)NNN-NNNN");
        MaskTextWatcher mtw = new MaskTextWatcher(Input_Number, smf);
        Input_Number.addTextChangedListener(mtw);
    }

    public void init_widget() {
        saveData = new SaveData(getApplicationContext());
        // The ANDROID_ID is stored as the mobile UUID once at start-up; validate_number and
        // sendDeviceID read it again from Settings instead of using this field.
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        saveData.SaveMobileUUID(android_id);
        gson = new GsonBuilder().create();

        Input_Number = (EditText) findViewById(R.id.input_number);
        InfoInput = (TextView) findViewById(R.id.label1);
        Next = (Button) findViewById(R.id.next);
        StringNumber = Input_Number.getText().toString();
        checkID = saveData.getPermanentCustomerID();

    }

    public void go_next_email() {
        intent = new Intent(SplashScreen_EnterNumber_From_Register.this, SplashScreen_EnterEmail.class);
        startActivity(intent);
    }

    public void go_next_code() {
        intent = new Intent(SplashScreen_EnterNumber_From_Register.this, SplashScreen_EnterCode.class);
        startActivity(intent);
    }

    public void go_register() {
        intent = new Intent(SplashScreen_EnterNumber_From_Register.this, SplashScreen_RegisterProfile.class);
        startActivity(intent);
    }

    public void go_mainmenu() {
        // Shows a fresh progress dialog; the verify dialog was already dismissed in the response
        // callback before this runs.
        loading("Login to system");
        sendDeviceID();
    }

    public void validate_number() {
        loading("Verifying number!");
        // trim() only strips whitespace, so the masked form with its brackets and dash, such as
        // (555)123-4567, is what gets saved and sent.
        final String number = Input_Number.getText().toString().trim();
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
        call.enqueue(new Callback<Model_EnterNumber_Response>() {
            @Override
            public void onResponse(Call<Model_EnterNumber_Response> call, Response<Model_EnterNumber_Response> response) {
                dialog.dismiss();
                // Retrofit leaves the body null for non-2xx replies, which falls through to the
                // generic error dialog.
                if (response.body() != null && !response.body().toString().isEmpty()) {
                    String Status = response.body().getStatus().toString();
                    // A status of 1 means the number was recognised; every other value shows the
                    // server's message in a missing-data dialog.
                    if (Status.equalsIgnoreCase("1")) {
                        // The IDs are saved with surrounding quotes removed because sendDeviceID
                        // later reads them from SaveData to build its request.
                        saveData.SavePermanentCompanyID("" + trimDoubleQuotes(response.body().getCompanyID().toString()));
                        saveData.SavePermanentCustomerID("" + trimDoubleQuotes(response.body().getCustomerID().toString()));
                        saveData.SavePermanentServerID("" + trimDoubleQuotes(response.body().getServerID().toString()));
                        saveData.SavePermanentisVerified(""+trimDoubleQuotes(response.body().getIsVerifiedCusotmer()));
                        saveData.SavePermanentCustomerEmail(""+trimDoubleQuotes(response.body().getAskEmailAddress()));
                        String AskEmailAddress = response.body().getAskEmailAddress().toString();
                        String IsVerifiedCusotmer = response.body().getIsVerifiedCusotmer().toString();
                        String Message = response.body().getMessage().toString();
                        saveData.SaveNumberVerification(AskEmailAddress, IsVerifiedCusotmer, Message,Status);

                        // The order decides the route. AskEmailAddress 1 always goes to email
                        // entry, even for a verified customer. Otherwise IsVerifiedCusotmer 0 goes
                        // to code entry. Any other pair, for example 0 and 1, logs the user in.
                        if (AskEmailAddress.equalsIgnoreCase("1")) {
                            go_next_email();
                        } else if (IsVerifiedCusotmer.equalsIgnoreCase("0")) {
                            // These repeat the saves made above with the same trimmed values, so
                            // the code screen sees the same IDs either way.
                            String CompanyID = trimDoubleQuotes(response.body().getCompanyID().toString());
                            String CustomerID = trimDoubleQuotes(response.body().getCustomerID().toString());
                            String ServerID = trimDoubleQuotes(response.body().getServerID().toString());
                            saveData.SavePermanentCompanyID(""+CompanyID);
                            saveData.SavePermanentCustomerID(""+CustomerID);
                            saveData.SavePermanentServerID(""+ServerID);
                            go_next_code();
                        } else  {
                            go_mainmenu();
                        }
                    } else {
                        String Message = response.body().getMessage().toString();
                        costum_dialog.missingDialog("", ""+Message);
                    }
                } else {
                    dialog.dismiss();
                    costum_dialog.errorDialog("", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_EnterNumber_Response> call, Throwable t) {
                // A network failure only closes the dialog with no message, which leaves the user
                // on this screen to tap Next again.
                dialog.dismiss();
            }
        });
    }

    private void sendDeviceID() {
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        API api = APIClient.getApiNoToken();
        Model_SaveMobileDeviceID device_identity = new Model_SaveMobileDeviceID();
        // These values come from SaveData rather than from the validate reply, so they are
        // whatever validate_number last stored.
        device_identity.setCompanyID(saveData.getPermanentCompanyID());
        device_identity.setCustomerID(saveData.getPermanentCustomerID());
        device_identity.setServerID(saveData.getPermanentServerID());
        device_identity.setMobileUDID(android_id);
        device_identity.setDeviceType("android");
        device_identity.setMobileDeviceID(refreshedToken);
        device_identity.setKey(Links.Secretkey);
        Call<Model_Response_SaveID> call = api.saveDeviceID(device_identity);
        call.enqueue(new Callback<Model_Response_SaveID>() {
            @Override
            public void onResponse(Call<Model_Response_SaveID> call, Response<Model_Response_SaveID> response) {
                dialog.dismiss();
                // Gson turns a null body into the text null, so this check catches a missing body.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // Any status whose JSON form is not 0 counts as success. MainMenu opens and
                    // finish() removes this screen, so Back does not return to it.
                    if (!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {
                        intent = new Intent(SplashScreen_EnterNumber_From_Register.this, MainMenu.class);
                        startActivity(intent);
                        finish();
                    } else {
                        costum_dialog.missingDialog("", gson.toJson(response.body().getMessage().toString()));
                    }
                } else {
                    costum_dialog.errorDialog("", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_Response_SaveID> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    public void loading(String title) {
        // The dialog cannot be cancelled by the caller here; it stays up until a callback
        // dismisses it through the dialog field.
        dialog = new MaterialDialog.Builder(this)
                .title(title)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }
    /**
     * Removes one pair of outer quotes only when both ends have one. For example, "42" in quotes
     * becomes 42, while 42 or a lone quote character comes back unchanged. The text must not be
     * null.
     */
    public static String trimDoubleQuotes(String text) {
        int textLength = text.length();
        if (textLength >= 2 && text.charAt(0) == '"' && text.charAt(textLength - 1) == '"') {
            return text.substring(1, textLength - 1);
        }
        return text;
    }
}
