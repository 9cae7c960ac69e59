/*
 * Shows one past wash in detail, filling the header from intent extras and then loading the
 * wash-book part from the server. onCreate reads the extras through init, starts the request in
 * get_wash_history, and fills the header fields straight away. The wash-book fields are filled
 * later in the Retrofit callback. The progress dialog shown by loading is stored in a shared field
 * so that both callbacks can dismiss it. The home button returns to the main menu, tagging the
 * intent with where it came from.
 */
package carwash.sd.com.washifywash.activity.history;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.Model_Get_Washbook_Details;
import carwash.sd.com.washifywash.model.Model_Send_History_Details;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_history_detail extends AppCompatActivity {

    TextView firstname, lastname, billnumber, washdate, totalprice, status;
    String str_billnumber, str_date, str_status, str_name, str_surname, str_price, strInvoice;
    Costum_Dialog costum_dialog;
    TextView WashbookName, WashbookPrice, WashbookType;
    Dialog dialog;
    Gson gson;
    List<Model_Get_Washbook_Details[]> washDetails;
    SaveData saveData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

        // DISPLAY_SHOW_CUSTOM makes the action bar show the custom title layout set on the next
        // line in place of the plain text title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_history_details);
        getSupportActionBar().setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.custom_gradient_bg_header));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        saveData = new SaveData(getApplicationContext());
        costum_dialog = new Costum_Dialog(getApplicationContext());
        gson = new GsonBuilder().create();

        // init must run before get_wash_history, because the request reads strInvoice, which init
        // takes from the extras.
        init();
        get_wash_history();

        // These run before the network reply arrives, since the call is only queued, so the header
        // shows the extras while the wash-book fields are still loading.
        firstname.setText(str_name);
        lastname.setText(str_surname);
        billnumber.setText(str_billnumber);
        washdate.setText(str_date);
        totalprice.setText("$" + str_price);
    }

    private void init() {

        firstname = (TextView) findViewById(R.id.txt_first_name);
        lastname = (TextView) findViewById(R.id.txt_last_name);
        billnumber = (TextView) findViewById(R.id.bill_number);
        washdate = (TextView) findViewById(R.id.wash_date);
        totalprice = (TextView) findViewById(R.id.wash_price);
        WashbookName = (TextView) findViewById(R.id.textWashbookPurchased);
        WashbookPrice = (TextView) findViewById(R.id.textWashbookPrice);
        WashbookType = (TextView) findViewById(R.id.textWashbookType);

        //get data from previous activity
        Bundle extras = getIntent().getExtras();
        // The keys must match those the launching activity put into the intent, or getString
        // returns null for that field.
        str_billnumber = extras.getString("bill_number");
        str_date = extras.getString("wash_date");
        str_status = extras.getString("status");
        str_name = extras.getString("first_name");
        str_surname = extras.getString("last_name");
        str_price = extras.getString("total_price");
        strInvoice = extras.getString("invoice_id");


    }


    //API CALL * get wash book details
    public void get_wash_history() {

        // The dialog field must be set here before the call is queued, because both callbacks call
        // dialog.dismiss() on it.
        loading("Getting details");
        final Model_Send_History_Details sendWashDetails = new Model_Send_History_Details();
        sendWashDetails.setKey(Links.Secretkey);
        sendWashDetails.setServerID("" + saveData.getPermanentServerID());
        // The "" + prefix turns the value into a String, so a missing invoice extra is sent as the
        // text "null".
        sendWashDetails.setInvoiceID("" + strInvoice);
        sendWashDetails.setCompanyID("" + saveData.getPermanentCompanyID());


        Model_Get_Washbook_Details responsetest = new Model_Get_Washbook_Details();
        responsetest.setType("test");
        responsetest.setPrice("15");
        responsetest.setName("wazzaaap");

        System.out.println("responseSimulate : " + gson.toJson(responsetest));


        API api = APIClient.getApiNoToken();
        Call<Model_Get_Washbook_Details[]> call = api.get_washbook_history_details(sendWashDetails);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can update the views directly.
        call.enqueue(new Callback<Model_Get_Washbook_Details[]>() {
            @Override
            public void onResponse(Call<Model_Get_Washbook_Details[]> call, Response<Model_Get_Washbook_Details[]> response) {


                dialog.dismiss();

                // Gson writes an empty array as "[]", so this branch catches a reply that parsed
                // but held no records. A null body is written as "null" instead and skips this
                // branch.
                if (gson.toJson(response.body()).equalsIgnoreCase("[]")) {

                    WashbookName.setText("No information");
                    WashbookPrice.setText("No information");
                    WashbookType.setText("No information");


                } else if (response.body() != null) {

                    // Only the first record of the returned array is shown, even when the server
                    // returns more than one.
                    WashbookName.setText(response.body()[0].getName());
                    WashbookPrice.setText("$" + response.body()[0].getPrice());
                    WashbookType.setText(response.body()[0].getType());

                } else {

                    // Reached when the body is null, for example when the HTTP response was not
                    // successful.
                    costum_dialog.errorDialog("", "An error occurred");

                }

            }


            @Override
            public void onFailure(Call<Model_Get_Washbook_Details[]> call, Throwable t) {
                System.out.println("throwable : " + t.getMessage());
                // On a network or parse failure only the progress dialog is closed. The wash-book
                // fields keep their layout text and no message is shown to the user.
                dialog.dismiss();

            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                Intent i = new Intent(Activity_history_detail.this, MainMenu.class);
                // CLEAR_TOP brings an existing MainMenu to the front and removes the activities
                // above it, this one included, from the back stack.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("origin", "history");
                startActivity(i);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    public void loading(String Title) {

        // progress(true, 0) makes the bar indeterminate. The dialog is kept in a field and not
        // made cancellable here, so it stays until a callback dismisses it.
        dialog = new MaterialDialog.Builder(Activity_history_detail.this)
                .title(Title)
                .content("Please wait...")
                .progress(true, 0)
                .show();

    }


}
