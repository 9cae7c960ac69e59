/*
 * Lets the user enter or scan a payment card, send it with the stored customer profile to the
 * server for a subscription purchase, or delete the stored card. onCreate reads the subscription
 * extras and the card values kept in SaveData, shows them as hints, wires the buttons and starts
 * get_location, whose reply fills the location spinner that sets CompanyIdLocation for the save
 * request. A scanned card comes back through onActivityResult and fills the same fields a typed
 * card would. Each network call first shows a progress dialog through loading, which stores it in
 * the shared dialog field, and its callbacks dismiss that field.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu.menu_payment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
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
import android.widget.TextView;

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
 * Activity behind the card settings screen for an unlimited subscription; all state lives in
 * fields shared between onCreate, the listeners and the Retrofit callbacks.
 */
public class Activity_Payment_Setting_Unlimited extends AppCompatActivity {

    TextView  NameSubscription, PriceSubscription;
    Button ScanCard, DeleteCard, StoreCard;
    Costum_Dialog costum_dialog;
    /**
     * Request code used by both onScanPress and onAutotest, so results from either scanner launch
     * reach the card.io branch of onActivityResult.
     */
    private static final int REQUEST_AUTOTEST = 200;
    /**
     * Set by onAutotest; while true, each card.io result schedules another scanner launch, and
     * only a canceled result that reaches the last branch of onActivityResult sets it back to
     * false.
     */
    private boolean autotestMode;
    /**
     * Only incremented, once per card.io result received while autotestMode is on.
     */
    private int numAutotestsPassed;
    String Card_Month, Card_Year, Card_Number;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * launch the scanner after a grant.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 7;
    Dialog dialog;
    String CompanyIdLocation;
    /**
     * Location list from the server; the location spinner's positions index into it directly.
     */
    List<Model_CreditCardLocation_Data> infolocation;
    /**
     * Position in infolocation of the profile's location, set by populateSpinner; stays 0 when no
     * entry matches.
     */
    int index;
    private static final  String TAG = "CardDetailsActivity";
    /**
     * Accepted alongside REQUEST_AUTOTEST by the card.io branch of onActivityResult.
     */
    private static final  int REQUEST_SCAN = 100;
    /**
     * Request code for the PayCards recognizer started by scanCard, handled by its own branch in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN_CARD = 1;

    String str_card, str_month, str_year, str_spinner_brand;
    String strcardtype;
    String outStr;
    Bitmap card;
    private ImageView mResultCardTypeImage;
    private ImageView mResultImage;
    String Subscription_Name,Subscription_Price, Subscription_Plate_Car, Local_CompanyId, Local_ServerId, Subscription_Id;
    EditText cardnumber, expirationMonth, expirationYear;
    Spinner spin_cardtype, spin_location;
    String selected;
    String spinner_item;
    SaveData saveData;
    /**
     * CreditCardProfile holds the stored card number read in onCreate and decides whether the pay
     * button starts enabled.
     */
    String CardType, CardMonth, CardYear, CardNumber, CreditCardProfile;
    String vehicle_vehicle_model ="";
    Gson gson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_unlimited_setting);
        costum_dialog = new Costum_Dialog(this);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlepaymentunlimitedsettings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator( R.drawable.ic_stat_keyboard_arrow_left);

        mResultImage =  findViewById(R.id.result_image);
        cardnumber = (EditText) findViewById(R.id.cardNumberEdittext);
        expirationMonth = (EditText) findViewById(R.id.expirationMonth);
        expirationYear = (EditText) findViewById(R.id.expirationYear);
        spin_cardtype = (Spinner) findViewById(R.id.spinnercardType);
        spin_location = (Spinner) findViewById(R.id.spinnerlocationtype);
        StoreCard = (Button) findViewById(R.id.store_card);
        DeleteCard = (Button) findViewById(R.id.delete_card);
        ScanCard = (Button) findViewById(R.id.scan_card);
        NameSubscription = (TextView) findViewById(R.id.subscription_name);
        PriceSubscription = (TextView) findViewById(R.id.subscription_price);

        StoreCard.setText("PAY NOW");

        saveData = new SaveData(getApplicationContext());
        CreditCardProfile = saveData.getPermanentCardNumber();

        // Paying starts enabled only when a card is stored, meaning the saved number is neither
        // empty nor "0"; the text watcher below changes this as the user types.
        if (CreditCardProfile.equalsIgnoreCase("") || CreditCardProfile.equalsIgnoreCase("0"))
        {
            StoreCard.setEnabled(false);
        }
        else
        {
            StoreCard.setEnabled(true);
        }

        gson = new GsonBuilder().create();
        Bundle extras = getIntent().getExtras();

        // Without extras the three subscription values become empty strings, so the labels show
        // nothing and "$ " instead of failing.
        if (extras != null)
        {
            Subscription_Name = extras.getString("subscription_name");
            Subscription_Price = extras.getString("subscription_price");
            Subscription_Plate_Car = extras.getString("plate_car");
        }
        else
        {
            Subscription_Name = "";
            Subscription_Price = "";
            Subscription_Plate_Car = "";
        }

        Local_CompanyId = saveData.getPermanentCompanyID();
        Local_ServerId = saveData.getPermanentServerID();

        NameSubscription.setText(""+Subscription_Name);
        PriceSubscription.setText("$ "+Subscription_Price);

        // Prefixing "" turns a null stored value into the text "null", so the equality checks
        // below can't throw; only an exact "0" shows "n/a".
        Card_Number = ""+saveData.getPermanentCardNumber();
        Card_Month = ""+saveData.getCardMonth();
        Card_Year = ""+saveData.getCardYear();

        // The stored values go into hints, not the text, so the fields stay empty until the user
        // types or scans and the pay checks see only new input.
        if (Card_Number.equalsIgnoreCase("0"))
        {
            cardnumber.setHint("n/a");
        }
        else
        {
            cardnumber.setHint(saveData.getPermanentCardNumber().toString());
        }

        if (Card_Month.equalsIgnoreCase("0"))
        {
            expirationMonth.setHint("n/a");
        }
        else
        {
            expirationMonth.setHint(saveData.getCardMonth());
        }

        if (Card_Year.equalsIgnoreCase("0"))
        {
            expirationYear.setHint("n/a");
        }
        else
        {
            expirationYear.setHint(saveData.getCardYear());
        }

        spin_cardtype.setPrompt("Pick One");

        // Runs asynchronously; the location spinner stays empty and CompanyIdLocation unset until
        // the reply arrives.
        get_location();

        spin_cardtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Only a selection equal to the card details stored in the profile is remembered
                // in spinner_item and reselected at the same position.
                selected = spin_cardtype.getSelectedItem().toString();

                if (selected.equals(saveData.get_Profile_CardDetails()))
                {
                    spinner_item = selected;
                    setid(position);
                }
            }

            private void setid(int position)
            {
                spin_cardtype.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        spin_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id)
            {
                adapter.getItemAtPosition(position).toString();

                // A null view skips the lookup, so CompanyIdLocation keeps its previous value.
                if (v != null)
                {
                    // The position indexes infolocation directly, which holds because populateSpinner
                    // builds the labels in the same order as infolocation.
                    CompanyIdLocation = infolocation.get(position).getLocationID();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });

        StoreCard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Checks run in order: number not empty and not "0", no 'X', then month and year
                // not empty; only when all pass does saveCrediCardInfo run. For example "XXXX XXXX
                // XXXX 1234", a masked stored number, gets the invalid card dialog.
                CardNumber = cardnumber.getText().toString();

                if (!CardNumber.equalsIgnoreCase("0") && !CardNumber.equalsIgnoreCase("")) {
                    if (CardNumber.contains("X")) {
                        costum_dialog.errorDialog("", "Please enter a vaild Credit Card!");
                    } else {

                        CardMonth = expirationMonth.getText().toString();
                        CardYear = expirationYear.getText().toString();

                        if (!CardMonth.equalsIgnoreCase("") && !CardYear.equalsIgnoreCase("")) {
                            saveCrediCardInfo();
                        } else {
                            costum_dialog.warningDialog("Your credit card expiration date is wrong", "Make sure the card has not expired");
                        }
                    }
                } else {
                    costum_dialog.errorDialog("", "Please fill out Credit Card Number Form!");
                }
            }
        });

        // Deleting needs a confirmation dialog; only its "Yes" choice calls deleteCrediCardInfo.
        DeleteCard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // "Yes" is placed on the negative button, so only that one deletes
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        switch (which)
                        {
                            case DialogInterface.BUTTON_NEGATIVE:
                                deleteCrediCardInfo();
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Payment_Setting_Unlimited.this);
                builder.setTitle("Careful");
                builder.setMessage("Are you sure you want to delete your Credit Card?")
                        .setPositiveButton(Html.fromHtml("<font color='red'>No</font>"), dialogClickListener)
                        .setNegativeButton(Html.fromHtml("<font color='blue'>Yes</font>"), dialogClickListener).show();
            }
        });

        ScanCard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Scanning goes through the permission check, which launches the scanner now or
                // after the user grants the camera.
                checkAndroidVersion();
            }
        });

        if (cardnumber.getText().toString().contains("X"))
        {

        }

        // The mask groups the number into four blocks of four separated by spaces, so a full
        // number is 19 characters; the length thresholds in the watcher below count those spaces.
        SimpleMaskFormatter smf = new SimpleMaskFormatter("NNNN NNNN NNNN NNNN");

        MaskTextWatcher mtw = new MaskTextWatcher(cardnumber, smf);
        cardnumber.addTextChangedListener(mtw);

        // Added after the mask watcher, so both receive each change; this one only toggles the pay
        // button and its background.
        cardnumber.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Before an edit the length is that of the old text; under 16 characters the
                // button is disabled.
                if (s.toString().length() < 16) {
                    StoreCard.setEnabled(false);
                    StoreCard.setBackground(getResources().getDrawable(R.drawable.buy_unlimited_button_disabled));
                } else {
                    StoreCard.setEnabled(true);
                    StoreCard.setBackground(getResources().getDrawable(R.drawable.buy_unlimited_button_enabled));
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any 'X' in the text, as in a masked number, empties the field so that only real
                // digits can be submitted.
                if (s.toString().contains("X")) {
                    cardnumber.setText("");
                }

                // After an edit the button is enabled once the formatted text reaches 17
                // characters, counting the spaces the mask inserts.
                if (s.toString().length() < 17) {
                    StoreCard.setEnabled(false);
                    StoreCard.setBackground(getResources().getDrawable(R.drawable.buy_unlimited_button_disabled));
                } else {
                    StoreCard.setEnabled(true);
                    StoreCard.setBackground(getResources().getDrawable(R.drawable.buy_unlimited_button_enabled));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Both branches do the same: the scanner starts at once only when checkAndRequestPermissions
     * reports the camera as already granted.
     */
    private void checkAndroidVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkAndRequestPermissions()) {
                onScanPress();
            }
        } else {
            if (checkAndRequestPermissions()) {
                onScanPress();
            }
        }
    }

    private boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();
        // When the camera is not yet granted, the permission is requested and returning false
        // keeps the caller from launching the scanner; onRequestPermissionsResult launches it once
        // the user grants it.
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The request code routes the user's answer to onRequestPermissionsResult, which
            // starts the scanner on a grant.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is the camera since it is the only permission
        // requested; a denial does nothing.
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            onScanPress();
        }
    }

    /**
     * Builds the customer record from the stored profile plus the typed card and posts it; the
     * number is sent without the mask's spaces, so "4111 1111 1111 1111" goes out as
     * "4111111111111111".
     */
    private void saveCrediCardInfo()
    {
        loading("Saving Credit Card");

        String tmpTrimStr = CardNumber.replaceAll("\\s","");
        CardType = cardnumber.getText().toString();
        CardMonth = expirationMonth.getText().toString();
        CardYear = expirationYear.getText().toString();

        CustomerInfo customer = new CustomerInfo();
        customer.setCompanyID(Local_CompanyId);
        // Uses whatever location the location spinner last set.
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
        // Each request to this API carries the key from Links together with the server ID.
        savedata.setKey(Links.Secretkey);
        savedata.setCustomerInfo(customer);
        savedata.setServerID(Local_ServerId);

        API api = APIClient.getApiNoToken();
        Call<SaveCreditCardResponse> call = api.saveCreditCardInformation(savedata);
        call.enqueue(new Callback<SaveCreditCardResponse>()
        {
            @Override
            public void onResponse(Call<SaveCreditCardResponse> call, Response<SaveCreditCardResponse> response)
            {

                // Gson serializes a null body as "null", so this test catches a reply with no
                // body, which Retrofit gives for a non-2xx response.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null"))
                {
                    // The status is compared in its JSON form, so a String status "0" serializes
                    // as "\"0\"" with the quotes included.
                    if (gson.toJson(response.body().getStatus()).equalsIgnoreCase("\"0\"")) {
                        dialog.dismiss();
                        // The message also goes through toJson, so it is shown wrapped in quotes.
                        costum_dialog.warningDialog("", gson.toJson(response.body().getMessage().toString()));
                    } else if (gson.toJson(response.body().getStatus()).equalsIgnoreCase("\"1\"")) {
                        dialog.dismiss();
                        // Kept masked, every digit but the last four an 'X', as the other card
                        // screens keep it; the plan screen allows the purchase with it once
                        // MainMenu has loaded the profile, and its card, again.
                        saveData.SavePermanentCardNumber(CardNumber.replaceAll("\\d(?=(?:\\D*\\d){4})", "X"), CardMonth, CardYear);
                        finish();
                    }
                }
                else
                {
                    dialog.dismiss();
                    costum_dialog.warningDialog("", "An error ocurred");
                }
            }

            // Reached on network errors or when the reply can't be converted; the progress dialog
            // is closed before the error shows.
            @Override
            public void onFailure(Call<SaveCreditCardResponse> call, Throwable t)
            {
                dialog.dismiss();
                costum_dialog.errorDialog("", "On failure");
            }
        });
    }

    /**
     * Asks the server to remove the customer's card, identified only by company, server and
     * customer IDs.
     */
    private void deleteCrediCardInfo()
    {
        loading("Deleting Credit Card");

        SendBasicInformation sendToDelete = new SendBasicInformation();
        sendToDelete.setKey(Links.Secretkey);
        sendToDelete.setServerID(Local_ServerId);
        sendToDelete.setCustomerID(saveData.getPermanentCustomerID());
        sendToDelete.setCompanyID(Local_CompanyId);

        // The serialized result is discarded.
        gson.toJson(sendToDelete);

        API api = APIClient.getApiNoToken();
        Call<Model_DeleteCard_Response> call = api.deleteCreditCardInformation(sendToDelete);
        call.enqueue(new Callback<Model_DeleteCard_Response>()
        {
            @Override
            public void onResponse(Call<Model_DeleteCard_Response> call, Response<Model_DeleteCard_Response> response)
            {
                if (!gson.toJson(response.body()).equalsIgnoreCase("null"))
                {
                    String Status = gson.toJson(response.body().getStatus());

                    if (Status.equalsIgnoreCase("\"1\"")) {
                        // Empty strings are stored for number, month and year, which onCreate
                        // treats as no card, so the pay button starts disabled next time.
                        saveData.SavePermanentCardNumber("", "", "");
                        cardnumber.setText("");
                        expirationMonth.setText("");
                        expirationYear.setText("");
                        dialog.dismiss();
                        Intent intent = new Intent(Activity_Payment_Setting_Unlimited.this, MainMenu.class);
                        // CLEAR_TOP finishes the activities above an existing MainMenu and returns
                        // to it; finish() then removes this screen as well.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();

                    } else if (Status.equalsIgnoreCase("\"0\"")) {
                        dialog.dismiss();
                        // A status "0" shows the server's message, wrapped in quotes by toJson.
                        costum_dialog.errorDialog("", gson.toJson(response.body().getMessage().toString()));
                    }
                }
                else
                {
                    dialog.dismiss();
                    costum_dialog.errorDialog("", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_DeleteCard_Response> call, Throwable t)
            {
                dialog.dismiss();
                costum_dialog.errorDialog("", "On failure");
            }
        });
    }

    /**
     * Case-insensitive linear search over the spinner's items; returns 0 when nothing matches, so
     * an unknown card type selects the first entry. For example a card.io type name "VISA" matches
     * an item "Visa".
     */
    private int getIndex(Spinner spinner, String myString)
    {
        int index = 0;

        for (int i=0;i<spinner.getCount();i++)
        {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString))
            {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The custom action bar's back arrow closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Opens CardDetailsActivity and finishes this screen so it isn't left behind it.
     */
    private void goToCardDetails()
    {
        Intent intent = new Intent(this, CardDetailsActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Starts card.io requiring the expiry date but not the CVV, postal code or cardholder name;
     * the REQUEST_AUTOTEST code makes onActivityResult fill the fields from the result.
     */
    public void onScanPress()
    {
        Intent intent = new Intent(this, CardIOActivity.class)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, false)
                .putExtra("debug_autoAcceptResult", true);
        startActivityForResult(intent, REQUEST_AUTOTEST);
    }

    /**
     * Same scanner launch as onScanPress, but it also turns on autotestMode so that each result
     * starts another scan.
     */
    public void onAutotest(View v)
    {
        Intent intent = new Intent(this, CardIOActivity.class)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, false)
                .putExtra("debug_autoAcceptResult", true);
        startActivityForResult(intent, REQUEST_AUTOTEST);
        autotestMode = true;
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * Starts the PayCards recognizer; its result reaches the REQUEST_CODE_SCAN_CARD branch of
     * onActivityResult and then setCard.
     */
    private void scanCard()
    {
        Intent intent = new ScanCardIntent.Builder(this).build();
        startActivityForResult(intent, REQUEST_CODE_SCAN_CARD);
    }

    /**
     * True only for a string that is non-null, not the literal "null" and not empty; for example
     * "" and "null" both give false, a value such as MM/YY gives true.
     */
    private Boolean check_string(String string)
    {
        return ((string != null) && (!TextUtils.equals(string,"null")) && (!TextUtils.isEmpty(string)) && (!string.equalsIgnoreCase("")))? true:false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // Output text and captured image are reset on every result, so nothing carries over from a
        // previous scan.
        outStr = new String();
        card = null;

        // A card.io result is handled only when the intent carries the scan result extra;
        // otherwise the PayCards branch or the cancel branch is tried.
        if ((requestCode == REQUEST_SCAN || requestCode == REQUEST_AUTOTEST) && intent != null && intent.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT))
        {
            CreditCard result = intent.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

            if (result != null)
            {

                // outStr collects a redacted summary of the scan; only the redacted number is put
                // into it, never the full one.
                outStr += "Card number: " + result.getRedactedCardNumber() + "\n";

                final CardType cardType = result.getCardType();
                // The card type's logo is shown in mResultImage below.
                final Bitmap cardTypeImage = cardType.imageBitmap(this);

                outStr += "Card type: " + cardType.name() + " cardType.getDisplayName(null)=" + cardType.getDisplayName(null) + "\n";
                outStr += "Expiry: " + result.expiryMonth + "/" + result.expiryYear + "\n";
                outStr += "CVV: " + result.cvv + "\n";
                outStr += "Postal Code: " + result.postalCode + "\n";
                outStr += "Cardholder Name: " + result.cardholderName + "\n";

                // The formatted number goes into the number field, where the mask and enablement
                // watchers run on it like typed input.
                str_card = "" + result.getFormattedCardNumber();
                str_month = "" + result.expiryMonth;
                str_year = "" + result.expiryYear;
                strcardtype = cardType.name();

                card = CardIOActivity.getCapturedCardImage(intent);
                mResultImage.setImageBitmap(cardTypeImage);

                // The year is cut to its last two characters, so a four-digit year keeps its final
                // two digits; Math.max keeps a year of one character whole instead of throwing.
                String modified_year = str_year.substring(Math.max(str_year.length() - 2, 0));
                String modified_month = str_month;

                // A one-digit month gets a leading zero, so 7 is shown as "07".
                if(str_month.length() == 1)
                {
                    modified_month = "0"+str_month;
                }

                cardnumber.setText(str_card);
                expirationMonth.setText(modified_month);
                expirationYear.setText(modified_year);

                // The spinner is matched against the card.io type name, case-insensitively,
                // through getIndex.
                spin_cardtype.setSelection(getIndex(spin_cardtype, strcardtype));
            }

            // In autotest mode each result counts as a pass and schedules another scan half a
            // second later, repeating until a canceled result clears the flag.
            if (autotestMode)
            {
                numAutotestsPassed++;
                new Handler().postDelayed(new Runnable()
                {

                    public void run()
                    {
                        onAutotest(null);
                    }
                }, 500);
            }
        }
        else if (requestCode == REQUEST_CODE_SCAN_CARD)
        {
            if (resultCode == RESULT_OK)
            {
                // The recognized card is read from the "RESULT_PAYCARDS_CARD" extra and copied
                // into the fields by setCard.
                Card card = intent.getParcelableExtra("RESULT_PAYCARDS_CARD");
                setCard(card);
            } else if (resultCode == RESULT_CANCELED) {
                // handle cancel
                int reason = 1;

                if (intent != null)
                {
                    reason = intent.getIntExtra("RESULT_CANCEL_REASON", 1);
                }

                if (reason == 2)
                {
                    showIme(cardnumber);
                }

            } else if (resultCode == RESULT_FIRST_USER) {
                // A scan failure is only logged; the fields are left as they were.
                Log.i(TAG, "Scan failed");
            }
        }
        else if (resultCode == RESULT_CANCELED)
        {
            autotestMode = false;
        }
    }

    /**
     * Copies the recognized number into the field, then splits a present expiration on "/" into
     * month and year and shows both parts as given.
     */
    private void setCard(@NonNull Card card)
    {
        str_card = "" + card.getCardNumber();
        cardnumber.setText(str_card);

        if (check_string(card.getExpirationDate())){
            String[] value_split = card.getExpirationDate().split("/");
            str_month = value_split[0];
            str_year = value_split[1];
            expirationMonth.setText(str_month);
            expirationYear.setText(str_year);
        }
    }

    /**
     * Focuses an EditText, then asks the input method to show the keyboard, first through
     * showSoftInputUnchecked found by reflection; any exception from that lookup or call falls
     * back to the public showSoftInput.
     */
    private static void showIme(@Nullable View view)
    {
        if (view != null)
        {
            if (view instanceof EditText)
            {
                view.requestFocus();
            }
            final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                try
                {
                    Method shim = InputMethodManager.class.getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
                    shim.setAccessible(true);
                    shim.invoke(imm, 0, null);
                }
                catch (Exception e)
                {
                    imm.showSoftInput(view, 0);
                }
            }
        }
    }

    /**
     * Posts the company ID, server ID and key; the reply's list becomes infolocation, the spinner
     * is filled and the profile's location selected before the progress dialog closes.
     */
    public void get_location()
    {
        loading("Loading Locations");

        API api = APIClient.getApiNoToken();
        SendBasicInfoForCard inf = new SendBasicInfoForCard();
        inf.setCompanyID(Local_CompanyId);
        inf.setServerID(Local_ServerId);
        inf.setKey(Links.Secretkey);
        Call<Model_CreditCardLocation> call = api.getcreditcardLocation(inf);
        call.enqueue(new Callback<Model_CreditCardLocation>()
        {

            @Override
            public void onResponse(Call<Model_CreditCardLocation> call, Response<Model_CreditCardLocation> response)
            {
                if (!gson.toJson(response.body()).equalsIgnoreCase("null"))
                {
                    infolocation = response.body().getData();
                    populateSpinner();
                    // Selecting after populateSpinner has set index moves the spinner to the
                    // profile's location, which fires the location listener that sets
                    // CompanyIdLocation.
                    spin_location.setSelection(index);
                    dialog.dismiss();
                }
                else
                {
                    dialog.dismiss();
                    costum_dialog.errorDialog("", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_CreditCardLocation> call, Throwable t)
            {
                dialog.dismiss();
                costum_dialog.errorDialog("", "On failure");
            }
        });
    }

    /**
     * Builds the labels in the same order as infolocation, so a spinner position is also an index
     * into that list.
     */
    private void populateSpinner()
    {
        List<String> lables = new ArrayList<String>();

        for (int i = 0; i < infolocation.size(); i++)
        {
            lables.add(infolocation.get(i).getLcoationName());

            // When several entries match, the last one wins; when none do, index keeps its
            // previous value, 0 at first.
            if (infolocation.get(i).getLocationID().equalsIgnoreCase(saveData.get_Profile_LocationID()))
            {
                index = i;
            }
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_location.setAdapter(spinnerAdapter);
        spin_location.setSelection(index);
    }

    /**
     * Shows an indeterminate progress dialog and stores it in the dialog field that the network
     * callbacks dismiss; each call replaces the stored reference.
     */
    public void loading(String Title) {
        dialog = new MaterialDialog.Builder(this)
                .title(Title)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }
}
