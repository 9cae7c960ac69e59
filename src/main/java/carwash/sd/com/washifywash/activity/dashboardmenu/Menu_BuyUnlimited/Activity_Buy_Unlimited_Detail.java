/*
 * Runs the checkout screen for an unlimited wash plan. It shows the plan's name, prices, tax and
 * total, loads the customer's vehicles from the server into a spinner, and links to screens for
 * adding a vehicle or a card. get_cars runs from init_widget and again in every onResume,
 * rebuilding the spinner each time. The spinner's listener fills the shared spinner_data_vehicle
 * object, and buy_unlimited_final later sends that object. A purchase needs a confirmation dialog
 * and two non-empty stored card values; without them the buy button opens the payment settings
 * screen instead.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_BuyUnlimited;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_BuyUnlimited.model.Model_Get_Car_Unlimited_Data;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_BuyUnlimited.model.Model_Get_Unlimited_Vehicle;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Buy_Washes.adapter.Wash_Book_Adapter;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Buy_Washes.model.Get_Wash_Book_Model_Data;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.Activity_Manage_Unlimited;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_payment.Activity_Payment_Setting_Unlimited;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveUnlimited_ThankYou_Buy;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.Model_Send_Assign_Service;
import carwash.sd.com.washifywash.model.Model_Send_Assign_Service_Data;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Keeps checkout state in fields that the click listeners and Retrofit callbacks read and write,
 * all on the main thread.
 */
public class Activity_Buy_Unlimited_Detail extends AppCompatActivity implements Activity_Buy_unlimited_On_Return {

    /**
     * Set to the selected vehicle's ID on each real selection, and stays empty until the user
     * picks something other than the placeholder.
     */
    String vehicle_vehicle_id = "";
    LinearLayout AddVehicle;
    /**
     * Vehicle list from the last successful get_cars response; entry i backs spinner position i+1,
     * because position 0 is the "Select Vehicle" placeholder.
     */
    List<Model_Get_Car_Unlimited_Data> info_model;
    Costum_Dialog costum_dialog;
    private Wash_Book_Adapter adapter;
    ImageView blank;
    RecyclerView recyclerView;
    Gson gson;
    List<Get_Wash_Book_Model_Data> washes;
    /**
     * License plate of the selected vehicle, sent as the "plate_car" extra to the payment and
     * thank-you screens.
     */
    String PlateCar = "";
    Button buy_unlimited;
    /**
     * Static handle to the most recently created instance, exposed through the
     * Activity_Buy_unlimited_On_Return interface and assigned in onCreate.
     */
    public static Activity_Buy_unlimited_On_Return self_manager;
    /**
     * Comes from the "pick_first_car" extra; when true, populateSpinner_Model selects the first
     * real vehicle and enables the buy button.
     */
    Boolean is_Signed_car=false;
    TextView TxtFirst,TxtTax,TxtTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_detailed_washes);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebuyunlimited);
        getSupportActionBar().setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.custom_gradient_bg_header));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        // Assigned before init_widget so the static handle exists as soon as the views and the
        // vehicle request are set up.
        self_manager = this;
        init_widget();
    }

    CircularProgressView progressView;
    SaveData saveData;
    Spinner spinner_vehicle;
    Dialog dialog;
    String CreditCardProfile;
    LinearLayout add_credit_card;
    /**
     * Plan values read from the launching intent in init_widget; all become empty strings when the
     * intent has no extras, except Subscription_Duration, which stays null.
     */
    String Subscription_Name, Subscription_Price, Subscription_Id,Subscription_Tax,Subscription_Total,Subscription_FirstMonth;
    String Subscription_Duration;
    TextView SubName, SubPrice,Change;
    String Local_ServerId,Local_CompanyId;
    TextView no_vehicles;

    public void init_widget(){
        gson = new GsonBuilder().create();
        costum_dialog = new Costum_Dialog(this);
        saveData= new SaveData(getApplicationContext());
        spinner_vehicle = (Spinner) findViewById(R.id.spinner_vehicle);
        SubName = (TextView) findViewById(R.id.label2);
        SubPrice = (TextView) findViewById(R.id.label3);
        Change = (TextView) findViewById(R.id.label_change);
        AddVehicle = (LinearLayout) findViewById(R.id.Linear_insideAvailableWashes);
        add_credit_card = (LinearLayout) findViewById(R.id.add_credit_card);
        no_vehicles = (TextView) findViewById(R.id.no_vehicles);
        buy_unlimited = (Button) findViewById(R.id.buy_unlimited);
        TxtFirst = (TextView)findViewById(R.id.txt_month_discount);
        TxtTax = (TextView)findViewById(R.id.txt_tax);
        TxtTotal = (TextView)findViewById(R.id.txt_total);

        // Both IDs must be read before get_cars runs on the next step, because its request body
        // copies them.
        Local_CompanyId=saveData.getPermanentCompanyID();
        Local_ServerId=saveData.getPermanentServerID();

        // The call only queues the request; the response is handled later, so the extras below are
        // already read when the spinner listener uses Subscription_Id and the other fields.
        get_cars();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Subscription_Name = extras.getString("sub_name");
            is_Signed_car = extras.getBoolean("pick_first_car");
            Subscription_Name = extras.getString("sub_name");
            Subscription_Price = extras.getString("sub_price");
            Subscription_Id = extras.getString("sub_id");
            Subscription_Duration = extras.getString("sub_duration");
            Subscription_Tax=extras.getString("sub_tax");
            Subscription_Total=extras.getString("sub_total_price");
            Subscription_FirstMonth=extras.getString("sub_first_month_discount");
            // Stores name, price and ID in SaveData, which the labels below read from.
            saveData.SaveSelectedBuy(Subscription_Name,Subscription_Price,Subscription_Id);
        }
        else
        {
            Subscription_Name="";
            Subscription_Price="";
            Subscription_Id="";
            Subscription_Tax="";
            Subscription_Total="";
            Subscription_FirstMonth="";
        }
        // The labels read SaveData, not the fields, so with no extras they show whatever was
        // stored earlier; for example, a stored price of "29.99" renders as "$29.99 a month".
        SubName.setText(""+saveData.get_sub_name());
        SubPrice.setText("$"+saveData.get_sub_price()+" a month");
        TxtFirst.setText("$"+saveData.get_f_month_disc());
        TxtTax.setText("$"+saveData.get_tax());
        TxtTotal.setText("$"+saveData.get_total());



        CreditCardProfile=saveData.getPermanentCardNumber();
        // A stored card value of "" or "0" counts as no card, so the add-card link is shown; any
        // other value hides it.
        if(CreditCardProfile.equalsIgnoreCase("")||CreditCardProfile.equalsIgnoreCase("0"))
        {
            add_credit_card.setVisibility(View.VISIBLE);

        }
        else
        {
            add_credit_card.setVisibility(View.GONE);

        }
        Change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Change closes this screen and goes back to the screen below it to pick another
                // plan.
                finish();
            }
        });
        AddVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same extra keys that init_widget reads, plus "from" set to "cars".
                Intent i=new Intent(getApplicationContext(), Activity_Manage_Unlimited_Buy.class);
                i.putExtra("from","cars");
                i.putExtra("sub_name",Subscription_Name);
                i.putExtra("sub_price",Subscription_Price);
                i.putExtra("sub_id",Subscription_Id);
                i.putExtra("sub_duration",Subscription_Duration);
                i.putExtra("sub_tax",Subscription_Tax);
                i.putExtra("sub_total_price",Subscription_Total);
                i.putExtra("sub_first_month_discount",Subscription_FirstMonth);
                startActivity(i);
            }
        });
        add_credit_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the plan name and price reach the payment screen from this link; no plate
                // is sent.
                Intent i=new Intent(getApplicationContext(), Activity_Payment_Setting_Unlimited.class);
                i.putExtra("subscription_name",Subscription_Name);
                i.putExtra("subscription_price",Subscription_Price);
                startActivity(i);
            }
        });
        buy_unlimited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String card_no = saveData.getPermanentCardNumber();
                // The confirmation dialog opens only when both the permanent card number and the
                // profile card number are non-empty; if either is empty, the else branch opens
                // payment settings with the plate.
                if (!card_no.equalsIgnoreCase("") && !saveData.get_Profile_CardNumber().equalsIgnoreCase("")) {
                    if(!card_no.equalsIgnoreCase("") || !saveData.get_Profile_CardNumber().equalsIgnoreCase(""))
                    {
                        final Dialog cdialog = new Dialog(view.getRootView().getContext());
                        cdialog.setContentView(R.layout.dialog_confirm_purchase);
                        // Not cancelable, so only the Yes and No buttons close the dialog.
                        cdialog.setCancelable(false);
                        cdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        cdialog.getWindow().setGravity(Gravity.CENTER);

                        Button yes = (Button) cdialog.findViewById(R.id.yes);
                        Button no = (Button) cdialog.findViewById(R.id.no);
                        TextView nameTx = (TextView)cdialog.findViewById(R.id.name);
                        TextView priceTx = (TextView)cdialog.findViewById(R.id.price);
                        TextView taxTx = (TextView)cdialog.findViewById(R.id.tax);
                        TextView payTx = (TextView)cdialog.findViewById(R.id.pay);

                        nameTx.setText(Subscription_Name);
                        // Shows the total price, not the monthly price, and hides the separate tax
                        // and pay rows.
                        priceTx.setText("Price: $"+Subscription_Total);
                        taxTx.setVisibility(View.GONE);
                        payTx.setVisibility(View.GONE);

                        cdialog.show();
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cdialog.dismiss();
                            }
                        });
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirmation dialog closes before the loading dialog opens
                                // in buy_unlimited_final, so only one dialog is on screen.
                                cdialog.dismiss();
                                buy_unlimited_final();
                            }
                        });
                    }
                }
                else
                {
                    // Reached when either card value is empty; the user is sent to add a card, and
                    // the plate goes along.
                    Intent intent = new Intent(getApplicationContext(), Activity_Payment_Setting_Unlimited.class);
                    intent.putExtra("subscription_name", Subscription_Name);
                    intent.putExtra("subscription_price", Subscription_Price);
                    intent.putExtra("plate_car", PlateCar);
                    startActivity(intent);
                }
            }
        });

    }
    /**
     * One shared request object that the spinner listener overwrites on each real selection and
     * both purchase methods send. Until a real vehicle is picked, it holds only what its
     * no-argument constructor sets.
     */
    Model_Send_Assign_Service_Data spinner_data_vehicle=new Model_Send_Assign_Service_Data();
    /**
     * Sends the plan and the picked vehicle to asign_service_new. The outcome depends on the
     * server message prefix: "Credit" gives a card warning, "Object" asks for a vehicle, any other
     * refusal shows the server's message, and status "1" is success. Every response path
     * dismisses the loading dialog.
     */
    private void buy_unlimited_final()
    {
        // loading stores the progress dialog in the dialog field, and the callbacks below dismiss
        // that same reference.
        loading("Buying Unlimited");
        Model_Send_Assign_Service model_main = new Model_Send_Assign_Service();
        model_main.setServerID(Local_ServerId);
        model_main.setVehicleInfo(spinner_data_vehicle);
        // The request uses the client without a token and carries the key constant instead.
        model_main.setKey(Links.Secretkey);
        API apiClient = APIClient.getApiNoToken();
        Call<Model_Error_Message_Response> call = apiClient.asign_service_new(model_main);
        call.enqueue(new retrofit2.Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {

                // Gson serializes a missing body as "null"
                if(!gson.toJson(response.body()).equalsIgnoreCase("null"))
                {
                    // startsWith is case-sensitive, so a message that differs only in case falls
                    // through to the status check.
                    if(response.body().getMessage().startsWith("Credit"))
                    {
                        dialog.dismiss();
                        costum_dialog.warningDialog("","Credit card is not valid, please check your payment settings!");
                    }
                    else if(response.body().getMessage().startsWith("Object"))
                    {
                        dialog.dismiss();
                        costum_dialog.warningDialog("","Please choose a vehicle first!");

                    }
                    else if(!response.body().getStatus().equalsIgnoreCase("1"))
                    {
                        // Example: status "0" with message "Card expired" reaches here and shows
                        // that text, while status "1" with a message that starts with neither
                        // prefix goes to the success branch.
                        dialog.dismiss();
                        costum_dialog.warningDialog("",response.body().getMessage());
                    }
                    else {
                        dialog.dismiss();
                        Intent intent=new Intent(getApplicationContext(),Activity_SaveUnlimited_ThankYou_Buy.class);
                        // CLEAR_TOP removes any activities above an existing thank-you screen, and
                        // finish() below takes this screen off the stack, so Back does not return
                        // to checkout.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("subscription_name",Subscription_Name);
                        intent.putExtra("subscription_price",Subscription_Price);
                        intent.putExtra("plate_car",""+PlateCar);
                        startActivity(intent);
                        finish();

                    }
                }
                else
                {
                    // A missing body tells the user the plan was not bought.
                    dialog.dismiss();
                    costum_dialog.warningDialog("","Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {

                    // On network failure the loading dialog closes, the user is told, and stays
                    // here and can retry.
                    dialog.dismiss();
                    costum_dialog.errorDialog("","An error occurred");

            }
        });
    }

    /**
     * Uses the asign_service endpoint. A message that starts with "Credit" opens payment settings,
     * and any other message is treated as success without checking the status. A missing body
     * closes this screen. onFailure does nothing, so the loading dialog stays open on network
     * failure.
     */
    private void buyUnlimited() {
        loading("Buying Unlimited");
        Model_Send_Assign_Service model_main = new Model_Send_Assign_Service();
        model_main.setServerID(Local_ServerId);
        model_main.setVehicleInfo(spinner_data_vehicle);
        model_main.setKey(Links.Secretkey);
        API apiClient = APIClient.getApiNoToken();
        Call<Model_Error_Message_Response> call = apiClient.asign_service(model_main);
        call.enqueue(new retrofit2.Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if(!gson.toJson(response.body()).equalsIgnoreCase("null"))
                {
                    if(response.body().getMessage().startsWith("Credit"))
                    {
                        dialog.dismiss();
                        // The checkout screen stays open under payment settings, because finish is
                        // not called on this path.
                        Intent intent=new Intent(getApplicationContext(),Activity_Payment_Setting_Unlimited.class);
                        intent.putExtra("subscription_name",Subscription_Name);
                        intent.putExtra("subscription_price",Subscription_Price);
                        intent.putExtra("plate_car",""+PlateCar);
                        startActivity(intent);
                    }
                    else {
                        dialog.dismiss();
                        Intent intent=new Intent(getApplicationContext(),Activity_SaveUnlimited_ThankYou_Buy.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("subscription_name",Subscription_Name);
                        intent.putExtra("subscription_price",Subscription_Price);
                        intent.putExtra("plate_car",""+PlateCar);
                        startActivity(intent);
                        finish();

                    }
                }
                else
                {
                    dialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {

            }
        });

    }

    /**
     * Requests the customer's unlimited-eligible vehicles using the server, customer and company
     * IDs from SaveData. Because onResume calls it too, returning from the add-vehicle screen
     * rebuilds the list.
     */
    public void get_cars()
    {
        API api= APIClient.getApiNoToken();
        SendBasicInformation customer_info=new SendBasicInformation();
        customer_info.setServerID(Local_ServerId);
        customer_info.setCustomerID(saveData.getPermanentCustomerID());
        customer_info.setCompanyID(Local_CompanyId);
        customer_info.setKey(Links.Secretkey);
        Call<Model_Get_Unlimited_Vehicle>call=api.get_unlimited_vehicle(customer_info);
        call.enqueue(new retrofit2.Callback<Model_Get_Unlimited_Vehicle>() {
            @Override
            public void onResponse(Call<Model_Get_Unlimited_Vehicle> call, final Response<Model_Get_Unlimited_Vehicle> response) {


                if(!gson.toJson(response.body()).equalsIgnoreCase("null"))
                {
                    // Replaces the list and rebuilds the spinner before attaching a new listener,
                    // so each response brings a fresh adapter and listener.
                    info_model=response.body().getData();
                    populateSpinner_Model();
                    spinner_vehicle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {




                            // The placeholder only disables the button; spinner_data_vehicle keeps
                            // the last real selection's values.
                            if(position==0) {
                                buy_unlimited.setEnabled(false);
                                buy_unlimited.setBackground(getResources().getDrawable(R.drawable.buy_unlimited_button_disabled));
                            }
                            else
                            {
                                // Spinner positions are offset by one; for example, position 2
                                // reads data index 1, the second vehicle in the response.
                                spinner_data_vehicle.setCustomerID(response.body().getData().get(position-1).getCustomerID());
                                spinner_data_vehicle.setMake(response.body().getData().get(position-1).getMake());
                                spinner_data_vehicle.setModel(response.body().getData().get(position-1).getModel());
                                spinner_data_vehicle.setRFIDTag(response.body().getData().get(position-1).getRfidTag());
                                spinner_data_vehicle.setVehicleYear(response.body().getData().get(position-1).getYear());
                                spinner_data_vehicle.setVehicleID(response.body().getData().get(position-1).getVehicleID());
                                // The plan ID, price and duration come from the fields read in
                                // init_widget at the moment the user picks, not from the server
                                // response.
                                spinner_data_vehicle.setServiceID(Subscription_Id);
                                spinner_data_vehicle.setPrice(""+Subscription_Price);
                                // The service type is always the string "1" for this purchase.
                                spinner_data_vehicle.setServiceType("1");
                                spinner_data_vehicle.setUnlmitedDuration(Subscription_Duration);
                                spinner_data_vehicle.setCompanyID(Local_CompanyId);
                                buy_unlimited.setBackground(getResources().getDrawable(R.drawable.buy_unlimited_button_enabled));
                                buy_unlimited.setEnabled(true);
                                vehicle_customer_id = info_model.get(position - 1).getCustomerID();
                                vehicle_vehicle_id = info_model.get(position - 1).getVehicleID();
                                PlateCar = response.body().getData().get(position-1).getLicensePlate() + "";
                            }


                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
                    if(gson.toJson(response.body().getMessage()).equalsIgnoreCase("Success"))
                    {
                    }



                }
                else
                {

                    // A response without a body shows a warning, and the spinner keeps its
                    // previous contents.
                    costum_dialog.warningDialog("","Something is wrong");

                }


            }

            @Override
            public void onFailure(Call<Model_Get_Unlimited_Vehicle> call, Throwable t) {

            }
        });


    }

    int index_brand = 0;
    int index_model = 0;
    int index_year = 0;
    String vehicle_customer_id;

    /**
     * Builds the spinner labels as the placeholder followed by each vehicle's display name; for
     * example, two vehicles give three entries, "Select Vehicle" plus two names.
     */
    private void populateSpinner_Model()
    {

        List<String> lables = new ArrayList<String>();
        lables.add("Select Vehicle");
        if(info_model.size()<1)
        {
            // An empty list shows the no-vehicles text. INVISIBLE in the other branch hides it but
            // keeps its layout space.
            no_vehicles.setVisibility(View.VISIBLE);
        }
        else
        {
            no_vehicles.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < info_model.size(); i++) {
            lables.add(info_model.get(i).getVehicle());
        }
        final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_vehicle.setAdapter(spinnerAdapter);
        // Any exception from the selection below is swallowed, so the spinner stays at its default
        // selection.
        try {
            if (is_Signed_car) {
                // Selects position 1, the first real vehicle, and enables the button directly
                // rather than waiting for the listener.
                spinner_vehicle.setSelection(1,true);
                buy_unlimited.setEnabled(true);
                buy_unlimited.setBackground(getResources().getDrawable(R.drawable.buy_unlimited_button_enabled));
            }
            else {
                // index_model starts at 0 and nothing here changes it, so this selects the
                // placeholder.
                spinner_vehicle.setSelection(index_model,true);
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Replaces this screen with the vehicle manager: unlike the AddVehicle click, it finishes this
     * activity and passes only the "from" extra.
     */
    public void add_vehicle(){
        Intent i=new Intent(getApplicationContext(),Activity_Manage_Unlimited.class);
        i.putExtra("from","cars");
        startActivity(i);
        finish();
    }
    /**
     * Shows an indeterminate progress dialog and overwrites the dialog field, so a second call
     * before a dismiss loses the reference to the first dialog.
     */
    public void loading(String Title)
    {
        dialog = new MaterialDialog.Builder(Activity_Buy_Unlimited_Detail.this).title(Title)
                .content("Please wait...")
                .progress(true, 0).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up arrow, set up in onCreate, closes this screen like the Change link
        // does.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Same as loading(String) but with the fixed title "Purchasing".
     */
    private void loading()
    {
        dialog = new MaterialDialog.Builder(Activity_Buy_Unlimited_Detail.this).title("Purchasing")
                .content("Please wait...")
                .progress(true, 0).show();
    }
    @Override
    public void onResume() {
        super.onResume();
        // On first start this runs after init_widget has already called get_cars, so two vehicle
        // requests are sent, and each rebuilds the spinner when it returns.
        get_cars();

    }
}
