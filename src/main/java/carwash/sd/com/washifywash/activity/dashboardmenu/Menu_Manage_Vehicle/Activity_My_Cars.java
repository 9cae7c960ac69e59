package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.adapter.Adapter_cars;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Get_Car_Data;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.Model_Get_Car;
import carwash.sd.com.washifywash.model.SendBasicInformation;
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

/**
 * Its views and the current car list are held in fields, so the asynchronous response can update
 * the screen after onCreate has returned.
 */
public class Activity_My_Cars extends AppCompatActivity {

    Button btn_sign_up;
    ImageView blank;
    TextView InfoTxt;
    Bundle extras;
    RecyclerView recyclerView;
    /**
     * The adapter built in init_widget. get_cars later replaces the RecyclerView's adapter with a
     * new instance and does not update this field.
     */
    private Adapter_cars adapter;
    /**
     * Reassigned from each successful response body. It is not filled before the first call
     * completes.
     */
    List<Model_Get_Car_Data> list_cars;
    SaveData saveData;
    Gson gson;
    Costum_Dialog costum_dialog;
    CircularProgressView progressView;

    /**
     * Sets up the custom action bar and the dialog helper before init_widget, because the request
     * started there reports errors through costum_dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity__my__cars);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.getSupportActionBar().setCustomView(R.layout.title_manage_unlimited);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setBackgroundDrawable(this.getApplicationContext().getResources().getDrawable(R.drawable.custom_gradient_bg_header));
        this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        costum_dialog = new Costum_Dialog(this);
        init_widget();
        btn_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags the launch with "from"="cars", and finish() removes this screen from the
                // back stack.
                Intent i = new Intent(Activity_My_Cars.this, Activity_Manage_Unlimited.class);
                i.putExtra("from", "cars");
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Binds the views and starts the first load with get_cars(true). That call only enqueues the
     * request; its callback runs later on the main thread. The RecyclerView setup below therefore
     * happens before any response replaces the adapter.
     */
    public void init_widget(){
        extras = this.getIntent().getExtras();
        gson = new GsonBuilder().create();
        blank= (ImageView) this.findViewById(R.id.no_available);
        blank.setVisibility(View.GONE);
        InfoTxt= (TextView) this.findViewById(R.id.info);
        InfoTxt.setVisibility(View.GONE);
        saveData = new SaveData(getApplicationContext());

        // widgets
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        btn_sign_up = (Button) this.findViewById(R.id.btn_sign_up);
        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        get_cars(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new Adapter_cars(getApplicationContext(),Activity_My_Cars.this, list_cars);
        recyclerView.setAdapter(adapter);

        // A launch with "from"="editmanage" sends a second request with ShowMessage false. An
        // empty list then shows the blank image and info text without the "no vehicles" warning.
        if (extras != null){
            if (extras.getString("from").equalsIgnoreCase("editmanage")){
                get_cars(false);
            }
        }
    }

    /**
     * Fetches the customer's vehicles using IDs stored by SaveData plus the shared key, and
     * redraws the list from the reply. ShowMessage only controls whether an empty list also opens
     * a warning dialog.
     */
    public void get_cars(final Boolean ShowMessage) {
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        // Uses the client variant without a token. Identity comes from the IDs placed in the
        // request body.
        API api = APIClient.getApiNoToken();
        SendBasicInformation customer_info = new SendBasicInformation();
        customer_info.setServerID(saveData.getPermanentServerID());
        customer_info.setCustomerID(saveData.getPermanentCustomerID());
        customer_info.setCompanyID(saveData.getPermanentCompanyID());
        customer_info.setKey(Links.Secretkey);
        Call<Model_Get_Car> call = api.get_My_Cars(customer_info);
        call.enqueue(new Callback<Model_Get_Car>() {
            @Override
            public void onResponse(Call<Model_Get_Car> call, Response<Model_Get_Car> response) {
                Log.d("ListCar: ", gson.toJson(response.body()));
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // Gson serializes a null body to the text "null", so this check routes a reply
                // with no body to the generic error dialog.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // The status is serialized to JSON text before comparison. A numeric 0 becomes
                    // "0" and goes to the failure branch, while any other status value is treated
                    // as success.
                    if (!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {
                        list_cars = response.body().getData();
                        // A fresh adapter is attached on every response, so the displayed rows
                        // always match the list just received.
                        recyclerView.setAdapter(new Adapter_cars(getApplicationContext(), Activity_My_Cars.this, list_cars));
                        adapter.notifyDataSetChanged();
                        InfoTxt.setVisibility(View.GONE);
                        // The count is checked in three cases. With 3 cars, the first branch hides
                        // both placeholders. With 0 cars, the blank image and info text show. With
                        // exactly 1 car, neither branch runs, so InfoTxt stays hidden and the
                        // blank image keeps its earlier visibility.
                        if (recyclerView.getAdapter().getItemCount() > 1) {
                            blank.setVisibility(View.GONE);
                            InfoTxt.setVisibility(View.GONE);
                        } else if (recyclerView.getAdapter().getItemCount() == 0) {
                            blank.setVisibility(View.VISIBLE);
                            InfoTxt.setVisibility(View.VISIBLE);
                            if (ShowMessage)
                                costum_dialog.warningDialog("You Have No Vehicles", "Please Add a Vehicle First");
                        }
                    }else {
                        InfoTxt.setVisibility(View.VISIBLE);
                        // Gson writes the message string with surrounding quotes and JSON escapes,
                        // and the dialog shows it that way.
                        costum_dialog.missingDialog("", gson.toJson(response.body().getMessage().toString()));
                    }
                } else costum_dialog.errorDialog("", "An error occurred");

            }

            // Runs on network or conversion failures. It hides the spinner and shows the same
            // generic error as an empty body.
            @Override
            public void onFailure(Call<Model_Get_Car> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                costum_dialog.errorDialog("", "An error occurred");
            }
        });
    }
    /**
     * The home arrow opens MainMenu with CLEAR_TOP, so an existing MainMenu instance and the
     * activities above it in its task are cleared. True is returned for every item, so all menu
     * selections are consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent i = new Intent(this, MainMenu.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            default:
                break;
        }
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

}
