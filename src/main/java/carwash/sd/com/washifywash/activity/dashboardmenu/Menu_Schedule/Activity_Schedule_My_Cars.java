/*
 * Shows the customer's vehicles for scheduling and lets them go on to the unlimited-schedule
 * screen. onCreate sets up the action bar, calls init_widget to bind views and build helpers, then
 * calls get_cars. get_cars posts the saved server, customer and company IDs to the API. The
 * response callback swaps in a new list adapter and switches the empty-state image, info text and
 * warning dialog. onResume calls get_cars again, so the list refreshes whenever the screen comes
 * back into view.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule;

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
import android.widget.Toast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Get_Car_Data;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.adapter.Adapter_schedule_cars;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.Model_CompanyLocations;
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

public class Activity_Schedule_My_Cars extends AppCompatActivity {
	/**
	 * Holds the vehicles from the latest successful response; nothing assigns it before the first
	 * callback.
	 */
	List<Model_Get_Car_Data> list_cars;
	CircularProgressView progressView;
	RecyclerView recyclerView;
	Button btn_sign_up;
	Costum_Dialog costum_dialog;
	Gson gson;
	SaveData saveData;
	ImageView blank;
	TextView InfoTxt;
	/**
	 * Built once in init_widget around list_cars, which is still unassigned at that point;
	 * get_cars later attaches a separate adapter instance.
	 */
	private Adapter_schedule_cars adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__my__cars);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.title_schedule);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
		// Must run before get_cars, which uses progressView, saveData, gson and costum_dialog set
		// up here.
		init_widget();
		get_cars();
		btn_sign_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Passes "from" as "cars" to the schedule screen. finish() then closes this
				// screen, so pressing back there does not return here.
				Intent i = new Intent(Activity_Schedule_My_Cars.this, Activity_Manage_Unlimited_Schedule.class);
				i.putExtra("from", "cars");
				startActivity(i);
				finish();
			}
		});
	}

	public void init_widget() {
		gson = new GsonBuilder().create();
		blank = (ImageView) findViewById(R.id.no_available);
		blank.setVisibility(View.GONE);
		InfoTxt = (TextView) findViewById(R.id.info);
		InfoTxt.setVisibility(View.GONE);
		saveData = new SaveData(getApplicationContext());
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		btn_sign_up = (Button) findViewById(R.id.btn_sign_up);
		progressView = (CircularProgressView) findViewById(R.id.progress_view);
		costum_dialog = new Costum_Dialog(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
		// Rows fade in and out over 1000 ms when items are added or removed.
		itemAnimator.setAddDuration(1000);
		itemAnimator.setRemoveDuration(1000);
		recyclerView.setItemAnimator(itemAnimator);
		// Turning off nested scrolling lets the list scroll with an enclosing scrolling parent
		// instead of on its own.
		recyclerView.setNestedScrollingEnabled(false);

		adapter = new Adapter_schedule_cars(getApplicationContext(), Activity_Schedule_My_Cars.this, list_cars);
		recyclerView.setAdapter(adapter);

	}

	/**
	 * method to get cars
	 */
	public void get_cars() {
		// The spinner stays visible until a callback hides it.
		progressView.setVisibility(View.VISIBLE);
		progressView.startAnimation();
		// Uses the client that sends no auth token; the key from Links is sent in the request body
		// instead.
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
				Log.d("VehicleInfo", "" + gson.toJson(response.body()));
				progressView.stopAnimation();
				progressView.setVisibility(View.GONE);
				// Gson serializes a null body as the text "null", and Retrofit gives a null body
				// for unsuccessful HTTP responses, so both fall through to the warning dialog.
				if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
					// Status is compared through its JSON form, so only a value that serializes
					// exactly to 0 takes the no-vehicles branch.
					if (!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {
						list_cars = response.body().getData();
						// A fresh adapter over the new list becomes the RecyclerView's adapter, so
						// the item counts checked below come from this instance.
						recyclerView.setAdapter(new Adapter_schedule_cars(getApplicationContext(), Activity_Schedule_My_Cars.this, list_cars));
						adapter.notifyDataSetChanged();
						InfoTxt.setVisibility(View.GONE);
						// With 3 cars the count is 3 and the blank image is hidden. With 0 cars
						// the image shows and the user is told to add a vehicle.
						if (recyclerView.getAdapter().getItemCount() > 0) {
							blank.setVisibility(View.GONE);
						} else if (recyclerView.getAdapter().getItemCount() == 0) {
							blank.setVisibility(View.VISIBLE);
							costum_dialog.warningDialog_custom("You Have No Vehicles", "Please Add a Vehicle First", "Okay");
						}
					} else {
						// A status of 0 shows the info text instead of the blank image, with the
						// same warning.
						InfoTxt.setVisibility(View.VISIBLE);
						costum_dialog.warningDialog_custom("You Have No Vehicles", "Please Add a Vehicle First", "Okay");
					}
				} else {
					costum_dialog.warningDialog_custom("You Have No Vehicles", "Please Add a Vehicle First", "Okay");
				}
			}

			@Override
			public void onFailure(Call<Model_Get_Car> call, Throwable t) {
				// On network or parsing failure the spinner is cleared first, then a generic error
				// dialog appears.
				progressView.stopAnimation();
				progressView.setVisibility(View.GONE);
				costum_dialog.errorDialog("", "An error occurred");
			}
		});
	}

	/**
	 * method to get locations
	 */
	public void get_locations() {
		// Builds the same request body as get_cars. It reacts only to a status of 0 or a null
		// body; a successful location list is not used here.
		API api = APIClient.getApiNoToken();
		SendBasicInformation customer_info = new SendBasicInformation();
		customer_info.setServerID(saveData.getPermanentServerID());
		customer_info.setCustomerID(saveData.getPermanentCustomerID());
		customer_info.setCompanyID(saveData.getPermanentCompanyID());
		customer_info.setKey(Links.Secretkey);
		Call<Model_CompanyLocations> call = api.get_My_Locations(customer_info);
		call.enqueue(new Callback<Model_CompanyLocations>() {
			@Override
			public void onResponse(Call<Model_CompanyLocations> call, Response<Model_CompanyLocations> response) {
				if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
					if (gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {
						InfoTxt.setVisibility(View.VISIBLE);
						// The message goes through gson.toJson, so the toast shows it as a quoted
						// JSON string.
						Toast.makeText(getApplicationContext(), gson.toJson(response.body().getMessage().toString()), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Call<Model_CompanyLocations> call, Throwable t) {

			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// CLEAR_TOP removes activities above an existing MainMenu in the task. The method
				// returns true for every item, marking all of them as handled.
				Intent i = new Intent(this, MainMenu.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				break;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to the foreground and also right after onCreate, so the first launch
		// sends the car request twice.
		get_cars();
	}
}
