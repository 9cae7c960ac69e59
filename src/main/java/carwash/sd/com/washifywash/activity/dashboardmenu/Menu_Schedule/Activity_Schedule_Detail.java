/*
 * Lets the user pick a vehicle type and a set of services for one car at one location, keeps
 * running totals for price, time and discount, and passes them on to Activity_Schedule_Time.
 * onCreate reads the car bundle and the location id from the intent, then fetches the services and
 * the discount tiers in two independent requests. sendScheduleServices takes a selection, rebuilds
 * services_id and recomputes time, price and discount. Each radio button replays the current
 * selection through it when the vehicle type changes. car_picked, price, time, selected_services
 * and data_discount are shared state that these steps read and overwrite.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.adapter.AdapterServices;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.DiscountModelData;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.DiscountModelResponse;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.ModelGetServicesSchedule;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.ModelGetServicesScheduleData;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.SendLocationBasicInformation;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.SendModelDIscount;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Schedule_Detail extends AppCompatActivity  implements  ActivityScheduleImplements{
    AdapterServices adapter;
    List<ModelGetServicesScheduleData>    selected_services = new ArrayList<>();
    List<String>    services_id = new ArrayList<>();
    List<DiscountModelData>   data_discount = new ArrayList<>();
    /**
     * This activity seen through its own interface; it is handed to every AdapterServices and
     * called by the radio listeners.
     */
    ActivityScheduleImplements selfManager;
    SaveData saveData ;

    RecyclerView recyclerview_services ;
    ProgressDialog dialog;
    Gson gson;
    /**
     * Stays empty until a radio button is checked; while it is empty, checkTime and checkPrice
     * leave their labels unchanged.
     */
    String car_picked= "";
    String location_id;
    Bundle car_info;
    TextView total_price , total_time ,discount_price , subscription_type ,car_name;
    RadioButton sedan , suv ,pick_up_truck , small_suv ;
    /**
     * Set by checkPrice and then lowered by checkDiscount; the send button passes it on with two
     * decimals.
     */
    Double price;
    Costum_Dialog costum_dialog ;
    Button send_schedule_edit ;
    /**
     * Null until sendScheduleServices has run at least once.
     */
    Integer time;
    /**
     * Holds the services from the last successful getServices; the radio listeners build new
     * adapters over this list.
     */
    List<ModelGetServicesScheduleData> feed_item_list= new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__schedule__detail);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_schedule_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        Bundle extras = getIntent().getExtras();
        // initWidget can run before the extras are read because it only looks up and wires the
        // radio buttons.
        initWidget();

        selfManager = this;


        recyclerview_services = (RecyclerView) findViewById(R.id.recyclerview_services);
        recyclerview_services.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));

        if (extras != null) {
            car_info = extras.getBundle("car_info");
            location_id = extras.getString("lId");
        }

        costum_dialog = new Costum_Dialog(this);
        car_name = (TextView) findViewById(R.id.car_name);
        total_price = (TextView) findViewById(R.id.total_price);
        total_time = (TextView) findViewById(R.id.total_time);
        discount_price = (TextView) findViewById(R.id.total_discount);
        subscription_type = (TextView) findViewById(R.id.subscription_level);
        send_schedule_edit = (Button)findViewById(R.id.send_schedule_details) ;


        // vehicle_vehicle is split on "/" and its first two parts are shown in reverse order, so
        // "A/B" displays as "B A"; the value must contain at least two parts.
        List<String> vehicle_parts = Arrays.asList(car_info.getString("vehicle_vehicle").split("/"));
        car_name.setText(vehicle_parts.get(1)+" "+vehicle_parts.get(0));
        subscription_type.setText(car_info.getString("vehicle_status"));
        send_schedule_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the size of the selection is checked here; with no service selected, a
                // dialog asks for both a car type and services.
                if(selected_services.size() >=1) {
                 Intent intent = new Intent(Activity_Schedule_Detail.this, Activity_Schedule_Time.class);
                        intent.putExtra("car_type", car_picked);
                        // The price is formatted in the US locale with two decimals, so 26.0 is
                        // sent as "26.00"; the time is sent as a plain number of minutes.
                        intent.putExtra("price_total", String.format(Locale.US, "%.2f", price));
                        intent.putExtra("total_time", time.toString());
                        intent.putExtra("location_id", location_id);
                        intent.putExtra("car_info", car_info);
                        intent.putExtra("services_id", (ArrayList<String>)services_id);
                        intent.putExtra("list_services", car_info);
                    startActivity(intent);
                }else{
                    costum_dialog.missingDialog("" ,"Select Car Type and Services");
                }
            }
        });

        // gson and saveData must exist before getServices and getDiscount run, since those methods
        // build their requests from saveData and use gson in their callbacks.
        gson = new GsonBuilder().create();
        saveData = new SaveData(getApplicationContext());
        getServices();
        getDiscount();


    }

    private void initWidget(){
        sedan = (RadioButton) findViewById(R.id.sedan_car_radio);
        suv = (RadioButton) findViewById(R.id.suv_car_radio);
        pick_up_truck = (RadioButton) findViewById(R.id.pick_up_track_radio);
        small_suv = (RadioButton) findViewById(R.id.small_suv_car_radio);

        sedan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each listener unchecks the other three buttons. That fires their listeners with
                // isChecked false, so only the newly checked button does any work.
                if(isChecked){
                    car_picked = "Sedan";
                    suv.setChecked(false);
                    pick_up_truck.setChecked(false);
                    small_suv.setChecked(false);
                    // Sets the static AdapterServices.can_pick and builds a new adapter over
                    // feed_item_list with true as its third argument.
                    AdapterServices.can_pick = true;
                    adapter = new AdapterServices(getApplicationContext(),feed_item_list,true,selfManager);
                    adapter.notifyDataSetChanged();
                    // Replays the current selection so that price and time are recomputed for the
                    // new vehicle type.
                    selfManager.sendScheduleServices(selected_services);
                }
            }
        });

        suv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Same steps as the sedan listener, with car_picked set to SUV.
                    car_picked = "SUV";
                    sedan.setChecked(false);
                    pick_up_truck.setChecked(false);
                    small_suv.setChecked(false);
                    AdapterServices.can_pick = true;
                    adapter = new AdapterServices(getApplicationContext(),feed_item_list,true,selfManager);
                    adapter.notifyDataSetChanged();
                    selfManager.sendScheduleServices(selected_services);
                }
            }
        });

        pick_up_truck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Same steps as the sedan listener, with car_picked set to Pick Up Truck.
                    car_picked = "Pick Up Truck";
                    suv.setChecked(false);
                    sedan.setChecked(false);
                    small_suv.setChecked(false);
                    AdapterServices.can_pick = true;
                    adapter = new AdapterServices(getApplicationContext(),feed_item_list,true,selfManager);
                    adapter.notifyDataSetChanged();
                    selfManager.sendScheduleServices(selected_services);
                }
            }
        });

        small_suv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Same steps as the sedan listener, with car_picked set to Small SUV.
                    car_picked = "Small SUV";
                    suv.setChecked(false);
                    pick_up_truck.setChecked(false);
                    sedan.setChecked(false);
                    AdapterServices.can_pick = true;
                    adapter = new AdapterServices(getApplicationContext(),feed_item_list,true,selfManager);
                    adapter.notifyDataSetChanged();
                    selfManager.sendScheduleServices(selected_services);
                }
            }
        });
    }
    /**
     * Loads the services for location_id. The loading dialog opened here is dismissed in either
     * callback.
     */
    private void getServices() {
        SendLocationBasicInformation model = new SendLocationBasicInformation();
        {
            model.setServerID(saveData.getPermanentServerID());
            model.setCustomerID(saveData.getPermanentCustomerID());
            model.setCompanyID(saveData.getPermanentCompanyID());
            model.setLocationID(location_id);
            model.setKey(Links.Secretkey);
            // loading() assigns the dialog field before the call is queued, so both callbacks
            // always have a dialog to dismiss.
            loading();

            API  apiClient = APIClient.getApiNoToken();
            Call<ModelGetServicesSchedule> call = apiClient.getServices(model);
            call.enqueue(new Callback<ModelGetServicesSchedule>() {
                @Override
                public void onResponse(Call<ModelGetServicesSchedule> call, Response<ModelGetServicesSchedule> response) {
                    System.out.println("response is " + gson.toJson(response.body()));
                    dialog.dismiss();
                    if(!gson.toJson(response.body()).equalsIgnoreCase("null")){
                        // A status of "0" keeps the previous list and adapter and shows no
                        // message.
                        if(!response.body().getStatus().equalsIgnoreCase("0")){
                            feed_item_list= response.body().getData();
                            // This adapter gets false as its third argument, while the radio
                            // listeners pass true.
                            adapter = new AdapterServices(getApplicationContext(),feed_item_list,false,selfManager);
                            adapter.notifyDataSetChanged();
                            recyclerview_services.setAdapter(adapter);

                        }
                    }

                }

                @Override
                public void onFailure(Call<ModelGetServicesSchedule> call, Throwable t) {
                    dialog.dismiss();
                    costum_dialog.errorDialog("", "An error occurred");
                }
            });

        }
    }
    /**
     * Fetches the company's discount tiers without a loading dialog. On failure, or when the
     * status is "0", data_discount keeps its previous contents, which start out empty, and
     * checkDiscount then changes nothing.
     */
    private void getDiscount() {
        SendModelDIscount model = new SendModelDIscount();
        {
            model.setServerID(saveData.getPermanentServerID());
            model.setCompanyID(saveData.getPermanentCompanyID());
            model.setKey(Links.Secretkey);

            API  apiClient = APIClient.getApiNoToken();
            Call<DiscountModelResponse> call = apiClient.getDiscount(model);
            call.enqueue(new Callback<DiscountModelResponse>() {
                @Override
                public void onResponse(Call<DiscountModelResponse> call, Response<DiscountModelResponse> response) {
                    System.out.println("response is " + gson.toJson(response.body()));
                    if(!gson.toJson(response.body()).equalsIgnoreCase("null")){
                        if(!response.body().getStatus().equalsIgnoreCase("0")){
                            data_discount= response.body().getData();

                        }
                    }

                }

                @Override
                public void onFailure(Call<DiscountModelResponse> call, Throwable t) {
                }
            });

        }

    }



    @Override
    public void sendScheduleServices(List<ModelGetServicesScheduleData> selected_services) {
        // A fresh list is built on every call, so services that were deselected drop out of the
        // ids sent onward.
        services_id = new ArrayList<>();
        for (int i = 0; i < selected_services.size(); i++) {
            services_id.add(selected_services.get(i).getServiceID());

        }
        // Stored so the send button can test how many services are selected.
        this.selected_services = selected_services;
        // checkPrice resets price to zero and recomputes it before checkDiscount subtracts from
        // it, so each call applies a discount once instead of stacking it.
        checkPrice(selected_services);checkTime(selected_services);
        checkDiscount(selected_services);
    }


    private void checkTime(List<ModelGetServicesScheduleData> selected_services){
        // Time is reset on every call; if no car type is picked, the label is left untouched.
        time = 0;
        if(!car_picked.equalsIgnoreCase("")) {
            switch (car_picked) {
                case "Sedan":
                    for (int i = 0; i < selected_services.size(); i++) {
                        // For a Sedan only the allotted minutes are added: services of "20" and
                        // "15" give 35.
                        time = time + Integer.parseInt(selected_services.get(i).getAllotedTime());

                    }
                    break;
                default:
                    {
                        // larger vehicles also take each service's extra time
                        for (int i = 0; i < selected_services.size(); i++) {
                            time = time + Integer.parseInt(selected_services.get(i).getAllotedTime());
                            time = time + Integer.parseInt(selected_services.get(i).getExtraTime());
                        }
                    }
                   break;
            }
            // With extra times of "5" each, the same two services show "45 min" for every type
            // except Sedan.
            total_time.setText(time+" min");
        }
    }

    /**
     * Adds each service's price plus the surcharge for the chosen type, with no surcharge for
     * Sedan. For example, two services at "10.00" with an SUV surcharge of "3.00" give 26.0.
     */
    private void checkPrice(List<ModelGetServicesScheduleData> selected_services){
       price = 0.0;
        if(!car_picked.equalsIgnoreCase("")) {
            switch (car_picked) {
                case "Sedan":
                    for (int i = 0; i < selected_services.size(); i++) {
                        price = price + Double.parseDouble(selected_services.get(i).getPrice());

                    }
                    break;
                case "SUV":
                    for (int i = 0; i < selected_services.size(); i++) {
                        price = price + Double.parseDouble(selected_services.get(i).getPrice());
                        price = price + Double.parseDouble(selected_services.get(i).getSUVSurchargeNo());

                    }
                    break;

                case "Pick Up Truck":
                    for (int i = 0; i < selected_services.size(); i++) {
                        price = price + Double.parseDouble(selected_services.get(i).getPrice());
                        price = price + Double.parseDouble(selected_services.get(i).getPickupTruckSurchargeNo());
                    }
                    break;

                case "Small SUV":
                    for (int i = 0; i < selected_services.size(); i++) {
                        price = price + Double.parseDouble(selected_services.get(i).getPrice());
                        price = price + Double.parseDouble(selected_services.get(i).getSmallSUVSurchargeNo());
                    }
                    break;

                // An unrecognized car_picked leaves the price at 0.0, which displays as "$0.00".
                default:
                    break;
            }

            if(price == 0.0){
                total_price.setText("$0.00");
            }else {
                // Two decimals: 19.0 shows as "$19.00" and 19.99 as "$19.99".
                total_price.setText(String.format(Locale.US, "$%.2f", price));
            }
        }
    }

    // applies the first discount whose service count matches the selection
    private void checkDiscount(List<ModelGetServicesScheduleData> selected_services){
        // With an empty data_discount, neither label changes. The amount is parsed as an integer.
        // For example, 3 services matching a tier of "3" with amount "5" show "$5.00" off and turn
        // 30.0 into 25.0, shown as "$25.00".
        for (int i = 0; i <data_discount.size() ; i++) {
            if(selected_services.size() == Integer.parseInt(data_discount.get(i).getNumberofservices())){
                // The label appends ".00" to the amount text exactly as it came from the server.
                discount_price.setText("$"+data_discount.get(i).getAmount()+".00");
                price =  price - Integer.parseInt(data_discount.get(i).getAmount());
                total_price.setText(String.format(Locale.US, "$%.2f", price));
                break;
            }else{
                // Every tier checked before a match writes "$0.00"; a later match overwrites it.
                discount_price.setText("$0.00");
            }
        }
    }
    public void loading(){
        // Creates a new dialog on every call; only getServices calls it here.
        dialog = new ProgressDialog(this,R.style.DialogThemeProgress);
        dialog.setTitle("Loading");
        dialog.setMessage("Please Wait!");
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home closes this screen and returns to whichever screen started it.
                finish();
                break;
            default:
                break;
        }

        return true;
    }

}
