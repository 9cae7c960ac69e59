/*
 * Fetches the customer's offers from the server and lists them in a RecyclerView, with a spinner
 * shown until the request settles. onCreate sets up the toolbar and views, installs an adapter
 * over the not-yet-loaded list and then calls get_offers. get_offers posts the saved server,
 * customer and company IDs with Links.Secretkey, and on a usable response swaps in a new adapter
 * over the returned data. The activity also listens on the default EventBus, where a Db_Update
 * carrying "update" reruns get_offers. It unregisters in onPause and registers again in onResume,
 * so these refreshes arrive only while the screen is in the foreground.
 */
package carwash.sd.com.washifywash.activity.menu;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.adapter.Wash_Offers_Adapter;
import carwash.sd.com.washifywash.model.Model_Offers;
import carwash.sd.com.washifywash.model.Model_Offers_Data;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Db_Update;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Head_Offers extends AppCompatActivity {
    private Wash_Offers_Adapter adapter;
    RecyclerView recyclerView, OfferList;
    Gson gson;
    CircularProgressView progressView;
    EventBus myEventBus;
    Costum_Dialog costum_dialog;
    SaveData saveData;
    /**
     * Null until the first successful response, because nothing assigns it before get_offers
     * returns data.
     */
    List<Model_Offers_Data> listoffers;
    ImageView blank;
    TextView InfoTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__head__offers);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titleoffers);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        myEventBus = EventBus.getDefault();
        // Registered here for the first time; the isRegistered guard in onResume keeps the first
        // onResume from registering a second time.
        EventBus.getDefault().register(this);
        saveData = new SaveData(getApplicationContext());
        costum_dialog = new Costum_Dialog(this);
        // Must run before get_offers, because the response callbacks use gson, blank and InfoTxt.
        init_widget();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setNestedScrollingEnabled(false);
        // listoffers is still null here; the rows actually shown come from the adapter that
        // get_offers installs.
        adapter = new Wash_Offers_Adapter(getApplicationContext(), listoffers);
        recyclerView.setAdapter(adapter);
        get_offers();
    }

    public void init_widget() {
        gson = new GsonBuilder().create();
        blank = (ImageView) findViewById(R.id.no_available);
        blank.setVisibility(View.GONE);
        InfoTxt = (TextView) findViewById(R.id.info);
        InfoTxt.setVisibility(View.GONE);
    }

    /**
     * Called from onCreate and again on each "update" event, and each call sends a fresh request;
     * Retrofit delivers the callbacks on the main thread, so they can touch views directly.
     */
    public void get_offers() {
        API api = APIClient.getApiNoToken();
        SendBasicInformation customer_info = new SendBasicInformation();
        customer_info.setServerID(saveData.getPermanentServerID());
        customer_info.setCustomerID(saveData.getPermanentCustomerID());
        customer_info.setCompanyID(saveData.getPermanentCompanyID());
        customer_info.setKey(Links.Secretkey);
        Call<Model_Offers> call = api.getOffers(customer_info);
        call.enqueue(new Callback<Model_Offers>() {
            @Override
            public void onResponse(Call<Model_Offers> call, Response<Model_Offers> response) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // Gson turns a null body into the text "null", so this branch runs only when a
                // body was parsed.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // A status whose JSON form is 0 means the server sent no offers; the info text
                    // and a dialog with the server message are shown instead, and that message
                    // goes through toJson, so it appears in quotes.
                    if (!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {
                        listoffers = response.body().getData();
                        // A new adapter is installed on every response, so the item counts below
                        // read the new list: 3 offers give a count of 3 and hide the blank image,
                        // while 0 offers show it.
                        recyclerView.setAdapter(new Wash_Offers_Adapter(Activity_Head_Offers.this, listoffers));
                        adapter.notifyDataSetChanged();
                        InfoTxt.setVisibility(View.GONE);
                        if (recyclerView.getAdapter().getItemCount() > 0) {
                            blank.setVisibility(View.GONE);
                        } else if (recyclerView.getAdapter().getItemCount() == 0) {
                            blank.setVisibility(View.VISIBLE);
                        }
                    } else {
                        InfoTxt.setVisibility(View.VISIBLE);
                        costum_dialog.missingDialog("", gson.toJson(response.body().getMessage().toString()));
                    }
                } else {
                    // Reached when a response arrived with no parsable body; transport errors go
                    // to onFailure instead.
                    costum_dialog.warningDialog("", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_Offers> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                costum_dialog.errorDialog("", "An error occurred");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }


    @Subscribe
    public void onEvent(Db_Update event) {
        if (event.getMessage().equalsIgnoreCase("update")) {
            get_offers();
        }
    }

    /**
     * While paused the activity gets no Db_Update events. onResume registers it again.
     */
    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard is needed because EventBus throws if an already registered subscriber is
        // registered again, which would happen on the first onResume after onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
