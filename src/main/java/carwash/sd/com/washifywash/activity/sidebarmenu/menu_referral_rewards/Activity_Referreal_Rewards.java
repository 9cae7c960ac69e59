/*
 * Shows the signed-in customer's referral counts and link, and sends that link to one friend by
 * SMS or email. onCreate binds the views and starts get_refferal. Its response fills the counters
 * and sets AllowStatus, ReferralProgramId and Url, then chains get_refferal_message. Those three
 * fields gate the Send button and the link tap. The button takes the SMS path when only the phone
 * field is filled, with a permission request and then sendSMS. It takes the email path, through
 * get_refferal_email, when only the email field is filled. A successful send on either path opens
 * the thank-you screen. The single dialog field holds whichever loading dialog is showing, and
 * each async callback dismisses it.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu.menu_referral_rewards;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_referral_thank_you;
import carwash.sd.com.washifywash.model.Model_ReferralProgramList;
import carwash.sd.com.washifywash.model.Model_ReferralProgramList_Message;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.SendBasicInformationForReferral;
import carwash.sd.com.washifywash.model.SendBasicInformationForReferralEmail;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.github.rtoshiro.util.format.SimpleMaskFormatter;
import com.github.rtoshiro.util.format.text.MaskTextWatcher;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Referreal_Rewards extends AppCompatActivity {
    /**
     * Used both to log response bodies and to turn each response value into a string, which
     * trimDoubleQuotes then unquotes.
     */
    Gson gson;
    SaveData saveData;
    EditText EditEmail, EditSms;
    /**
     * StrEmail and StrSms are copied from the inputs on each click. Url, ReferralProgramId and
     * AllowStatus come from the referral list response. Message is overwritten by the message and
     * email responses.
     */
    String StrEmail, StrSms, Url, ReferralProgramId, Message, AllowStatus;
    Costum_Dialog costum_dialog;
    Button SendData;
    TextView FreeMonthText, FreeWashesText, RefferedPeopleText, RefferalUrlText;
    CircularProgressView progressView;
    /**
     * Holds the latest dialog built by loading; each call replaces it, and the permission, SMS and
     * network callbacks dismiss whichever one is current.
     */
    Dialog dialog;
    /* -------------------------------- permission for sms ------------------------*/

    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 0;
    /**
     * Request code matched in onActivityResult to read a picked contact's number into the phone
     * field.
     */
    private static final int REQ_PICK_CONTACT = 2;

    /**
     * message and phone_nr keep the SMS text and number while the SEND_SMS permission prompt is
     * open, so onRequestPermissionsResult can still send them.
     */
    String message = "";
    String phone_nr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__referreal__rewards);

        /* ---------------------------- set title -------------------------------*/
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlerefferalrewards);

        /* ------------------------------- background ---------------------------------*/
        getSupportActionBar().setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.custom_gradient_bg_header));
        /* ----------------------------- onclick back button ------------------------------*/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        // With these defaults, until the list response arrives a click warns "No record found".
        ReferralProgramId = "";
        AllowStatus = "0";

        init_widget();

        // The request is only queued here, and its callbacks run later on the main thread, so
        // costum_dialog is already created by the time they use it.
        get_refferal();
        costum_dialog = new Costum_Dialog(this);

        // The mask inserts brackets and a hyphen while the user types; removeNumberMask strips
        // them again before the number reaches SmsManager.
        SimpleMaskFormatter smf = new SimpleMaskFormatter("(NNN)NNN-NNNNNNNNN");
        MaskTextWatcher mtw = new MaskTextWatcher(EditSms, smf);
        EditSms.addTextChangedListener(mtw);

        SendData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AllowStatus stays "0" until the referral-list response sets it. "0" marks a
                // customer without a referral program and blocks sending.
                if (AllowStatus.equalsIgnoreCase("0")) {
                    costum_dialog.warningDialog("", "No record found");
                } else {
                    StrEmail = EditEmail.getText().toString();
                    StrSms = EditSms.getText().toString();

                    // Exactly one input must be filled: phone alone goes to SMS, email alone goes
                    // to email, and both filled or both empty reach the warning below.
                    if (StrEmail.isEmpty() && !StrSms.isEmpty()) {
                        loading("Sending");
                        String msg = "Sign up on " + Url + " and receive free months when purchasing";
                        smsSend(msg,
                                removeNumberMask(StrSms)
                        );
                    } else {
                        if (StrSms.isEmpty() && !StrEmail.isEmpty()) {
                            // If no program id has arrived yet, an email-only click falls through
                            // here without a dialog or a request.
                            if (!ReferralProgramId.equalsIgnoreCase("")) {
                                final String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
                                if (StrEmail.matches(emailPattern)) {
                                    loading("Sending");
                                    get_refferal_email(ReferralProgramId, StrEmail);
                                } else {
                                    costum_dialog.warningDialog("", "Please enter a valid email address");
                                }
                            }
                        } else {
                            costum_dialog.warningDialog("", "Select one way to send refferal url");
                        }
                    }
                }


            }
        });

        RefferalUrlText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link opens only once the referral URL has arrived, never the "none"
                // placeholder.
                if (Url != null) {
                    // Opens the text shown in the view, which was set from the same response value
                    // as Url.
                    String url = RefferalUrlText.getText().toString();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Deletes every bracket, comma and hyphen: "(123)456-7890" becomes "1234567890". Spaces and
     * other characters are kept.
     */
    public static String removeNumberMask(String text) {
        return text.replaceAll("[(\\(\\),-]", "");
    }

    /**
     * Sends at once when SEND_SMS is already granted, otherwise asks for it first. The loading
     * dialog from the click is closed on either path.
     */
    private void smsSend(String msg, String number) {
        if (ContextCompat.checkSelfPermission(Activity_Referreal_Rewards.this,
                Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            // The request returns before the user answers, so the text and number are parked in
            // fields for onRequestPermissionsResult.
            ActivityCompat.requestPermissions(Activity_Referreal_Rewards.this,
                    new String[]{Manifest.permission.SEND_SMS},
                    MY_PERMISSIONS_REQUEST_SEND_SMS);
            message = msg;
            phone_nr = number;
        } else {
            // Closes the "Sending" dialog before handing the message to SmsManager; the outcome is
            // reported later by the sent receiver.
            dialog.dismiss();
            sendSMS(number, msg);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the SMS request code is handled. On denial, or an empty result array, the dialog
        // closes and nothing is sent or shown.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_SEND_SMS: {
                dialog.dismiss();
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    sendSMS(phone_nr, message);
                }
                return;
            }
        }
    }

    private void sendSMS(String phoneNumber, String message) {
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";

        // Both PendingIntents use request code 0 and no flags. They differ by action string, which
        // is how each receiver below picks up only its own report.
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
                new Intent(SENT), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
                new Intent(DELIVERED), 0);
        // A new pair of receivers is registered on every send, each unregistering itself when its
        // report arrives. The sent receiver opens the thank-you screen only on RESULT_OK, and each
        // failure code shows its own dialog.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent arg1) {
                unregisterReceiver(this);
                switch (getResultCode()) {

                    case Activity.RESULT_OK:
                        Intent intent = new Intent(getApplicationContext(), Activity_referral_thank_you.class);
                        // The thank-you screen gets the phone field text, mask included, under the
                        // same "send_email" key the email path uses for the address.
                        intent.putExtra("send_email", EditSms.getText().toString());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        break;

                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        costum_dialog.errorDialog("", "Generic failure");
                        break;

                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        costum_dialog.warningDialog("", "No service");
                        break;

                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        costum_dialog.missingDialog("", "Null PDU");
                        break;

                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        costum_dialog.warningDialog("", "Radio off");
                        break;
                }
            }
        }, new IntentFilter(SENT));

        // The delivery receiver only unregisters itself; a delivery report does not change the
        // screen.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent arg1) {
                unregisterReceiver(this);
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        break;
                }
            }
        }, new IntentFilter(DELIVERED));

        SmsManager sms = SmsManager.getDefault();
        // A null service-centre address makes SmsManager use the device default; the message is
        // sent as a single text.
        sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
    }

    /****
     * Back button
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar arrow enabled in onCreate arrives as android.R.id.home and closes this
        // screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void init_widget() {
        // Must run before get_refferal, which reads the stored IDs from saveData.
        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();

        FreeMonthText = (TextView) findViewById(R.id.txtFreeMonths);
        FreeWashesText = (TextView) findViewById(R.id.txtFreeWashes);
        RefferedPeopleText = (TextView) findViewById(R.id.txtRefferedPeople);
        RefferalUrlText = (TextView) findViewById(R.id.txtReferalURL);

        EditEmail = (EditText) findViewById(R.id.editTextEmail);
        EditSms = (EditText) findViewById(R.id.editTextPhone);
        SendData = (Button) findViewById(R.id.sendButton);

    }

    public void get_refferal() {
        loading("Getting referral details");
        // Builds the request from the three stored IDs plus Links.Secretkey; the message and email
        // requests below follow the same pattern with extra fields.
        API api = APIClient.getApiNoToken();
        final SendBasicInformation customer_info = new SendBasicInformation();
        customer_info.setServerID(saveData.getPermanentServerID());
        customer_info.setCustomerID(saveData.getPermanentCustomerID());
        customer_info.setCompanyID(saveData.getPermanentCompanyID());
        customer_info.setKey(Links.Secretkey);

        Call<Model_ReferralProgramList> call = api.getreferralProgramList(customer_info);

        call.enqueue(new Callback<Model_ReferralProgramList>() {
            @Override
            public void onResponse(Call<Model_ReferralProgramList> call, Response<Model_ReferralProgramList> response) {

                System.out.println("Refferalresponse: " + gson.toJson(response.body()));
                // Gson writes a missing body, as an error status gives, as "null".
                if (gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    dialog.dismiss();
                    costum_dialog.warningDialog("", "An error occurred");
                    return;
                }
                // getStatus is turned to text and then through Gson, which quotes it. A status of
                // 1 becomes "\"1\"", and trimDoubleQuotes turns that into "1".
                String Status = gson.toJson(response.body().getStatus().toString());
                // AllowStatus takes whatever status arrives, so the Send button is blocked only
                // while it equals "0".
                AllowStatus = trimDoubleQuotes(Status);
                if (trimDoubleQuotes(Status).equalsIgnoreCase("1")) {

                    dialog.dismiss();
                    // Only the first entry of the data list is read; every counter, the program id
                    // and the URL come from it.
                    ReferralProgramId = trimDoubleQuotes(gson.toJson(response.body().getData().get(0).getReferralProgramID()));
                    FreeMonthText.setText(trimDoubleQuotes(gson.toJson(response.body().getData().get(0).getNumberFreeMonthEarned())));
                    FreeWashesText.setText(trimDoubleQuotes(gson.toJson(response.body().getData().get(0).getNumberOfFreewashes())));
                    RefferedPeopleText.setText(trimDoubleQuotes(gson.toJson(response.body().getData().get(0).getNumberPeoplereferred())));
                    Url = trimDoubleQuotes(gson.toJson(response.body().getData().get(0).getReferralUrl()));
                    RefferalUrlText.setText(trimDoubleQuotes(gson.toJson(response.body().getData().get(0).getReferralUrl())));

                    // The message request is made only after a successful list response, using
                    // that entry's program id.
                    get_refferal_message(trimDoubleQuotes(gson.toJson(response.body().getData().get(0).getReferralProgramID())));


                } else {
                    // Any status other than "1" shows zero counters and "none". Url stays null, so
                    // tapping the link text does nothing.
                    dialog.dismiss();
                    FreeMonthText.setText("0");
                    FreeWashesText.setText("0");
                    RefferedPeopleText.setText("0");
                    RefferalUrlText.setText("none");
                    costum_dialog.warningDialog_custom("No Unlimited Plan", "Please Sign Up For an Unlimited Plan First!", "Okay");
                }
            }

            @Override
            public void onFailure(Call<Model_ReferralProgramList> call, Throwable t) {
                // A network failure only closes the dialog. AllowStatus stays "0", so later clicks
                // warn "No record found".
                dialog.dismiss();
            }

        });


    }

    public void get_refferal_message(String referralProgramId) {
        API api = APIClient.getApiNoToken();
        SendBasicInformationForReferral customer_info = new SendBasicInformationForReferral();
        customer_info.setServerID(saveData.getPermanentServerID());
        customer_info.setCustomerID(saveData.getPermanentCustomerID());
        customer_info.setCompanyID(saveData.getPermanentCompanyID());
        customer_info.setReferralProgramID(referralProgramId);
        customer_info.setKey(Links.Secretkey);

        // The result only sets Message, which no send path here reads.
        Call<Model_ReferralProgramList_Message> call = api.getreferralProgramListmesage(customer_info);

        call.enqueue(new Callback<Model_ReferralProgramList_Message>() {
            @Override
            public void onResponse(Call<Model_ReferralProgramList_Message> call, Response<Model_ReferralProgramList_Message> response) {

                // This only checks that a body arrived. The status value itself is not compared
                // here.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    Message = trimDoubleQuotes(gson.toJson(response.body().getMessage()));

                } else {
                    costum_dialog.warningDialog("", "An error occurred");
                }

            }

            // Failures are ignored here, leaving Message unchanged.
            @Override
            public void onFailure(Call<Model_ReferralProgramList_Message> call, Throwable t) {

            }
        });


    }

    /**
     * StrEmail is final so the callback can pass the same address to the thank-you screen.
     */
    public void get_refferal_email(String refId, final String StrEmail) {
        API api = APIClient.getApiNoToken();
        SendBasicInformationForReferralEmail customer_info = new SendBasicInformationForReferralEmail();
        customer_info.setCompanyID(saveData.getPermanentCompanyID());
        customer_info.setCustomerID(saveData.getPermanentCustomerID());
        customer_info.setReferralProgramID(refId);
        customer_info.setToEmailID(StrEmail);
        customer_info.setServerID(saveData.getPermanentServerID());
        customer_info.setKey(Links.Secretkey);

        Call<Model_ReferralProgramList_Message> call = api.getreferralProgramListEmail(customer_info);

        call.enqueue(new Callback<Model_ReferralProgramList_Message>() {
            @Override
            public void onResponse(Call<Model_ReferralProgramList_Message> call, Response<Model_ReferralProgramList_Message> response) {
                // The loading dialog opened by the click is dismissed before the status is
                // checked, so it closes on both outcomes. Only a body with status "1" means the
                // mail was sent.
                dialog.dismiss();
                // Both checks must hold: a body arrived, and its unquoted status equals "1".
                // Anything else shows a generic error.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")
                        && trimDoubleQuotes(gson.toJson(response.body().getStatus().toString())).equalsIgnoreCase("1")) {

                    // Replaces the text stored from get_refferal_message with this response's
                    // message.
                    Message = trimDoubleQuotes(gson.toJson(response.body().getMessage()));
                    Intent intent = new Intent(getApplicationContext(), Activity_referral_thank_you.class);
                    intent.putExtra("send_email", StrEmail);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    costum_dialog.warningDialog("", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_ReferralProgramList_Message> call, Throwable t) {
                // On a network failure the dialog closes with no message, and the inputs keep
                // their text so the user can tap Send again.
                dialog.dismiss();
            }
        });


    }


    /**
     * Strips one pair of surrounding quotes from Gson output: "\"abc\"" becomes "abc". Numbers and
     * other unquoted output are returned unchanged.
     */
    public static String trimDoubleQuotes(String text) {
        int textLength = text.length();

        // The length check keeps a lone quote character from being cut to an empty string; a
        // string that only starts or only ends with a quote is left as is.
        if (textLength >= 2 && text.charAt(0) == '"'
                && text.charAt(textLength - 1) == '"') {
            return text.substring(1, textLength - 1);
        }

        return text;
    }


    public void loading(String Title) {
        // Builds and shows a new indeterminate progress dialog and stores it in dialog; the
        // previous reference is overwritten, not dismissed.
        dialog = new MaterialDialog.Builder(this)
                .title(Title)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Any result that is not RESULT_OK, including a cancelled pick, only writes a log line.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_PICK_CONTACT:
                    try {
                        Uri contactData = data.getData();
                        // A null projection asks for all columns of the picked contact row.
                        Cursor c = getContentResolver().query(contactData, null,
                                null, null, null);
                        // Only the first row of the picked contact is read.
                        c.moveToFirst();
                        int phoneIndex = c
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        int nameIndex = c
                                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                        // Any exception in this block, such as null data or a null cursor, is
                        // caught below and leaves the phone field unchanged.
                        String num = c.getString(phoneIndex);
                        String name = c.getString(nameIndex);

                        // setText also passes through the mask watcher added in onCreate, so the
                        // picked number is formatted like typed input.
                        EditSms.setText(num);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        } else {
            Log.e("Failed", "Not able to pick contact");
        }
    }
}
