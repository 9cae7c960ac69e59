/*
 * Checks the code sent to the customer's phone and then registers the device. The code view stores
 * each complete code in passcode, and Next sends it with the stored IDs through validate_code.
 * When the server reports status "1" and a verified customer, the returned IDs are stored and
 * login saves the device ID before opening the thank-you screen. Resend calls loading and then
 * validate_number to request a new code for the stored number. All three network methods dismiss
 * the one dialog field that loading fills, so a dialog must exist before any of them runs.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.thank_you_screen.SplashScreen_ThankYou;
import carwash.sd.com.washifywash.model.Model_EnterNumber_Response;
import carwash.sd.com.washifywash.model.Model_Response_SaveID;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.model.SendPassCode;
import carwash.sd.com.washifywash.model.SendPhoneNumber;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigbangbutton.editcodeview.EditCodeListener;
import com.bigbangbutton.editcodeview.EditCodeView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Response;

public class SplashScreen_EnterCode extends AppCompatActivity {

    EditText Input_Code;
    SaveData saveData;
    Costum_Dialog costum_dialog;
    Button Next,Resend;
    ImageView clear;
    /**
     * The single progress dialog. loading replaces it, and each network callback dismisses
     * whichever dialog it holds at that moment.
     */
    Dialog dialog;
    Intent intent;
    Gson gson;
    EditCodeView editCodeView;
    String refreshedToken,passcode;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen__enter_code);
        saveData = new SaveData(getApplicationContext());
        // Shows the up arrow. onOptionsItemSelected handles it by closing the screen without
        // clearing saved data, unlike the back button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>Verify phone number</font>"));
        getSupportActionBar().setBackgroundDrawable(getApplicationContext().
                getResources().getDrawable(R.drawable.custom_gradient_bg_header));

        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // The views are looked up here, so the listeners below can only be attached after this
        // call.
        init_widget();

        costum_dialog = new Costum_Dialog(this);

        editCodeView.setEditCodeListener(new EditCodeListener() {
            @Override
            public void onCodeReady(String code) {
                // passcode stays null until the code view reports a complete code. validate_code
                // sends it as it stands.
                passcode = ""+code;
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editCodeView.clearCode();
            }
        });

        // Next is restyled in code with a white tint and the thank-you button text colour.
        Next.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.white));
        Next.setTextColor(getApplication().getResources().getColorStateList(R.color.text_thankyou_button_color));

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate_code();
            }
        });

        Resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is created here because validate_number does not create one, yet its
                // callbacks dismiss it.
                loading("Sending code");
                validate_number();

            }
        });



    }

    public void init_widget () {

        gson = new GsonBuilder().create();
        Next = (Button) findViewById(R.id.next);
        Resend = (Button) findViewById(R.id.resend_code);
        clear = (ImageView) findViewById(R.id.clearcode);
        editCodeView = (EditCodeView) findViewById(R.id.edit_code);
    }

    /**
     * finish() removes this screen, so going back from the thank-you screen does not return to
     * code entry.
     */
    public void go_next_select_car() {

        intent = new Intent(this, SplashScreen_ThankYou.class);
        startActivity(intent);
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Sends the current passcode with the stored company, customer and server IDs. A verified
     * result stores the server's IDs and moves on to login; any other status shows the server's
     * message.
     */
    public void validate_code() {

        loading("Verifying Code!");

        API api = APIClient.getApiNoToken();
        SendPassCode codeData = new SendPassCode();
        codeData.setCompanyID(saveData.getPermanentCompanyID());
        codeData.setCustomerID(saveData.getPermanentCustomerID());
        codeData.setPasscode(passcode);
        codeData.setServerID(saveData.getPermanentServerID());
        codeData.setKey(Links.Secretkey);

        Call<Model_EnterNumber_Response> call = api.validatecode(codeData);

        call.enqueue(new retrofit2.Callback<Model_EnterNumber_Response>() {
            @Override
            public void onResponse(Call<Model_EnterNumber_Response> call, Response<Model_EnterNumber_Response> response) {

                dialog.dismiss();

                // Gson serializes a null body as "null", which marks an empty response.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    String Message = response.body().getMessage().toString();
                    String Status = response.body().getStatus().toString();

                    // Status "1" means the code was accepted. The verification fields are stored
                    // before the verified flag is checked, so they are kept even when the customer
                    // is not yet verified.
                    if (Status.equalsIgnoreCase("1")) {

                        String AskEmailAddress = response.body().getAskEmailAddress().toString();
                        String IsVerifiedCusotmer = response.body().getIsVerifiedCusotmer().toString();

                        saveData.SaveNumberVerification(AskEmailAddress,IsVerifiedCusotmer,Message,Status);


                        if (IsVerifiedCusotmer.equalsIgnoreCase("1")) {

                            // Response values can arrive wrapped in double quotes, and
                            // trimDoubleQuotes removes one pair; for example the text "\"17\""
                            // becomes "17".
                            String CompanyID = trimDoubleQuotes(response.body().getCompanyID().toString());
                            String CustomerID = trimDoubleQuotes(response.body().getCustomerID().toString());
                            String ServerID = trimDoubleQuotes(response.body().getServerID().toString());
                            String iVerified = trimDoubleQuotes(response.body().getIsVerifiedCusotmer().toString());
                            trimDoubleQuotes(response.body().getAskEmailAddress().toString());

                            // login reads these permanent values next, and SplashScreen checks the
                            // customer ID and verified flag on later launches to choose between
                            // the main and public menus.
                            saveData.SavePermanentCompanyID(""+CompanyID);
                            saveData.SavePermanentCustomerID(""+CustomerID);
                            saveData.SavePermanentServerID(""+ServerID);
                            saveData.SavePermanentisVerified(""+iVerified);
                            saveData.SavePermanentCustomerEmail(""+iVerified);

                            login();


                        }else {

                            costum_dialog.missingDialog("", "Message: " + Message);
                        }


                    } else {

                        costum_dialog.missingDialog("", Message);


                    }


                } else {

                    costum_dialog.errorDialog("", "An error occurred");
                }

            }

            @Override
            public void onFailure(Call<Model_EnterNumber_Response> call, Throwable t) {
                // A network failure only closes the progress dialog. No message is shown, and the
                // user can press Next again.
                dialog.dismiss();

            }
        });

    }

    /**
     * Shows an indeterminate spinning dialog titled with the given text and keeps it in the dialog
     * field so the network callbacks can close it.
     */
    public void loading (String title) {

        dialog = new MaterialDialog.Builder(this)
                .title(title)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    /**
     * Removes one matching pair of outer double quotes and returns anything else unchanged.
     * Examples: "\"5\"" gives "5", "\"\"" gives an empty string, and "\"5" stays as it is because
     * its last character is not a quote. The text must not be null.
     */
    public static String trimDoubleQuotes(String text){
        int textLength = text.length();

        if (textLength >= 2 && text.charAt(0) == '"' && text.charAt(textLength - 1) == '"')
        {
            return text.substring(1, textLength - 1);
        }
        return text;


    }

    /**
     * Asks the server to resend a code for the stored phone number at this build's car wash,
     * tagged with this device's ANDROID_ID.
     */
    public void validate_number() {

        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        API api = APIClient.getApiNoToken();
        SendPhoneNumber newnumber = new SendPhoneNumber();
        newnumber.setCompanyID(getString(R.string.company_id));
        newnumber.setServerID(getString(R.string.server_id));
        // Unlike validate_code, which sends the stored IDs, the company and server IDs here come
        // from string resources.
        newnumber.setPhoneNumber(saveData.getPermanentNumber());
        newnumber.setWashifyMobileUDID(android_id);
        newnumber.setKey(Links.Secretkey);

        Call<Model_EnterNumber_Response> call = api.validatenumber(newnumber);

        call.enqueue(new retrofit2.Callback<Model_EnterNumber_Response>() {
            @Override
            public void onResponse(Call<Model_EnterNumber_Response> call, Response<Model_EnterNumber_Response> response) {

                dialog.dismiss();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    String Status = response.body().getStatus().toString();

                    if (Status.equalsIgnoreCase("1")) {

                        // The old entry is cleared so the user can type the new code. The returned
                        // IDs overwrite the stored ones, and the user stays on this screen.
                        editCodeView.clearCode();
                        saveData.SavePermanentCompanyID(""+trimDoubleQuotes(response.body().getCompanyID().toString()));
                        saveData.SavePermanentCustomerID(""+trimDoubleQuotes(response.body().getCustomerID().toString()));
                        saveData.SavePermanentServerID(""+trimDoubleQuotes(response.body().getServerID().toString()));
                        saveData.SavePermanentisVerified(""+trimDoubleQuotes(response.body().getIsVerifiedCusotmer()));

                        String AskEmailAddress = response.body().getAskEmailAddress().toString();
                        String IsVerifiedCusotmer = response.body().getIsVerifiedCusotmer().toString();
                        String Message = response.body().getMessage().toString();

                        saveData.SaveNumberVerification(AskEmailAddress,IsVerifiedCusotmer,Message,Status);

                    } else {

                        String Message = response.body().getMessage().toString();
                        costum_dialog.missingDialog("", Message);

                    }

                } else {

                    dialog.dismiss();
                    costum_dialog.errorDialog("", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_EnterNumber_Response> call, Throwable t) {

                // As in validate_code, a failure only closes the dialog and shows nothing.
                dialog.dismiss();

            }
        });

    }

    /**
     * Back does not call super. It calls ClearAll on the saved data before closing, while the up
     * button closes without clearing.
     */
    @Override
    public void onBackPressed() {


        saveData.ClearAll();
        finish();

    }

    /**
     * Performs the same device registration as SplashScreen's login, but success opens the
     * thank-you screen. It also closes the dialog created by validate_code's loading call, and a
     * zero status shows a warning instead of an error.
     */
    private void login() {

        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        API api = APIClient.getApiNoToken();

        Model_SaveMobileDeviceID device_identity = new Model_SaveMobileDeviceID();
        device_identity.setCompanyID(saveData.getPermanentCompanyID());
        device_identity.setCustomerID(saveData.getPermanentCustomerID());
        device_identity.setServerID(saveData.getPermanentServerID());
        device_identity.setMobileUDID(android_id);
        device_identity.setDeviceType("android");
        device_identity.setMobileDeviceID(refreshedToken);

        device_identity.setKey(Links.Secretkey);

        Call<Model_Response_SaveID> call = api.saveDeviceID(device_identity);

        call.enqueue(new retrofit2.Callback<Model_Response_SaveID>() {

            @Override
            public void onResponse(Call<Model_Response_SaveID> call, Response<Model_Response_SaveID> response) {
                dialog.dismiss();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    // Any status that does not serialize to 0 moves on to the thank-you screen.
                    if (!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {

                        go_next_select_car();


                    } else {

                        costum_dialog.warningDialog("", gson.toJson(response.body().getMessage().toString()));
                    }


                } else {

                    costum_dialog.errorDialog("", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_Response_SaveID> call, Throwable t) {
                // On failure the dialog closes and the user stays on the code screen with no
                // message.
                dialog.dismiss();
            }
        });
    }

}
