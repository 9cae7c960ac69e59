/*
 * Lists the washes the customer has available, fetched from the server when the screen opens.
 * onCreate sets up the action bar and calls init_widget, which binds the views, hides the empty
 * views and starts the spinner. It then attaches an adapter over the still-null list and calls
 * get_available. That method posts the stored server, customer and company IDs with the key. Its
 * callback stops the spinner, replaces the adapter with one over the returned data, and either
 * toggles the empty views or shows a warning dialog; a failed call shows an error dialog instead.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Available_Washes;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Available_Washes.adapter.Available_Wash_Book_Adapter;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Available_Washes.model.AvaiableWashifyBooks;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Available_Washes.model.AvaiableWashifyBooks_Data;
import carwash.sd.com.washifywash.model.model_data.Send_details_for_available_washes;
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

public class Activity_Available_Washes extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Null until a successful response, and the first adapter is built over this null value.
     */
    List<AvaiableWashifyBooks_Data> avaiablewashes;
    CircularProgressView progressView;
    Gson gson;
    SaveData saveData;
    TextView InfoTxt;
    ImageView blank;
    Costum_Dialog costum_dialog;
    LinearLayout linear_empty;
    RelativeLayout relative_no_items;
    int count = 0;
    private Available_Wash_Book_Adapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__available__washes);


        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titleavailablewashes);
        getSupportActionBar().setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.custom_gradient_bg_header));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        saveData = new SaveData(getApplicationContext());

        init_widget();

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Add and remove animations each run for 1000 ms.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);

        // Built before any data arrives so the list has an adapter at once; get_available later
        // swaps in a new one.
        adapter = new Available_Wash_Book_Adapter(getApplicationContext(), avaiablewashes);
        recyclerView.setAdapter(adapter);
        get_available();

    }

    /**
     * Must run before get_available's callback, which uses gson, progressView, blank, linear_empty
     * and costum_dialog.
     */
    public void init_widget() {
        gson = new GsonBuilder().create();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        linear_empty = (LinearLayout) findViewById(R.id.linear_empty);
        blank = (ImageView) findViewById(R.id.no_available);
        InfoTxt = (TextView) findViewById(R.id.label_empty);
        progressView = (CircularProgressView) findViewById(R.id.progress_view);

        blank.setVisibility(View.GONE);
        InfoTxt.setVisibility(View.GONE);
        linear_empty.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();

        costum_dialog = new Costum_Dialog(this);

    }


    /**
     * Sends the stored IDs and the key without an auth token; the response decides between the
     * list, the empty views and a dialog.
     */
    public void get_available() {
        API api = APIClient.getApiNoToken();
        Send_details_for_available_washes company = new Send_details_for_available_washes();
        company.setServerID(saveData.getPermanentServerID());
        company.setCustomerID(saveData.getPermanentCustomerID());
        company.setCompanyID(saveData.getPermanentCompanyID());
        company.setKey(Links.Secretkey);
        Call<AvaiableWashifyBooks> avaiable = api.getAvailableWash(company);
        avaiable.enqueue(new Callback<AvaiableWashifyBooks>() {

            @Override
            public void onResponse(Call<AvaiableWashifyBooks> call, Response<AvaiableWashifyBooks> response) {
                // The spinner stops on every response, before the body is checked.
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // A null body serialises to the text null, so that case skips straight to the
                // warning dialog.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // Status is serialised to JSON before comparing, so a String status of 1
                    // becomes the quoted text "1" and passes.
                    if (gson.toJson(response.body().getStatus()).equalsIgnoreCase("\"1\"")) {

                        avaiablewashes = response.body().getData();

                        recyclerView.setAdapter(new Available_Wash_Book_Adapter(getApplicationContext(), avaiablewashes));
                        // More than one item hides the empty image and layout, and zero items
                        // shows them along with a warning.
                        if (recyclerView.getAdapter().getItemCount() > 1) {
                            blank.setVisibility(View.GONE);
                            linear_empty.setVisibility(View.GONE);
                        } else if(recyclerView.getAdapter().getItemCount() == 0){
                            blank.setVisibility(View.VISIBLE);
                            linear_empty.setVisibility(View.VISIBLE);

                            costum_dialog.warningDialog_custom("No Washes Available", "Please Purchase a Wash First", "Okay");
                        }
                    } else {
                        // Any other status also shows the empty label, which the zero-item branch
                        // leaves hidden.
                        blank.setVisibility(View.VISIBLE);
                        InfoTxt.setVisibility(View.VISIBLE);
                        linear_empty.setVisibility(View.VISIBLE);

                        costum_dialog.warningDialog_custom("No Washes Available", "Please Purchase a Wash First", "Okay");
                    }
                } else {
                    costum_dialog.warningDialog_custom("No Washes Available", "Please Purchase a Wash First", "Okay");
                }
            }

            @Override
            public void onFailure(Call<AvaiableWashifyBooks> call, Throwable t) {
                // On failure the error dialog has an empty title.
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                costum_dialog.errorDialog("", "An error occurred");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
