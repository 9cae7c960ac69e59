/*
 * Shows the wash-book items a customer can buy. onCreate styles the action bar, binds views
 * through init_widget, installs an adapter over the still-empty list and then calls get_wash_book.
 * get_wash_book sends the server, company and customer IDs held by SaveData, plus the key from
 * Links. Its callback hides the spinner and then either installs a new adapter over the returned
 * list and sets the empty-state views, or shows an error dialog. The up arrow closes the screen.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Buy_Washes;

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
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Buy_Washes.adapter.Wash_Book_Adapter;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Buy_Washes.model.Get_Wash_Book_Model_Data;
import carwash.sd.com.washifywash.model.Model_Get_Wash_Book;
import carwash.sd.com.washifywash.model.model_data.Send_details_for_washbook;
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

public class Activity_Buy_Washes extends AppCompatActivity {

    LinearLayout linear_empty;
    CircularProgressView progressView;
    ImageView blank;
    TextView InfoTxt;
    Gson gson;
    /**
     * Null until the wash-book response arrives, so the adapter built in onCreate receives null
     * and reports zero rows until the callback replaces it.
     */
    List<Get_Wash_Book_Model_Data> washes;
    RecyclerView recyclerView;
    SaveData saveData;
    private Wash_Book_Adapter adapter;
    Costum_Dialog costum_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__buy__washes);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebuywashes);
        getSupportActionBar().setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.custom_gradient_bg_header));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        saveData = new SaveData(getApplicationContext());
        // init_widget must run before the RecyclerView and blank lines below, because they use the
        // views it looks up.
        init_widget();
        blank.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // Rows animate in and out over 1000 ms each.
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);
        adapter = new Wash_Book_Adapter(getApplicationContext(), this, washes);
        recyclerView.setAdapter(adapter);
        get_wash_book();
    }

    public void init_widget() {
        // In this class Gson is used only by the callback, to test whether the response body is
        // null.
        gson = new GsonBuilder().create();
        linear_empty = (LinearLayout) findViewById(R.id.linear_empty);
        blank = (ImageView) findViewById(R.id.no_available);
        InfoTxt = (TextView) findViewById(R.id.label_empty);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        // The spinner runs from here until either callback stops it, while the three empty-state
        // views start hidden.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        blank.setVisibility(View.GONE);
        InfoTxt.setVisibility(View.GONE);
        linear_empty.setVisibility(View.GONE);
        costum_dialog = new Costum_Dialog(Activity_Buy_Washes.this);
    }


    public void get_wash_book() {
        API api = APIClient.getApiNoToken();
        Send_details_for_washbook company_server = new Send_details_for_washbook();
        company_server.setServerID(saveData.getPermanentServerID());
        company_server.setCompanyID(saveData.getPermanentCompanyID());
        company_server.setCustomerID(saveData.getPermanentCustomerID());
        company_server.setKey(Links.Secretkey);
        Call<Model_Get_Wash_Book> call = api.getWashBook(company_server);
        call.enqueue(new Callback<Model_Get_Wash_Book>() {
            @Override
            public void onResponse(Call<Model_Get_Wash_Book> call, Response<Model_Get_Wash_Book> response) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // Gson serializes a null body to the text "null", so this branch runs only when a
                // body was parsed; an unsuccessful HTTP response has no body and falls to the
                // warning dialog.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    washes = response.body().getData();
                    // A fresh adapter over the returned list replaces the one from onCreate as the
                    // adapter the list shows.
                    recyclerView.setAdapter(new Wash_Book_Adapter(getApplicationContext(), Activity_Buy_Washes.this, washes));
                    adapter.notifyDataSetChanged();
                    // With two or more rows the empty state stays hidden and with none it is
                    // shown. With exactly one row neither branch runs, so the views keep their
                    // earlier visibility, which after init_widget is hidden.
                    if (recyclerView.getAdapter().getItemCount() > 1) {
                        blank.setVisibility(View.GONE);
                        linear_empty.setVisibility(View.GONE);
                        InfoTxt.setVisibility(View.GONE);
                    } else if (recyclerView.getAdapter().getItemCount() == 0) {
                        blank.setVisibility(View.VISIBLE);
                        InfoTxt.setVisibility(View.VISIBLE);
                        linear_empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    costum_dialog.warningDialog_custom("", "An error occurred", "Okay");
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Wash_Book> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                costum_dialog.errorDialog("", "An error occurred");
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This id is the action bar's up arrow, enabled in onCreate; pressing it finishes this
            // activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
