/*
 * Shows the customer's appointments in a list inside a footer-menu fragment. onCreateView builds
 * the views, shows a spinner, attaches an adapter built with the still-null appointment list, and
 * starts get_appointments. get_appointments posts the saved company, customer and server IDs with
 * the key. On a reply it stops the spinner, attaches a new adapter with the returned data and
 * toggles the empty-state views. It also records the active tab in MainMenu and keeps the soft
 * keyboard hidden on resume.
 */
package carwash.sd.com.washifywash.fragment.footermenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.adapter.Appointments_Adapter;
import carwash.sd.com.washifywash.model.Model_ManageAppointments;
import carwash.sd.com.washifywash.model.Model_ManageAppointments_Data;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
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

public class Fragment_Appointments extends Fragment {
    SaveData saveData;
    Costum_Dialog costum_dialog;
    RecyclerView recyclerView;
    LinearLayout linear_empty;
    private Appointments_Adapter adapter;
    ImageView blank;
    Gson gson;
    CircularProgressView progressView;
    /**
     * Null until the first reply arrives, so the first adapter receives null.
     */
    List<Model_ManageAppointments_Data> appointments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own parameters are not resolved against
        // the container.
        View v = inflater.inflate(R.layout.fragment_appointment, null);
        saveData = new SaveData(getActivity());
        // The dialog helper must exist before get_appointments, whose callbacks use it.
        init_widget();
        gson = new GsonBuilder().create();
        blank = (ImageView) v.findViewById(R.id.no_available);
        linear_empty = (LinearLayout) v.findViewById(R.id.linear_no_items);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        progressView = (CircularProgressView) v.findViewById(R.id.progress_view);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        blank.setVisibility(View.GONE);
        linear_empty.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Rows animate in and out over 1000 ms each.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        // Nested scrolling is turned off so the list does not scroll on its own inside a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new Appointments_Adapter(getActivity(), getContext(), appointments);
        recyclerView.setAdapter(adapter);
        // A new request is sent each time the view is created, including when the user returns to
        // this tab.
        get_appointments();
        // A static field in MainMenu records that the appointments tab is the one showing.
        MainMenu.fragment_selected = "appointment_selected";
        return v;

    }


    public void init_widget() {
        costum_dialog = new Costum_Dialog(getActivity());
    }

    public void get_appointments() {

        Model_SaveMobileDeviceID Send_AppointmentData = new Model_SaveMobileDeviceID();
        Send_AppointmentData.setCompanyID(saveData.getPermanentCompanyID());
        Send_AppointmentData.setCustomerID(saveData.getPermanentCustomerID());
        Send_AppointmentData.setServerID(saveData.getPermanentServerID());
        Send_AppointmentData.setKey(Links.Secretkey);
        API service = APIClient.getApiNoToken();
        Call<Model_ManageAppointments> call = service.get_My_Appointments(Send_AppointmentData);
        call.enqueue(new Callback<Model_ManageAppointments>() {
            @Override
            public void onResponse(Call<Model_ManageAppointments> call, Response<Model_ManageAppointments> response) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // A null body serializes to the text null and gets the same warning as an empty
                // list.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    appointments = response.body().getData();
                    recyclerView.setAdapter(new Appointments_Adapter(getActivity(), getContext(), appointments));
                    adapter.notifyDataSetChanged();
                    // More than one item hides the empty-state views, and zero items shows them
                    // along with a warning. Exactly one item matches neither branch, so the views
                    // stay hidden as onCreateView left them.
                    if (recyclerView.getAdapter().getItemCount() > 1) {
                        blank.setVisibility(View.GONE);
                        linear_empty.setVisibility(View.GONE);
                    } else if (recyclerView.getAdapter().getItemCount() == 0) {
                        blank.setVisibility(View.VISIBLE);
                        linear_empty.setVisibility(View.VISIBLE);

                        costum_dialog.warningDialog_custom(" No Appointments", "Please Schedule Detail First", "Okay");
                    }
                } else {
                    costum_dialog.warningDialog_custom(" No Appointments", "Please Schedule Detail First", "Okay");
                }
            }

            @Override
            public void onFailure(Call<Model_ManageAppointments> call, Throwable t) {
                // On failure the spinner is stopped and a generic error dialog is shown.
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                costum_dialog.errorDialog("", "An error occurred");
            }
        });
    }

    @Override
    public void onResume() {
        // Keeps the soft keyboard hidden whenever this fragment comes back to the foreground.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        super.onResume();
    }
}
