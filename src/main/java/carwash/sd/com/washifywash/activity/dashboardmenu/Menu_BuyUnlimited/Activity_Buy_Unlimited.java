/*
 * Screen that loads a customer's unlimited services from the server and lists them. onCreate
 * styles the action bar, creates the dialog and saved-data helpers, and binds views through
 * init_widget, which also starts the progress spinner. It then attaches an adapter before any data
 * exists, marks the recurring button active and the prepaid button inactive, and asks for service
 * type "1". The asynchronous reply in get_services stops the spinner, swaps in an adapter over the
 * fetched list and toggles the empty-state views. A failed or empty reply instead shows a dialog.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_BuyUnlimited;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_BuyUnlimited.adapter.Wash_Book_Unlimited_Adapter;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Unlimited_Services;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Unlimited_Services_Data;
import carwash.sd.com.washifywash.model.Model_Send_Service_Type;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Buy_Unlimited extends AppCompatActivity {

    LinearLayout linear_empty;
    /**
     * Null until the first successful reply; each reply replaces the whole list.
     */
    List<Model_Unlimited_Services_Data> washes;
    /**
     * Attached in onCreate before any data arrives; a successful reply attaches a new adapter in
     * its place.
     */
    private Wash_Book_Unlimited_Adapter adapter;
    RecyclerView recyclerView;
    ImageView blank;
    TextView InfoTxt;
    Button Service_Recurring, Service_Prepaid;

    CircularProgressView progressView;
    Gson gson;

    SaveData saveData;
    Costum_Dialog costum_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_unlimited);



        // setDisplayOptions replaces every display flag with custom-view only, so the home-as-up
        // calls below must come after it or the back arrow would be cleared.
        getSupportActionBar().setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebuyunlimited);
        getSupportActionBar().
                setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.custom_gradient_bg_header));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        costum_dialog = new Costum_Dialog(Activity_Buy_Unlimited.this);
        saveData = new SaveData(getApplicationContext());

        init_widget();



        blank.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Both add and remove animations last 1000 ms.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        // At this point the list has not been loaded yet.
        adapter = new Wash_Book_Unlimited_Adapter(getApplicationContext(),washes);
        recyclerView.setAdapter(adapter);



        // The button styling and the first request are both set here, before any reply arrives.
        Service_Recurring.setBackground(getResources().getDrawable(R.drawable.btn_recurring_active));
        Service_Prepaid.setBackground(getResources().getDrawable(R.drawable.btn_prepaid_inactive));
        get_services("1");

    }

    public void init_widget()
    {
        // Used only to serialize reply parts for the string checks in the callback.
        gson = new GsonBuilder().create();
        linear_empty = (LinearLayout)findViewById(R.id.linear_empty);
        blank = (ImageView)findViewById(R.id.no_available);
        InfoTxt = (TextView)findViewById(R.id.label_empty);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        progressView = (CircularProgressView)findViewById( R.id.progress_view);
        Service_Recurring = (Button)findViewById(R.id.btn_recurring);
        Service_Prepaid = (Button)findViewById(R.id.btn_prepaid);

        // The empty-state views stay hidden until a reply reports zero items.
        blank.setVisibility(View.GONE);
        InfoTxt.setVisibility(View.GONE);
        linear_empty.setVisibility(View.GONE);



        // The spinner starts here and is stopped when get_services gets its reply or fails.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
    }

    /**
     * The ServiceType string is passed to the server unchanged, together with the saved server,
     * company and customer IDs.
     */
    public  void get_services(String ServiceType){

        recyclerView.clearFocus();
        Model_Send_Service_Type send_service_type  = new Model_Send_Service_Type();
        send_service_type.setServerID(saveData.getPermanentServerID());
        send_service_type.setCompanyID(saveData.getPermanentCompanyID());
        send_service_type.setCustomerID(saveData.getPermanentCustomerID());
        send_service_type.setServiceType(ServiceType);
        // Every request carries the shared key from Links along with the three IDs read from
        // SaveData.
        send_service_type.setKey(Links.Secretkey);

        API api;
        api = APIClient.getApiNoToken();

        Call<Model_Unlimited_Services> totclient = api.get_services(send_service_type);
        // enqueue returns at once; Retrofit on Android runs these callbacks later on the main
        // thread, so touching views inside them is allowed.
        totclient.enqueue(new Callback<Model_Unlimited_Services>() {
            @Override
            public void onResponse(Call<Model_Unlimited_Services> call, Response<Model_Unlimited_Services> response) {
                // The spinner is stopped on every path, in both onResponse and onFailure.
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);

                // Gson writes a null object as the text "null", so this catches a reply with no
                // body, such as a non-2xx status, before getData is called on it.
                if(gson.toJson(response.body()).equalsIgnoreCase("null"))
                {
                    costum_dialog.warningDialog("","Something is wrong");
                }else
                {
                    washes = response.body().getData();
                    recyclerView.setAdapter(new Wash_Book_Unlimited_Adapter(getApplicationContext(), washes));
                    adapter.notifyDataSetChanged();

                    // The empty-state image, label and layout are shown only when the count is 0;
                    // a count of 1 or any higher count hides them.
                    if (recyclerView.getAdapter().getItemCount() > 1){
                        blank.setVisibility(View.GONE);
                        linear_empty.setVisibility(View.GONE);
                        InfoTxt.setVisibility(View.GONE);

                    }else if(recyclerView.getAdapter().getItemCount() == 0)
                    {
                        blank.setVisibility(View.VISIBLE);
                        InfoTxt.setVisibility(View.VISIBLE);
                        linear_empty.setVisibility(View.VISIBLE);
                    }
                    else{
                        blank.setVisibility(View.GONE);
                        linear_empty.setVisibility(View.GONE);
                        InfoTxt.setVisibility(View.GONE);
                    }

                    if(gson.toJson(response.body().getMessage()).equalsIgnoreCase("Success"))
                    {

                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Unlimited_Services> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // Retrofit calls onFailure for network errors and for bodies that cannot be
                // converted, not for error status codes, which reach onResponse.
                costum_dialog.errorDialog("", "An error occurred");
            }
        });

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {

            // This is the back arrow enabled in onCreate; it closes the screen.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
