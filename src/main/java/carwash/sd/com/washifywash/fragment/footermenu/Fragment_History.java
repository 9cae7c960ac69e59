/*
 * Lists the customer's past washes in a RecyclerView. onCreateView binds the views, shows the
 * spinner, hides the empty-state placeholder and sets up the list. It then calls get_wash_history,
 * which posts the company, customer and server IDs and the key from Links. A reply with a body
 * replaces the list's adapter with one built on the returned data, and shows the placeholder when
 * there are no rows. Both failure paths stop the spinner and show a dialog through Costum_Dialog.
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
import carwash.sd.com.washifywash.adapter.HistoryAdapter;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.model.Model_get_history;
import carwash.sd.com.washifywash.model.model_data.Model_get_history_data;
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

public class Fragment_History extends Fragment {
    private HistoryAdapter adapter;
    /**
     * Null until the first reply with a body assigns the server's list.
     */
    List<Model_get_history_data> washes;
    CircularProgressView progressView;
    RecyclerView recyclerView;
    LinearLayout linear_empty;
    ImageView blank;

    Gson gson;
    SaveData saveData;
    Costum_Dialog costum_dialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_history, null);
        costum_dialog = new Costum_Dialog(getActivity());
        saveData = new SaveData(getActivity());
        init_widget();
        gson = new GsonBuilder().create();
        linear_empty = (LinearLayout) v.findViewById(R.id.linear_empty);
        blank = (ImageView) v.findViewById(R.id.no_available);
        recyclerView = (RecyclerView)v.findViewById(R.id.recycler_view);
        progressView = (CircularProgressView) v.findViewById(R.id.progress_view);

        // The spinner and the hidden placeholder are the state the screen keeps until the reply
        // arrives.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        blank.setVisibility(View.GONE);
        linear_empty.setVisibility(View.GONE);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();

        // Rows fade in and out over one second (1000 ms) when items are added or removed.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setNestedScrollingEnabled(false);

        // washes has not been assigned yet, so this first adapter is built with a null list.
        adapter = new HistoryAdapter(getContext(), washes);
        recyclerView.setAdapter(adapter);

        get_wash_history();

        MainMenu.fragment_selected = "history_selected";
        return v;
    }

    public void init_widget(){

    }

    public void get_wash_history(){

        // Model_SaveMobileDeviceID is reused here as the request body, since it carries the IDs
        // and key this call needs.
        Model_SaveMobileDeviceID device_identity = new Model_SaveMobileDeviceID();
        device_identity.setCompanyID(saveData.getPermanentCompanyID());
        device_identity.setCustomerID(saveData.getPermanentCustomerID());
        device_identity.setServerID(saveData.getPermanentServerID());
        device_identity.setKey(Links.Secretkey);

       final  API api = APIClient.getApiNoToken();
        final Call<Model_get_history> call = api.getHistoryList(device_identity);
        call.enqueue(new Callback<Model_get_history>() {
            @Override
            public void onResponse(Call<Model_get_history> call, Response<Model_get_history> response) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // Gson serializes a null body as "null", so this branch runs only when Retrofit
                // parsed a body, which typically means a 2xx reply.
                if(!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    washes = response.body().getData();
                    // A new adapter is attached for the returned list, replacing the one set up in
                    // onCreateView.
                    recyclerView.setAdapter(new HistoryAdapter(getContext(), washes));
                    adapter.notifyDataSetChanged();
                    // Only counts above one or exactly zero change the placeholder. With exactly
                    // one row neither branch runs, so the placeholder keeps the GONE state set in
                    // onCreateView.
                    if(recyclerView.getAdapter().getItemCount() > 1){
                        blank.setVisibility(View.GONE);
                        linear_empty.setVisibility(View.GONE);
                    }else if(recyclerView.getAdapter().getItemCount() == 0){
                        blank.setVisibility(View.VISIBLE);
                        linear_empty.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Covers replies without a parsable body, such as error statuses, and uses a
                    // warning dialog. Transport failures below get the error dialog instead.
                    costum_dialog.warningDialog("","An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_get_history> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                costum_dialog.errorDialog("", "An error occurred");
            }
        });
    }

    @Override
    public void onResume() {
        // Hides the keyboard whenever this tab comes back to the foreground, which undoes the
        // visible mode the feedback tab sets.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
        super.onResume();
    }
}
