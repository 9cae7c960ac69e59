/*
 * Lets the user pick one of the company's locations before scheduling a car wash. init_widget
 * reads the car_info bundle from the launching intent and starts the location request under a
 * progress dialog. A successful response fills a spinner with a "Choose Location" placeholder
 * followed by the location names. The button then sends the chosen location's ID and the unchanged
 * car_info bundle to Activity_Schedule_Detail.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.adapter.Adapter_cars;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Get_Car_Data;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.Model_CompanyLocations;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.Model_CompanyLocations_Data;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Schedule_Select_Location extends AppCompatActivity {
	List<Model_Get_Car_Data> list_cars;
	CircularProgressView progressView;
	RecyclerView recyclerView;
	Button btn_sign_up;
	Gson gson;
	SaveData saveData;
	ProgressDialog dialog;
	ImageView blank;
	TextView InfoTxt;
	String Rcv_CustomerId;
	/**
	 * extras are the launching intent's extras; car_info is a nested bundle that is forwarded
	 * as-is to the detail screen.
	 */
	Bundle extras, car_info;
	/**
	 * Locations in server order; spinner position i + 1 shows entry i.
	 */
	List<Model_CompanyLocations_Data> info_model;
	Spinner spinner_locations;
	/**
	 * Applied as the spinner selection after each fill; it stays 0, so the placeholder starts
	 * selected.
	 */
	int index_location = 0;
	String str_spinner_locationid, str_spinner_location, str_spinner_locationname;
	String location_id;
	private Adapter_cars adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_location);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.title_manage_unlimited);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
		// Starts the location request, so the button only moves on after a response has filled the
		// spinner past the placeholder.
		init_widget();

		btn_sign_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Position 0 is the "Choose Location" placeholder, and -1 means no list has loaded, so a
				// real location must be picked before moving on.
				if (spinner_locations.getSelectedItemPosition() > 0) {

					Intent i = new Intent(Activity_Schedule_Select_Location.this, Activity_Schedule_Detail.class);

					// Spinner positions are shifted by one for the placeholder. For example,
					// position 3 maps to info_model entry 2. Activity_Schedule_Detail reads it as "lId".
					i.putExtra("lId", info_model.get(spinner_locations.getSelectedItemPosition() - 1).getLocationID());
					// Forwarded unchanged; it is null when the intent carried no "car_info"
					// bundle.
					i.putExtra("car_info", car_info);
					// This screen stays open, so back from the detail screen returns here with the
					// spinner selection kept.
					startActivity(i);
				} else {
					Toast.makeText(Activity_Schedule_Select_Location.this, "Please select one location", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public void init_widget() {
		gson = new GsonBuilder().create();
		saveData = new SaveData(getApplicationContext());
		btn_sign_up = (Button) findViewById(R.id.btn_sign_up);
		spinner_locations = (Spinner) findViewById(R.id.spinner_locations);

		extras = getIntent().getExtras();
		if (extras != null) {
			// car_info is read only when extras exist; otherwise it stays null.
			car_info = extras.getBundle("car_info");
		}
		Rcv_CustomerId = extras.getString("vehicle_customer_id");

		get_locations(Rcv_CustomerId);

	}

	/**
	 * method to get company locations
	 */
	public void get_locations(String CustomerId) {
		API api = APIClient.getApiNoToken();
		SendBasicInformation customer_info = new SendBasicInformation();
		customer_info.setServerID(saveData.getPermanentServerID());
		customer_info.setCustomerID(saveData.getPermanentCustomerID());
		customer_info.setCompanyID(saveData.getPermanentCompanyID());
		customer_info.setKey(Links.Secretkey);
		// loading() assigns the dialog field before the call is enqueued, so both callbacks can
		// dismiss it.
		loading();
		Call<Model_CompanyLocations> call = api.get_My_Locations(customer_info);
		call.enqueue(new Callback<Model_CompanyLocations>() {
			@Override
			public void onResponse(Call<Model_CompanyLocations> call, Response<Model_CompanyLocations> response) {
				// The dialog is closed first on every response path, including error toasts.
				dialog.dismiss();
				Log.d("Locationresponse:", "" + gson.toJson(response.body()));

				if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
					// Gson writes a null body as "null"; past that check, a status serializing to
					// anything other than 0 is treated as success.
					if (!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {
						info_model = response.body().getData();
						populateSpinner_Model();
						// The handlers are empty; the button reads the spinner position directly
						// when clicked.
						spinner_locations.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
							}

							@Override
							public void onNothingSelected(AdapterView<?> adapterView) {
							}
						});
					} else {
						Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Call<Model_CompanyLocations> call, Throwable t) {
				// Failure only closes the dialog, leaving the spinner without items.
				dialog.dismiss();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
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
	}

	/**
	 * method to populate spinner
	 */
	private void populateSpinner_Model() {
		// Two locations A and B give the labels ["Choose Location", A, B], which lines up with the
		// offset the button uses.
		List<String> lables = new ArrayList<>();
		lables.add("Choose Location");
		for (int i = 0; i < info_model.size(); i++) {
			lables.add(info_model.get(i).getLcoationName());

		}
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lables);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_locations.setAdapter(spinnerAdapter);
		try {
			// Any exception from applying the selection is swallowed, and the filled spinner stays
			// in place.
			spinner_locations.setSelection(index_location, true);
		} catch (Exception e) {
		}
	}


	/*
	 * Method to set the loading dialog
	 * */

	public void loading() {
		// Each call creates and shows a new themed dialog and replaces the field, so only the
		// latest one is dismissed by the callbacks.
		dialog = new ProgressDialog(this, R.style.DialogThemeProgress);
		dialog.setTitle("Loading");
		dialog.setMessage("Please Wait!");
		dialog.show();
	}
}
