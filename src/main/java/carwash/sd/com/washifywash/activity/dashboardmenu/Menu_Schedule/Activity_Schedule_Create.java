/*
 * Shows the customer's cars in a list and reloads it from the server each time the screen resumes.
 * onCreate sets up the action bar and the button, init_widget looks up the views and installs an
 * adapter over a list that is still unset, and onResume then calls get_cars, whose callback
 * attaches a fresh adapter built from the response. The progress spinner, the empty-state image
 * and the info text are shared between get_cars and its callbacks. The home button opens MainMenu
 * rather than simply closing this screen.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule;

import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.Activity_Manage_Unlimited;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Get_Car_Data;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.adapter.Adapter_schedule_cars;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.Model_Get_Car;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Schedule_Create extends AppCompatActivity {
    RecyclerView recyclerView;
    private Adapter_schedule_cars adapter;

    List<Model_Get_Car_Data> list_cars ;
    Button btn_sign_up ;
    CircularProgressView progressView ;
    ImageView blank ;
    SaveData saveData ;
    TextView InfoTxt ;
    Gson gson ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__my__cars);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_schedule);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        // init_widget must run before the listener is set, because it is what assigns btn_sign_up.
        init_widget();
        btn_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Activity_Manage_Unlimited with the extra from=cars and finishes this
                // screen, so it is not left underneath the new one.
                Intent i = new Intent(Activity_Schedule_Create.this,Activity_Manage_Unlimited.class);
                i.putExtra("from","cars");
                startActivity(i);
                finish();
            }
        });

    }

    public void init_widget(){
        gson = new GsonBuilder().create();
        blank = (ImageView)findViewById(R.id.no_available);
        // The empty image and the info text start hidden; get_cars decides later which of them to
        // show.
        blank.setVisibility(View.GONE);

        InfoTxt = (TextView) findViewById(R.id.info);
        InfoTxt.setVisibility(View.GONE);


        saveData = new SaveData(getApplicationContext());
        recyclerView= (RecyclerView) findViewById(R.id.recycler_view);
        btn_sign_up = (Button)findViewById(R.id.btn_sign_up);
        progressView= (CircularProgressView) findViewById(R.id.progress_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Rows fade in and out over 1000 ms each.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setNestedScrollingEnabled(false);
        // list_cars has not been assigned yet at this point; get_cars attaches a new adapter once
        // the real list arrives.
        adapter = new Adapter_schedule_cars(getApplicationContext(),Activity_Schedule_Create.this,list_cars);
        recyclerView.setAdapter(adapter);


    }

    /**
     * Requests the car list using the stored server, customer and company IDs. The spinner stays
     * visible until a callback hides it.
     */
    public void get_cars() {
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();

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
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // Gson turns a null body into the text "null", so this test catches a response
                // without a body and toasts a generic error.
                if(!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // A status that serializes to "0" counts as a refusal: the info text is shown
                    // and the server's message is toasted instead of loading the list.
                    if (!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {
                        list_cars= response.body().getData();

                        // Each successful load attaches a new adapter rather than reusing the one
                        // created in init_widget.
                        recyclerView.setAdapter(new Adapter_schedule_cars(getApplicationContext(),Activity_Schedule_Create.this,list_cars));
                        adapter.notifyDataSetChanged();
                        InfoTxt.setVisibility(View.GONE);
                        // More than one car hides the empty image and zero cars shows it; with
                        // exactly one car the image keeps whatever visibility it already had.
                        if(recyclerView.getAdapter().getItemCount()>1){
                            blank.setVisibility(View.GONE);
                        }else if (recyclerView.getAdapter().getItemCount()==0){
                            blank.setVisibility(View.VISIBLE);
                        }
                    }else {
                        InfoTxt.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), gson.toJson(response.body().getMessage().toString()), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getApplicationContext(), "An error occurred",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Car> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // A network failure only hides the spinner and toasts; the list keeps its previous
                // contents.
                Toast.makeText(getApplicationContext(), "An error occurred",Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // CLEAR_TOP removes any screens above an existing MainMenu instead of stacking a
                // new copy on top.
                Intent i = new Intent(this, MainMenu.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            default:
                break;
        }

        // Returns true for every item, including ones not handled above.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here covers both the first start after onCreate and every return from another
        // screen.
        get_cars();
    }
}
