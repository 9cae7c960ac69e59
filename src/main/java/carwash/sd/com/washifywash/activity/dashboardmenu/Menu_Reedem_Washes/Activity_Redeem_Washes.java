/*
 * Fills the points line synchronously from two profile values held in SaveData. Then get_washbooks
 * posts the stored server, customer and company IDs with Links.Secretkey. When Retrofit answers,
 * it either shows the books through Available_Wash_Book_Adapter and hides label_empty, or shows
 * that label. Both profile values must be stored as whole-number strings, since Integer.valueOf
 * throws on anything else.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Reedem_Washes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Available_Washes.adapter.Available_Wash_Book_Adapter;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Available_Washes.model.AvaiableWashifyBooks;
import carwash.sd.com.washifywash.model.model_data.Send_details_for_available_washes;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the customer can redeem at the car wash: the free washes their points buy (the points Home
 * shows, from the stored profile) and the washes left in the wash books they hold.
 */
public class Activity_Redeem_Washes extends AppCompatActivity {

    TextView Points, FreeWashes, InfoTxt;
    RecyclerView recyclerView;
    SaveData saveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_washes);
        getSupportActionBar().setTitle("Redeem Washes");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        saveData = new SaveData(getApplicationContext());

        Points = (TextView) findViewById(R.id.txt_points);
        FreeWashes = (TextView) findViewById(R.id.txt_free_washes);
        InfoTxt = (TextView) findViewById(R.id.label_empty);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Read as Home reads them: whole numbers stored with the profile.
        int maxPoints = Integer.valueOf(saveData.get_Profile_AppMaxPointsToRedeemFreeWash());
        int totalPoints = Integer.valueOf(saveData.get_Profile_CustomerTotalPoints());
        Points.setText(totalPoints + " POINTS");
        // With maxPoints 100, 250 points gives 250 / 100 = 2 free washes, and integer division
        // drops the 50 left over; 60 points gives "40 more points for a free wash". A maxPoints of
        // 0 or less skips both branches, so there is no division by zero and the free-wash text
        // keeps its layout value.
        if (maxPoints > 0 && totalPoints >= maxPoints) {
            FreeWashes.setText("Free washes to redeem: " + (totalPoints / maxPoints));
        } else if (maxPoints > 0) {
            FreeWashes.setText((maxPoints - totalPoints) + " more points for a free wash");
        }

        get_washbooks();
    }

    public void get_washbooks() {
        Send_details_for_available_washes company = new Send_details_for_available_washes();
        company.setServerID(saveData.getPermanentServerID());
        company.setCustomerID(saveData.getPermanentCustomerID());
        company.setCompanyID(saveData.getPermanentCompanyID());
        company.setKey(Links.Secretkey);
        API api = APIClient.getApiNoToken();
        Call<AvaiableWashifyBooks> call = api.getAvailableWash(company);
        call.enqueue(new Callback<AvaiableWashifyBooks>() {
            @Override
            public void onResponse(Call<AvaiableWashifyBooks> call, Response<AvaiableWashifyBooks> response) {
                // Books are listed only when a body came back, Status is the text "1" and Data has
                // at least one entry. A non-2xx reply has a null body, so it lands in the else
                // branch with the empty label.
                if (response.body() != null && "1".equals(response.body().getStatus())
                        && response.body().getData() != null && !response.body().getData().isEmpty()) {
                    recyclerView.setAdapter(new Available_Wash_Book_Adapter(getApplicationContext(), response.body().getData()));
                    InfoTxt.setVisibility(View.GONE);
                } else {
                    InfoTxt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<AvaiableWashifyBooks> call, Throwable t) {
                // Network and JSON conversion failures end the same way: the empty label shows and
                // nothing is retried.
                InfoTxt.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate finishes this screen, so the screen underneath comes
        // back as it was rather than being started anew.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
