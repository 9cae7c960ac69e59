/*
 * Lets a user store, replace or delete the payment card kept for their account, and fill the card
 * fields by camera scan. onCreate shows the stored masked card as hints, starts get_location to
 * fill the location spinner, and wires the store, delete and scan buttons. Storing posts the typed
 * card with the chosen location and profile data; status "1" saves a masked copy in SaveData and
 * closes the screen. Deleting asks for confirmation, posts the account IDs, clears the stored card
 * and returns to MainMenu on success. Scanning asks for camera permission first, and
 * onActivityResult copies the scanned number and expiry into the same fields the store button
 * reads.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu.menu_payment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import cards.pay.paycardsrecognizer.sdk.Card;
import cards.pay.paycardsrecognizer.sdk.ScanCardIntent;

import carwash.sd.com.washifywash.CardDetailsActivity;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.CustomerInfo;
import carwash.sd.com.washifywash.model.Model_CreditCardLocation;
import carwash.sd.com.washifywash.model.Model_CreditCardLocation_Data;
import carwash.sd.com.washifywash.model.Model_DeleteCard_Response;
import carwash.sd.com.washifywash.model.SaveCreditCardResponse;
import carwash.sd.com.washifywash.model.SendBasicInfoForCard;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.SendCreditCardData;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rtoshiro.util.format.SimpleMaskFormatter;
import com.github.rtoshiro.util.format.text.MaskTextWatcher;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.card.payment.CardIOActivity;
import io.card.payment.CardType;
import io.card.payment.CreditCard;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields hold state shared between the view listeners and the Retrofit callbacks, which Android
 * delivers on the main thread, so they are read and written without locking.
 */
public class Activity_Payment_Setting_ManageVehicle  extends AppCompatActivity {


    /**
     * Filled by get_location; spinner position i in spin_location is entry i here, and it stays
     * null until a location response arrives.
     */
    List<Model_CreditCardLocation_Data> infolocation;
    /**
     * The progress dialog most recently opened by loading; every network callback dismisses
     * whatever this field holds at that moment.
     */
    Dialog dialog;
    Button StoreCard, DeleteCard, ScanCard;
    EditText cardnumber, expirationMonth, expirationYear;
    Spinner spin_location, spin_cardtype;
    /**
     * Position of the profile's own location, set by populateSpinner; it stays 0 when no location
     * ID matches, so the first entry is selected.
     */
    int index;
    String spinner_item;
    Costum_Dialog costum_dialog;
    Gson gson;
    SaveData saveData;

    private static final String TAG = "CardDetailsActivity";

    /**
     * CompanyIdLocation, further down, is the location ID sent with a stored card; it is null
     * until the location spinner reports a selection with a view.
     */
    String selected, CardNumber, CardMonth, CardYear, CardType;
    String Card_Number, Card_Month, Card_Year;
    String outStr,
            str_card,
            str_month,
            str_year,
            strcardtype,
            CompanyIdLocation;
    Bitmap card;
    private ImageView mResultImage, mResultCardTypeImage;
    String CreditCard;

    final RxPermissions rxPermissions = new RxPermissions(this);


    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult starts a scan only for
     * this code.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 7;

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.activity__payment__setting);
                getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                        getSupportActionBar().setCustomView(R.layout.titlepaymentsettings);
                        getSupportActionBar().setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.custom_gradient_bg_header));
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setHomeButtonEnabled(true);
                        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

                        costum_dialog= new Costum_Dialog(Activity_Payment_Setting_ManageVehicle.this);
                        mResultImage = findViewById(R.id.result_image);
                        cardnumber =  findViewById(R.id.cardNumberEdittext);
                        expirationMonth =  findViewById(R.id.expirationMonth);
                        expirationYear =  findViewById(R.id.expirationYear);
                        spin_cardtype =  findViewById(R.id.spinnercardType);
                        spin_location =  findViewById(R.id.spinnerlocationtype);
                        StoreCard =  findViewById(R.id.store_card);
                        DeleteCard =  findViewById(R.id.delete_card);
                        ScanCard =  findViewById(R.id.scan_card);
                        saveData= new SaveData(getApplicationContext());
                        gson = new GsonBuilder().create();

                        // Concatenating with "" always yields a String, so a null stored value
                        // becomes the text "null"; only the text "0" is shown as n/a.
                        Card_Number=saveData.getPermanentCardNumber()+"";
                        Card_Month=saveData.getCardMonth()+"";
                        Card_Year=saveData.getCardYear()+"";


                        // The hint shows what SaveData holds, which saveCrediCardInfo writes
                        // already masked, e.g. "XXXX XXXX XXXX 1111".
                        if (Card_Number.equalsIgnoreCase("0")){
                        cardnumber.setHint("n/a");}
                        else {
                        cardnumber.setHint(saveData.getPermanentCardNumber().toString());
                        }
                        if (Card_Month.equalsIgnoreCase("0")){
                        expirationMonth.setHint("n/a");}
                        else {
                        expirationMonth.setHint(saveData.getCardMonth());
                        }
                        if (Card_Year.equalsIgnoreCase("0")){
                        expirationYear.setHint("n/a");}
                        else {
                        expirationYear.setHint(saveData.getCardYear());
                        }
                        spin_cardtype.setPrompt("Pick One");
                        get_location();


                        spin_cardtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        selected = spin_cardtype.getSelectedItem().toString();
                        // The card type is only kept when the picked label equals the card detail
                        // stored in the profile; setid then re-selects that same position.
                        if(selected.equals(saveData.get_Profile_CardDetails())){
                        spinner_item = selected.toString();
                        setid(position);}
                        }

                        private void setid(int position) {
                        spin_cardtype.setSelection(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                        });
                        spin_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                        String item = adapter.getItemAtPosition(position).toString();

                        // Android can report a selection with a null view. The position indexes
                        // infolocation because populateSpinner builds the labels in the same order.
                        if (v != null) {
                        CompanyIdLocation = infolocation.get(position).getLocationID();
                        }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                        });


                        // The button is disabled at start when its own label contains an X; the
                        // card-number watcher below enables or disables it again as text changes.
                        if (StoreCard.getText().toString().contains("X")){
                        StoreCard.setEnabled(false);
                        StoreCard.setBackground(getResources().getDrawable(R.drawable.buy_unlimited_button_disabled));
                        }



                        StoreCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        CardNumber = cardnumber.getText().toString();
                            // An empty field or a lone "0" counts as no number, and any X marks a
                            // masked number, which cannot be sent.
                            if (CardNumber.equalsIgnoreCase("0") || CardNumber.equalsIgnoreCase("")){
                            costum_dialog.errorDialog("", "Please fill out Credit Card Number Form!");}
                            else if (!CardNumber.equalsIgnoreCase("")&&CardNumber.contains("X")){

                                costum_dialog.errorDialog("", "Please enter a vaild Credit Card!");}

                            else {

                        CardMonth = expirationMonth.getText().toString();
                        CardYear = expirationYear.getText().toString();

                            // Month and year are only checked for being empty here; any other text
                            // is sent to the server as typed.
                            if (CardMonth.equalsIgnoreCase("") || CardYear.equalsIgnoreCase("")) {

                            costum_dialog.warningDialog("Your credit card expiration date is wrong", "Make sure the card has not expired");


                            } else {

                            // saveCrediCardInfo reads the fields again itself, so nothing computed
                            // here is passed on.
                            saveCrediCardInfo();
                             }
        }}});


        DeleteCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "No" answer is the positive button and "Yes" the negative one
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:

                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                deleteCrediCardInfo();
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Payment_Setting_ManageVehicle.this);
                builder.setTitle("Careful");
                builder.setMessage("Are you sure you want to delete your Credit Card?").setPositiveButton(Html.fromHtml("<font color='red'>No</font>"), dialogClickListener)
                        .setNegativeButton(Html.fromHtml("<font color='blue'>Yes</font>"), dialogClickListener).show();
            }
        });

        ScanCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndroidVersion();

            }

        });

        // The mask inserts a space after every four digits, so 16 digits become 19 characters,
        // e.g. "4111 1111 1111 1111".
        SimpleMaskFormatter smf = new SimpleMaskFormatter("NNNN NNNN NNNN NNNN");
        MaskTextWatcher mtw = new MaskTextWatcher(cardnumber, smf);

        cardnumber.addTextChangedListener(mtw);

        // Both watchers are attached to the same field; this one only toggles the store button and
        // clears masked text.
        cardnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This sees the text before the change, so the state set here is overwritten by
                // onTextChanged, which sees the new text.
                if (charSequence.toString().length() < 16) {
                    StoreCard.setEnabled(false);
                    StoreCard.setBackground(getResources().getDrawable(R.drawable.buy_unlimited_button_disabled));

                } else
                {
                    StoreCard.setEnabled(true);
                    StoreCard.setBackground(getResources().getDrawable(R.drawable.buy_unlimited_button_enabled));}

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text containing X (a masked number) is wiped; setText re-enters these watchers
                // with empty text, which disables the button.
                if (charSequence.toString().contains("X")){
                cardnumber.setText("");}

                // With mask spaces counted, 17 characters is reached at 14 digits: 4+1+4+1+4+1+2 =
                // 17.
                if (charSequence.toString().length() < 17) {
                    StoreCard.setEnabled(false);
                    StoreCard.setBackground(getResources().getDrawable(R.drawable.buy_unlimited_button_disabled));

                } else
                {
                    StoreCard.setEnabled(true);
                    StoreCard.setBackground(getResources().getDrawable(R.drawable.buy_unlimited_button_enabled));}

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * The scan starts here only when checkAndRequestPermissions reports that camera permission is
     * already held; otherwise onRequestPermissionsResult starts it once the user grants it.
     */
    private void checkAndroidVersion()  {
                        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                        if (currentapiVersion >= android.os.Build.VERSION_CODES.M) {
                        if (checkAndRequestPermissions()) {
                        onScanPress();
                        }
                        } else {
                        if (checkAndRequestPermissions()) {
                        onScanPress();
                        }
                        }

}

    /**
     * Returns true when camera permission is already granted; otherwise it asks for it and returns
     * false, and the answer arrives later in onRequestPermissionsResult.
     */
    private  boolean checkAndRequestPermissions() {
                        int camera = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);

                        List<String> listPermissionsNeeded = new ArrayList<>();
                        if (camera != PackageManager.PERMISSION_GRANTED) {
                        listPermissionsNeeded.add(Manifest.permission.CAMERA);
                        }

                        if (!listPermissionsNeeded.isEmpty()) {
                        ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
                        return false;
                        }
                        return true;
}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        // Only CAMERA is ever requested, so grantResults[0] is its result; a
                        // denial or an empty result does nothing.
                        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onScanPress();
                        }
}
    /**
     * Sends the card with the profile data from SaveData; the result decides whether the screen
     * closes or a warning is shown.
     */
    private void saveCrediCardInfo() {
                        loading("Saving Credit Card");



                        CardNumber = cardnumber.getText().toString();
                        // The mask's spaces are stripped before sending: "4111 1111 1111 1111"
                        // becomes "4111111111111111".
                        String tmpTrimStr = CardNumber.replaceAll("\\s", "");
                        CardType = cardnumber.getText().toString();
                        CardMonth = expirationMonth.getText().toString();
                        CardYear = expirationYear.getText().toString();


                        CustomerInfo customer = new CustomerInfo();
                        customer.setCompanyID(saveData.getPermanentCompanyID());
                        // Taken from the location spinner listener; it is null if no location was
                        // ever selected.
                        customer.setLocationID(CompanyIdLocation);
                        customer.setCustomerID(saveData.getPermanentCustomerID());
                        customer.setFirstName(saveData.get_Profile_FirstName());
                        customer.setLastName(saveData.get_Profile_LastName());
                        customer.setAddress1(saveData.get_Profile_Address());
                        customer.setAddress2(saveData.get_Profile_Address());
                        customer.setZIP(saveData.get_Profile_Zip());
                        customer.setPhone(saveData.get_Profile_Phone());
                        customer.setEmailID(saveData.get_Profile_EmailID());
                        customer.setCardNumber(tmpTrimStr);
                        customer.setExpiryMonth(CardMonth);
                        customer.setExpiryYear(CardYear);

                        SendCreditCardData savedata = new SendCreditCardData();
                        savedata.setKey(Links.Secretkey);
                        savedata.setCustomerInfo(customer);
                        savedata.setServerID(saveData.getPermanentServerID());

                        API api = APIClient.getApiNoToken();

                        Call<SaveCreditCardResponse> call = api.saveCreditCardInformation(savedata);
                        call.enqueue(new Callback<SaveCreditCardResponse>() {
                        @Override
                        public void onResponse(Call<SaveCreditCardResponse> call, Response<SaveCreditCardResponse> response) {

                        if (response.body() != null && !(gson.toJson(response.body()).equalsIgnoreCase(""))) {


                        // The status is compared through its JSON form, so a String status "0"
                        // serialises with quotes as "\"0\"" and matches here.
                        if (gson.toJson(response.body().getStatus()).equalsIgnoreCase(("\"0\""))) {

                        dialog.dismiss();
                        costum_dialog.warningDialog("", response.body().getMessage().toString());


                        } else if (gson.toJson(response.body().getStatus()).equalsIgnoreCase(("\"1\""))) {

                        dialog.dismiss();
                        // The number kept in SaveData is the masked form with mask spaces kept,
                        // e.g. "4111 1111 1111 1111" becomes "XXXX XXXX XXXX 1111".
                        saveData.SavePermanentCardNumber(maskCardNumber(CardNumber),CardMonth,CardYear);
                        finish();
                        }

                        } else {
                        dialog.dismiss();
                        costum_dialog.warningDialog("", "An error ocurred");
                        }


        }

        @Override
        public void onFailure(Call<SaveCreditCardResponse> call, Throwable t) {
                        // Network errors only show a generic dialog; the typed fields stay so the
                        // user can retry.
                        dialog.dismiss();
                        costum_dialog.errorDialog("", "On failure");

        }

        });
        }

    /**
     * Two passes: the first counts digits, the second replaces every digit except the last four
     * with X and copies non-digits unchanged. For "1234 5678" there are 8 digits, giving "XXXX
     * 5678". With four or fewer digits, totalDigits - 4 is zero or below, so nothing is masked;
     * null gives "".
     */
    private static String maskCardNumber(String number) {
                        if (number == null) {
                        return "";
                        }
                        int totalDigits = 0;
                        for (int i = 0; i < number.length(); i++) {
                        if (Character.isDigit(number.charAt(i))) {
                        totalDigits++;
                        }
                        }
                        StringBuilder masked = new StringBuilder(number.length());
                        int seen = 0;
                        for (int i = 0; i < number.length(); i++) {
                        char ch = number.charAt(i);
                        if (Character.isDigit(ch)) {
                        masked.append(seen < totalDigits - 4 ? 'X' : ch);
                        seen++;
                        } else {
                        masked.append(ch);
                        }
                        }
                        return masked.toString();
                        }

    /**
     * Asks the server to remove the stored card for the company, customer and server IDs kept in
     * SaveData.
     */
    private void deleteCrediCardInfo() {
                        loading("Deleting Credit Card");
                        SendBasicInformation sendToDelete = new SendBasicInformation();
                        sendToDelete.setKey(Links.Secretkey);
                        sendToDelete.setServerID(saveData.getPermanentServerID());
                        sendToDelete.setCustomerID(saveData.getPermanentCustomerID());
                        sendToDelete.setCompanyID(saveData.getPermanentCompanyID());
                        String send2Delete = gson.toJson(sendToDelete);
                        API api = APIClient.getApiNoToken();

                        Call<Model_DeleteCard_Response> call = api.deleteCreditCardInformation(sendToDelete);
                        call.enqueue(new Callback<Model_DeleteCard_Response>() {
                        @Override
                        public void onResponse(Call<Model_DeleteCard_Response> call, Response<Model_DeleteCard_Response> response) {
                        if (response.body() != null && !((gson.toJson(response.body()).equalsIgnoreCase("")))) {



                        String Status = gson.toJson((response.body().getStatus()));
                        // As in saving, the status is matched through its quoted JSON form.
                        if (Status.equalsIgnoreCase("\"1\"")) {
                        // The stored card, the visible fields and the progress dialog are all
                        // cleared before leaving the screen.
                        saveData.SavePermanentCardNumber("","","");
                        cardnumber.setText("");
                        expirationMonth.setText("");
                        expirationYear.setText("");
                        dialog.dismiss();


                        Intent intent = new Intent(Activity_Payment_Setting_ManageVehicle.this, MainMenu.class);
                        // CLEAR_TOP brings an existing MainMenu to the front and closes the
                        // activities above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        } else if (Status.equalsIgnoreCase("\"0\"")) {

                        dialog.dismiss();
                        // The message passes through gson.toJson, so it is shown wrapped in JSON
                        // quotes.
                        costum_dialog.errorDialog("", gson.toJson(response.body().getMessage().toString()));
                        }


                        } else {
                        dialog.dismiss();
                        costum_dialog.errorDialog("", "An error occurred");
                        }


        }

        @Override
        public void onFailure(Call<Model_DeleteCard_Response> call, Throwable t) {
                        dialog.dismiss();
                        costum_dialog.errorDialog("", "On failure");
                        }
                        });
        }
    /**
     * Finds the first spinner label equal to myString ignoring case; with no match it returns 0,
     * so the first entry gets selected.
     */
    private int getIndex(Spinner spinner, String myString) {
                        int index = 0;

                        for (int i = 0; i < spinner.getCount(); i++) {
                        if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                        index = i;
                        break;
                        }
                        }
                        return index;
                        }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
                                    // The up arrow set in onCreate arrives as android.R.id.home
                                    // and simply closes this screen.
                                    switch (item.getItemId()) {
                                    case android.R.id.home:
                                            finish();
                                            return true;

                                    default:
                                            return super.onOptionsItemSelected(item);
                                           }
                                                }
    private void goToCardDetails() {
                        Intent intent = new Intent(this, CardDetailsActivity.class);
                        startActivity(intent);

                        finish();
}

    private static final int REQUEST_CODE_SCAN_CARD = 1;
    private static final int REQUEST_SCAN = 100;
    private static final int REQUEST_AUTOTEST = 200;
    /**
     * Starts card.io requiring the expiry but not CVV, postal code or holder name. It uses
     * REQUEST_AUTOTEST, so its result takes the card.io branch of onActivityResult; autotestMode
     * stays unchanged, so no rescan follows unless onAutotest set it.
     */
    public void onScanPress()  {
                        Intent scanIntent = new Intent(this, CardIOActivity.class)
                                    .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
                                    .putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
                                    .putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
                                    .putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, false)
                                    .putExtra("debug_autoAcceptResult", true);
                        startActivityForResult(scanIntent, REQUEST_AUTOTEST);
}

    // Starts a card.io scan and keeps rescanning after each result
    public void onAutotest(View v)  {
                        Intent scanIntent = new Intent(this, CardIOActivity.class)
                                    .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
                                    .putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
                                    .putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
                                    .putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, false)
                                    .putExtra("debug_autoAcceptResult", true);
                        startActivityForResult(scanIntent, REQUEST_AUTOTEST);
                        autotestMode = true;
}
    /**
     * Set only by onAutotest and cleared when a result of any other request code comes back
     * RESULT_CANCELED.
     */
    private boolean autotestMode;
    /**
     * Counts the card.io results received while autotestMode is on.
     */
    private int numAutotestsPassed;

    @Override
    public void onStop() {
                        super.onStop();

}
    private void scanCard() {
                        Intent intent = new ScanCardIntent.Builder(this).build();
                        startActivityForResult(intent, REQUEST_CODE_SCAN_CARD);
}
    /**
     * Returns true only for a non-null, non-empty string that is not the literal text "null".
     */
    private Boolean check_string(String string){
                        if(string != null && !TextUtils.equals(string, "null") && !TextUtils.isEmpty(string) && !(string.equalsIgnoreCase(""))){
                        return true;
                        }
                        else {
                        return false;
                        }
                        }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);


    // Reset on every result so text and image from an earlier scan never carry over.
    outStr = new String();
    card = null;

                        // Both card.io request codes are handled here, but only when the result
                        // Intent carries a scan result.
                        if ((requestCode == REQUEST_SCAN || requestCode == REQUEST_AUTOTEST) && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {

    CreditCard result = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
                        if (result != null) {



    outStr += "Card number: " + result.getRedactedCardNumber() + "\n";
    CardType cardType = result.getCardType();
    Bitmap cardTypeImage = cardType.imageBitmap(this);


    outStr += "Card type: " + cardType.name() + " cardType.getDisplayName(null)=" + cardType.getDisplayName(null)+ "\n";

    outStr += "Expiry: " + result.expiryMonth + "/" + result.expiryYear + "\n";


    outStr += "CVV: " + result.cvv + "\n";

    outStr += "Postal Code: " + result.postalCode + "\n";

    outStr += "Cardholder Name: " + result.cardholderName + "\n";
    // getFormattedCardNumber includes spaces; setText then runs the mask and button watchers on
    // it.
    str_card = ""+result.getFormattedCardNumber();
    str_month = ""+result.expiryMonth;
    str_year = ""+result.expiryYear;
    strcardtype = cardType.name();


    card = CardIOActivity.getCapturedCardImage(data);
    // The image shown is the card type logo bitmap, not the captured photo kept in card.
    mResultImage.setImageBitmap(cardTypeImage);

                        // The year keeps its last two digits and a one-digit month gets a leading
                        // zero: 2027 and 7 become "27" and "07".
                        String modified_year = str_year.substring(Math.max(str_year.length() - 2, 0));
                        String  modified_month="";
                        if (str_month.length()==1){
                        modified_month = "0"+str_month;
                        }
                        else{
                        modified_month = str_month;}

                        cardnumber.setText(str_card);
                        expirationMonth.setText(modified_month);
                        expirationYear.setText(modified_year);
                        spin_cardtype.setSelection(getIndex(spin_cardtype, strcardtype));

    }

                        // In autotest mode every card.io result schedules another scan 500 ms
                        // later through onAutotest.
                        if (autotestMode) {
                        ++numAutotestsPassed;
                        new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
    onAutotest(null);

    }
    }, 500);
    }

    }
                        else if (requestCode == REQUEST_CODE_SCAN_CARD) {
                        if (resultCode == RESULT_OK) {
    Card card = data.getParcelableExtra("RESULT_PAYCARDS_CARD");
    setCard(card);
    }
                        else if (resultCode == RESULT_CANCELED) {
                        // With no data the cancel reason defaults to 1, so the keyboard is not
                        // opened.
                        int reason = 1;
                        if (data != null) {
                        reason = data.getIntExtra("RESULT_CANCEL_REASON", 1);
                        }
                        // 2: the user chose to type the card in manually
                        if (reason == 2) {
    showIme(cardnumber);
    }
    }
    // 1: the recognizer reported an error
    else if (resultCode == RESULT_FIRST_USER) {
    Log.i(TAG, "Scan failed");
}
}
                        else if (resultCode == RESULT_CANCELED) {
                        autotestMode = false;
}
}

    /**
     * Copies the recognized number into the number field and, when an expiry is present, its parts
     * split on "/": "12/27" gives month "12" and year "27".
     */
    private void setCard(@NonNull Card card) {
    str_card=""+card.getCardNumber();
    cardnumber.setText(str_card);


    if (check_string(card.getExpirationDate())){

    String value = card.getExpirationDate();
    String[] value_split = value.split("/");
    str_month = value_split[0];
    str_year = value_split[1];

    expirationMonth.setText(str_month);
    expirationYear.setText(str_year);
    }

}


    /**
     * Does nothing for a null view; an EditText is focused first so the keyboard attaches to it.
     */
    private static void showIme(@Nullable View view) {
                        if (view != null) {
                        if (view instanceof EditText) {
        view.requestFocus();
    }

    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        if (imm != null) {
                        try {
    // showSoftInputUnchecked is looked up by name through reflection; any exception from lookup or
    // call falls back to the public showSoftInput.
    Method unlockedMethod = InputMethodManager.class.getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
    unlockedMethod.setAccessible(true);
    unlockedMethod.invoke(imm, 0, null);
    } catch (Exception ignore) {
    imm.showSoftInput(view, 0);
    }
    }
    }
}
    /**
     * Requests the locations for the stored company and server; the callback fills infolocation
     * and the spinner and closes the progress dialog.
     */
    public void get_location(){

                        loading("Loading Locations");

                        API api = APIClient.getApiNoToken();
                        SendBasicInfoForCard inf=new SendBasicInfoForCard();

                        inf.setCompanyID(saveData.getPermanentCompanyID());
                        inf.setServerID(saveData.getPermanentServerID());
                        inf.setKey(Links.Secretkey);


                        Call<Model_CreditCardLocation> call = api.getcreditcardLocation(inf);
                        call.enqueue(new Callback<Model_CreditCardLocation>() {
                        @Override
                        public void onResponse(Call<Model_CreditCardLocation> call, Response<Model_CreditCardLocation> response) {
                        // A missing body (an HTTP error) serialises to "null" and takes the error
                        // branch.
                        if (!(gson.toJson(response.body()).equalsIgnoreCase("null"))) {

                        infolocation =response.body().getData();
                        populateSpinner();
                        // Setting the selection lets the spinner listener set CompanyIdLocation to
                        // the ID at the chosen position.
                        spin_location.setSelection(index);
                        dialog.dismiss();

                        } else {



                        dialog.dismiss();
                        costum_dialog.missingDialog("", "An error occurred");
                        }
        }

        @Override
        public void onFailure(Call<Model_CreditCardLocation> call, Throwable t) {
                        // On failure infolocation stays unset and the location spinner keeps no
                        // entries.
                        dialog.dismiss();
        }
        });
        }
    /**
     * Labels are added in infolocation order so spinner positions map straight back to locations. If
     * several IDs match the profile location, the last one wins.
     */
    private void populateSpinner() {
                        List<String> lables = new ArrayList<String>();


                        for (int i = 0; i < infolocation .size(); i++) {
                        lables.add(infolocation.get(i).getLcoationName());
                        if (infolocation.get(i).getLocationID().equalsIgnoreCase(saveData.get_Profile_LocationID())){
                        index=i;}
                        }

                        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, lables);

                        // The adapter uses the platform's simple spinner layouts for both the
                        // closed view and the drop-down.
                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        spin_location.setAdapter(spinnerAdapter);

                        spin_location.setSelection(index);
                        }

    /**
     * Each call replaces the dialog field with a new indeterminate progress dialog, so a later
     * callback dismisses the newest one, not necessarily the one its own request opened.
     */
    public void loading(String Title){
                        dialog = new MaterialDialog.Builder(this)
                        .title(Title)
                        .content("Please wait...")
                        .progress(true, 0).show();
}
}
