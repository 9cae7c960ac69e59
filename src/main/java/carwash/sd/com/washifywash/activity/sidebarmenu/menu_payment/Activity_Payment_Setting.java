/*
 * Lets the user enter or scan a payment card, pick a location and store or delete that card on the
 * server. onCreate wires the views and shows the locally saved card as field hints. It then calls
 * get_location, whose callback fills the location spinner. The Store button validates the fields
 * before saveCrediCardInfo, and the Delete button confirms before deleteCrediCardInfo. The Scan
 * button checks the camera permission, then launches card.io, and onActivityResult copies the
 * scanned values back into the fields. Each network method first calls loading(), which sets the
 * shared dialog field that every Retrofit callback later dismisses.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu.menu_payment;

import android.app.Dialog;
import android.content.Context;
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
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_save_card_thank_you;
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
 * Screen state lives in fields rather than locals because the anonymous listeners and asynchronous
 * Retrofit callbacks below read and write it after the creating method has returned.
 */
public class Activity_Payment_Setting extends AppCompatActivity {


     EditText cardnumber, expirationMonth, expirationYear;

     SaveData saveData;

     Button StoreCard, DeleteCard, ScanCard;

     Spinner spin_cardtype, spin_location;

     Costum_Dialog costum_dialog;

     Gson gson;

     /**
      * Progress dialog most recently opened by loading(); callbacks dismiss whichever dialog this
      * holds when they run.
      */
     Dialog dialog;

     /**
      * CardNumber, CardMonth and CardYear are captured when saving and reused in the success
      * callback; the str_ fields hold the last scan result; CompanyIdLocation holds the location
      * picked in spin_location.
      */
     String strcardtype, CardType, str_year, str_month, CardNumber, CardYear, CardMonth,
            spinner_item, outStr, str_card, selected, CompanyIdLocation, Card_Number, Card_Month, Card_Year,
            CreditCard;

     /**
      * Position of the profile's location within infolocation, found by populateSpinner and used
      * to preselect spin_location; stays 0 when no location matches.
      */
     int index;

     /**
      * Locations returned by get_location, in the same order as the labels given to spin_location,
      * so a spinner position indexes straight into this list.
      */
     List<Model_CreditCardLocation_Data> infolocation;

    Bitmap card;

    /**
     * Counts successful scans made while autotestMode is on.
     */
    private int numAutotestsPassed;

    /**
     * When true, each successful card.io result starts a new scan after a short delay; onAutotest
     * sets it and a cancelled result clears it.
     */
    private boolean autotestMode;

    /**
     * Request code for the camera permission prompt, matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 7;

    private static final int REQUEST_SCAN = 100;

    /**
     * card.io scans use this code, both from onScanPress and onAutotest, so their results take the
     * card.io branch of onActivityResult.
     */
    private static final int REQUEST_AUTOTEST = 200;

    private ImageView mResultImage, mResultCardTypeImage;

    private static final String TAG = "CardDetailsActivity";

  /**
   * Request code for the PayCards recognizer used by scanCard; it differs from 7, 100 and 200 so
   * onActivityResult can tell the sources apart.
   */
  private static final int REQUEST_CODE_SCAN_CARD = 1;

  final RxPermissions rxPermissions = new RxPermissions(this);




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


          costum_dialog = new Costum_Dialog(Activity_Payment_Setting.this);

          mResultImage = (ImageView) findViewById(R.id.result_image);
           cardnumber = (EditText) findViewById(R.id.cardNumberEdittext);
           expirationMonth = (EditText) findViewById(R.id.expirationMonth);
           expirationYear = (EditText) findViewById(R.id.expirationYear);
           spin_cardtype = (Spinner) findViewById(R.id.spinnercardType);
           spin_location = (Spinner) findViewById(R.id.spinnerlocationtype);
           StoreCard = (Button) findViewById(R.id.store_card);
           DeleteCard = (Button) findViewById(R.id.delete_card);
           ScanCard = (Button) findViewById(R.id.scan_card);
           saveData = new SaveData(getApplicationContext());
          gson = new GsonBuilder().create();


         // Concatenating with "" turns each stored value into a String so it can be compared; a
         // stored "0" means no card and gives an "n/a" hint.
         Card_Number = saveData.getPermanentCardNumber()+"";
         Card_Month = saveData.getCardMonth()+"";
         Card_Year = saveData.getCardYear()+"";

         if(Card_Number.equalsIgnoreCase("0")){
             cardnumber.setHint("n/a");
         }
        else{
             // After a save the stored number is the masked form from maskCardNumber, so the hint
             // reads like XXXX XXXX XXXX 3456 and never shows the full number.
             cardnumber.setHint(saveData.getPermanentCardNumber().toString());
         }

         if(Card_Month.equalsIgnoreCase("0")){
             expirationMonth.setHint("n/a");
         }
         else{
             expirationMonth.setHint(saveData.getCardMonth());
         }

         if(Card_Year.equalsIgnoreCase("0")){
             expirationYear.setHint("n/a");
         }
         else{
             expirationYear.setHint(saveData.getCardYear());
         }




          spin_cardtype.setPrompt("Pick One");
          // Starts the asynchronous location fetch; spin_location has no items until its callback
          // runs populateSpinner.
          get_location();


          spin_cardtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
              @Override
              public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                  selected = spin_cardtype.getSelectedItem().toString();

                  // Only a selection whose text equals the card type saved in the profile is
                  // recorded in spinner_item and reselected at the same position.
                  if(selected.equals(saveData.get_Profile_CardDetails())){
                      spinner_item = selected;
                      setid(position);
                  }
              }

              private void setid(int position) {
                  spin_cardtype.setSelection(position);
              }

              @Override
              public void onNothingSelected(AdapterView<?> parent) {
              }
          });


          spin_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
              @Override
              public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                  adapter.getItemAtPosition(position).toString();

                  if (v != null) {
                      // The location ID is read by spinner position, so the spinner items must
                      // stay in the same order as infolocation, which populateSpinner keeps. The
                      // null-view check skips selection callbacks that arrive without a row view.
                      CompanyIdLocation = infolocation.get(position).getLocationID();
                  }

              }


              @Override
              public void onNothingSelected(AdapterView<?> parent) {
              }
          });




          // Checked once at startup: a button label containing X starts the button disabled with
          // the disabled background.
          if(StoreCard.getText().toString().contains("X")) {
              StoreCard.setEnabled(false);
              StoreCard.setBackground(getResources().getDrawable(R.drawable.buy_unlimited_button_disabled));
          }
          StoreCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                CardNumber = cardnumber.getText().toString();


                // Checks run in order: an empty or "0" number, then a number containing X, then
                // empty expiry fields; only when all pass does saveCrediCardInfo run.
                if(CardNumber.equalsIgnoreCase("0")||CardNumber.equalsIgnoreCase("")){
                    costum_dialog.errorDialog("", "Please fill out Credit Card Number Form!");
                }


                else if(CardNumber.contains("X")){
                    costum_dialog.errorDialog("", "Please enter a vaild Credit Card!");
                }

                else {
                    CardMonth = expirationMonth.getText().toString();
                    CardYear = expirationYear.getText().toString();
                    // Only emptiness is tested here; month and year values are sent as typed, and
                    // the server's reply decides whether they are accepted.
                    if(CardMonth.equalsIgnoreCase("")||CardYear.equalsIgnoreCase(""))
                    {

                        costum_dialog.warningDialog("Your credit card expiration date is wrong","Make sure the card has not expired");

                    }

                    else {
                        saveCrediCardInfo();
                    }
                }
            }
        });

        DeleteCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:

                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                // The negative button is labelled "Yes"
                                deleteCrediCardInfo();
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Payment_Setting.this);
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

          // Groups up to 16 digits into four blocks separated by spaces, so a full number such as
          // 1234 5678 9012 3456 is 19 characters long.
          SimpleMaskFormatter smf = new SimpleMaskFormatter("NNNN NNNN NNNN NNNN");
          MaskTextWatcher mtw = new MaskTextWatcher(cardnumber, smf);
          cardnumber.addTextChangedListener(mtw);

          // Enables Store only for long enough input; lengths count the mask's spaces, so the
          // thresholds are in characters, not digits.
          cardnumber.addTextChangedListener(new TextWatcher() {
              @Override
              public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                  // Judges the text as it was before the edit; onTextChanged then decides again
                  // for the same edit from the new text, and its setting is the one left in place.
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
                  // Masked text such as XXXX XXXX XXXX 3456, from a paste for example, is wiped so
                  // a masked number cannot be submitted.
                  if (s.toString().contains("X")) {
                      cardnumber.setText("");
                  }

                  // For example, 14 digits grouped as 1234 5678 9012 34 make 17 characters and
                  // enable the button, while 1234 5678 9012 3 makes 16 and keeps it disabled.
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
     * Both SDK branches make the same calls: scanning starts here only when the camera is already
     * allowed, and otherwise from onRequestPermissionsResult once the user grants it.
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

        /**
         * Returns true only when CAMERA is already granted; otherwise it asks for it under request
         * code 7 and returns false, so the caller must not scan yet.
         */
        private boolean checkAndRequestPermissions() {

        int camera = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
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
        // Only one permission is ever requested, so the first grant result decides alone; a denial
        // does nothing and leaves the screen as it was.
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onScanPress();
        }
    }



        private void saveCrediCardInfo() {

            // Opens the progress dialog before the call because every callback below dismisses
            // dialog and expects it to be set.
            loading("Saving Credit Card");

            CardNumber = cardnumber.getText().toString();
            // Removes the mask's spaces, so 1234 5678 9012 3456 is sent as 1234567890123456.
            String tmpTrimStr = CardNumber.replaceAll("\\s","");
            CardType = cardnumber.getText().toString();
            CardMonth = expirationMonth.getText().toString();
            CardYear = expirationYear.getText().toString();


            CustomerInfo customer = new CustomerInfo();
            customer.setCompanyID(saveData.getPermanentCompanyID());
            // Comes from the last spin_location selection and stays null if no selection callback
            // has set it yet.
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


            //create data object
            SendCreditCardData savedata = new SendCreditCardData();
            savedata.setKey(Links.Secretkey);
            savedata.setCustomerInfo(customer);
            savedata.setServerID(saveData.getPermanentServerID());


            //call api
            API api = APIClient.getApiNoToken();


            // enqueue runs the request in the background, and Retrofit on Android delivers
            // onResponse and onFailure on the main thread, so they can touch views directly.
            Call<SaveCreditCardResponse> call = api.saveCreditCardInformation(savedata);



            call.enqueue(new Callback<SaveCreditCardResponse>() {
                @Override
                public void onResponse(Call<SaveCreditCardResponse> call, Response<SaveCreditCardResponse> response) {

                    // Gson serialises a null body as the text null, so this branch is a null-body
                    // check covering error responses and empty replies.
                    if(!gson.toJson(response.body()).equalsIgnoreCase("null")){

                        // The status is compared in its JSON form, so a string status "0"
                        // serialises to "0" wrapped in quotes and matches here; a numeric 0 would
                        // serialise without quotes and match neither branch.
                        if(gson.toJson(response.body().getStatus()).equalsIgnoreCase("\"0\"")) {
                            dialog.dismiss();
                            costum_dialog.warningDialog("", response.body().getMessage().toString());
                        }else if (gson.toJson(response.body().getStatus()).equalsIgnoreCase("\"1\"")) {
                            dialog.dismiss();
                            // Stores only a masked copy of the unstripped number, for example 1234
                            // 5678 9012 3456 becomes XXXX XXXX XXXX 3456, and onCreate later shows
                            // this as a hint.
                            saveData.SavePermanentCardNumber(maskCardNumber(CardNumber), CardMonth, CardYear);
                             Intent intent = new Intent(getApplicationContext(), Activity_save_card_thank_you.class);// call another activity
                                // CLEAR_TOP reuses an existing instance of the next screen in the
                                // task and closes the activities above it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);// start new activity


                        }

                    }else{
                        dialog.dismiss();
                        costum_dialog.warningDialog("", "An error ocurred");
                    }

                }

                @Override
                public void onFailure(Call<SaveCreditCardResponse> call, Throwable t) {
                    dialog.dismiss();
                    costum_dialog.errorDialog("", "On failure");
                }
            });

        }



        /**
         * Deletion identifies the card only through the server, customer and company IDs, so no
         * card fields are read from the screen.
         */
        private void deleteCrediCardInfo() {

            loading("Deleting Credit Card");

            //create data object
            SendBasicInformation sendToDelete = new SendBasicInformation();
            sendToDelete.setKey(Links.Secretkey);
            sendToDelete.setServerID(saveData.getPermanentServerID());
            sendToDelete.setCustomerID(saveData.getPermanentCustomerID());
            sendToDelete.setCompanyID(saveData.getPermanentCompanyID());

            gson.toJson(sendToDelete);

            //call api
            API api = APIClient.getApiNoToken();


            Call<Model_DeleteCard_Response> call = api.deleteCreditCardInformation(sendToDelete);



            call.enqueue(new Callback<Model_DeleteCard_Response>() {
                @Override
                public void onResponse(Call<Model_DeleteCard_Response> call, Response<Model_DeleteCard_Response> response) {


                    if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                        String Status = gson.toJson(response.body().getStatus());

                        if(Status.equalsIgnoreCase("\"1\"")) {

                            // Clears the local copy so the saved number is gone; the fields are
                            // emptied too in case this screen is returned to.
                            saveData.SavePermanentCardNumber("", "", "");
                            cardnumber.setText("");
                            expirationMonth.setText("");
                            expirationYear.setText("");

                            dialog.dismiss();

                            // Returns to MainMenu, with CLEAR_TOP closing the screens above it,
                            // and finish removes this one as well.
                            Intent intent = new Intent(Activity_Payment_Setting.this, MainMenu.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);// start new activity
                            finish();

                        } else if (Status.equalsIgnoreCase("\"0\"")) {
                            dialog.dismiss();
                            // The message goes through gson.toJson, so it is shown wrapped in JSON
                            // quotes, for example "Card not found" with the quote marks.
                            costum_dialog.errorDialog("", gson.toJson(response.body().getMessage().toString()));

                        }
                    }

                    else{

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
        * Walks from the last character backwards, counting only digits, and replaces every digit
        * after the fourth counted one with X. Spaces and other characters stay in place, so 1234
        * 5678 9012 3456 becomes XXXX XXXX XXXX 3456. Input with four digits or fewer comes back
        * unchanged.
        */
       private static String maskCardNumber(String number) {
        StringBuilder masked = new StringBuilder(number);
        int digits = 0;
        for (int i = masked.length() - 1; i >= 0; i--) {
            if (Character.isDigit(masked.charAt(i))) {
                digits++;
                if (digits > 4) {
                    masked.setCharAt(i, 'X');
                }
            }
        }
        return masked.toString();
    }

       /**
        * Returns the position of the first item whose text equals myString ignoring case, or 0
        * when nothing matches, so an unknown name selects the first item.
        */
       private int getIndex(Spinner spinner, String myString){

        int index = 0;

        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                index = i;
                break;
            }
        }
        return index;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow set in onCreate arrives as android.R.id.home and just closes this
            // screen.
            case android.R.id.home:
                finish();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens CardDetailsActivity and finishes this screen, so going back from there does not return
     * here.
     */
    private void goToCardDetails() {

        Intent intent = new Intent(this, CardDetailsActivity.class);
        startActivity(intent);
        finish();
    }




    /**
     * Asks card.io for the number and expiry only; because this does not set autotestMode, a
     * successful scan fills the fields once without starting another scan.
     */
    public void onScanPress() {

        Intent scanIntent = new Intent(this, CardIOActivity.class)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, false)
                .putExtra("debug_autoAcceptResult", true);

        startActivityForResult(scanIntent, REQUEST_AUTOTEST);


    }




    /**
     * Same scan as onScanPress but turns on autotestMode, so each successful result schedules
     * another scan until a cancelled one clears the flag.
     */
    public void onAutotest(View v) {

        Intent scanIntent = new Intent(this, CardIOActivity.class)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, false)
                .putExtra("debug_autoAcceptResult", true);

        startActivityForResult(scanIntent, REQUEST_AUTOTEST);
        autotestMode = true;
    }


    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Launches the PayCards recognizer under REQUEST_CODE_SCAN_CARD, whose result is handled by
     * setCard in onActivityResult.
     */
    private void scanCard() {
        Intent intent = new ScanCardIntent.Builder(this).build();
        startActivityForResult(intent, REQUEST_CODE_SCAN_CARD);
    }

    /**
     * True only for a non-null, non-empty string that is not the literal text null.
     */
    private Boolean check_string(String string){
        return (string!=null && !TextUtils.equals(string,"null") && !TextUtils.isEmpty(string) && !string.equalsIgnoreCase(""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // outStr and card are reset on every result, so nothing from an earlier scan carries over.
        outStr = new String();
        card = null;
        // Takes the card.io branch only when the result carries scan data; a card.io result
        // without it falls through to the last branch.
        if ((requestCode == REQUEST_SCAN ||requestCode==REQUEST_AUTOTEST) && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            CreditCard result = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            if (result != null) {
                outStr += "Card number: " + result.getRedactedCardNumber() + "\n";
                CardType cardType = result.getCardType();
                Bitmap cardTypeImage = cardType.imageBitmap(this);

                outStr += "Card type: " + cardType.name()
                        + " cardType.getDisplayName(null)=" + cardType.getDisplayName(null)
                        + "\n";
                outStr += "Expiry: " + result.expiryMonth + "/" + result.expiryYear  + "\n";
                outStr += "CVV: "    + result.cvv   + "\n";
                outStr += "Postal Code: "  + result.postalCode  + "\n";
                outStr += "Cardholder Name: "  + result.cardholderName  + "\n";

                str_card = "" +result.getFormattedCardNumber();
                str_month = ""+result.expiryMonth;
                str_year =""+ result.expiryYear;
                strcardtype = cardType.name();

                // Keeps the captured card image in the card field; the screen shows the card-type
                // image below instead.
                card = CardIOActivity.getCapturedCardImage(data);

                mResultImage.setImageBitmap(cardTypeImage);

                // Keeps the last two characters of the year, so 2027 becomes 27; Math.max stops a
                // one-character year from giving a negative start index.
                String modified_year = str_year.substring(Math.max(str_year.length() - 2, 0));

                String modified_month = str_month;

                // Pads single-digit months to two characters, so 3 becomes 03 and 11 is kept as it
                // is.
                if(str_month.length()==1){
                    modified_month = "0"+str_month;
                }else{
                    modified_month = str_month;
                }




                cardnumber.setText(str_card);
                expirationMonth.setText(modified_month);
                expirationYear.setText(modified_year);

                // Matches card.io's type name, for example VISA, against the spinner items
                // ignoring case, and falls back to the first item if none matches.
                spin_cardtype.setSelection(getIndex(spin_cardtype, strcardtype));

            }

            if (autotestMode) {
                numAutotestsPassed += 1;
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onAutotest(null);
                    }
                }, 500);
            }
        } else if (requestCode == REQUEST_CODE_SCAN_CARD) {
            if (resultCode == RESULT_OK) {
                Card card = data.getParcelableExtra("RESULT_PAYCARDS_CARD");
                setCard(card);
            } else if (resultCode == RESULT_CANCELED) {
                // A missing data intent is treated as reason 1; only reason code 2 puts focus and
                // the keyboard on the card number field.
                int reason = data != null ? data.getIntExtra("RESULT_CANCEL_REASON", 1) : 1;
                if (reason == 2) {
                                        showIme(cardnumber);
                }
            } else if (resultCode == RESULT_FIRST_USER) {
                Log.i(TAG, "Scan failed");
            }
        } else {
            // Handles the remaining results, including a cancelled card.io scan without scan data;
            // a cancel ends the autotest loop.
            if (resultCode == RESULT_CANCELED) {
                autotestMode = false;
            }
        }
    }

    /**
     * Copies a PayCards result into the fields; the expiry is split on the slash, so 08/25 gives
     * month 08 and year 25, and the fields are left unchanged when there is no expiry.
     */
    private void setCard(@NonNull Card card) {
        str_card = "" +card.getCardNumber();
        cardnumber.setText(str_card);

        if(check_string(card.getExpirationDate())){
            String[] value_split = card.getExpirationDate().split("/");
            str_month = value_split[0];
            str_year = value_split[1];
            expirationMonth.setText(str_month);
            expirationYear.setText(str_year);
        }

    }

    /**
     * Gives an EditText focus, then asks for the keyboard through showSoftInputUnchecked found by
     * reflection. If that lookup or call throws, it falls back to the public showSoftInput. A null
     * view or a missing input service does nothing.
     */
    private static void showIme(@Nullable View view) {
        if (view != null) {
            if (view instanceof EditText) {
                view.requestFocus();
            }
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                try {
                    final Method method = InputMethodManager.class.getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
                    method.setAccessible(true);
                    method.invoke(imm, 0, null);
                } catch (Exception e) {
                    // fallback
                    imm.showSoftInput(view, 0);
                }
            }
        }
    }


    /**
     * Sends only the company and server IDs. A non-null body fills infolocation and the spinner, a
     * null body shows an error dialog, and a network failure just closes the progress dialog,
     * leaving the spinner empty.
     */
    public void get_location(){

        loading("Loading Locations");

        API api = APIClient.getApiNoToken();

        //get details
        SendBasicInfoForCard inf = new SendBasicInfoForCard();
        inf.setCompanyID(saveData.getPermanentCompanyID());
        inf.setServerID(saveData.getPermanentServerID());
        inf.setKey(Links.Secretkey);

        Call<Model_CreditCardLocation> call = api.getcreditcardLocation(inf);
        call.enqueue(new Callback<Model_CreditCardLocation>() {
            @Override
            public void onResponse(Call<Model_CreditCardLocation> call, Response<Model_CreditCardLocation> response) {

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    infolocation = response.body().getData();
                    populateSpinner();
                    spin_location.setSelection(index);


                    dialog.dismiss();

                } else {

                    dialog.dismiss();
                    costum_dialog.missingDialog("", "An error occurred");


                }
            }

            @Override
            public void onFailure(Call<Model_CreditCardLocation> call, Throwable t) {

                dialog.dismiss();

            }
        });

    }

    /*
        * Fills the location spinner and preselects the profile's location
        * */
    private void populateSpinner() {
        List<String> labels = new ArrayList<String>();

        // Labels are added in list order so spinner positions match infolocation; if several
        // locations match the profile, the last match sets index.
        for (int i = 0; i < infolocation.size(); i++) {
            labels.add(infolocation.get(i).getLcoationName());

            if(infolocation.get(i).getLocationID().equalsIgnoreCase(saveData.get_Profile_LocationID())){
                index = i;
            }

        }

        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, labels);

        // Drop down layout style - list view with radio button
        spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spin_location.setAdapter(spinnerAdapter);



        spin_location.setSelection(index);
    }

    /**
     * Replaces the dialog field with a new indeterminate progress dialog; it must run before the
     * request whose callback will dismiss it.
     */
    public void loading(String Title) {
        dialog = new MaterialDialog.Builder(this)
                .title(Title)
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }



}
