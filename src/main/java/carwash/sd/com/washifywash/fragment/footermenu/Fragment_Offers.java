/*
 * Shows a list of offers fetched from a server in a RecyclerView, with a spinner while the request
 * runs and an image and text placeholder when nothing comes back. onCreateView builds the views
 * through init_widget and then calls get_offers. get_offers posts the stored server, customer and
 * company IDs plus a key, and fills the list in its asynchronous callback. A Db_Update event with
 * the message "update" calls get_offers again, but only while the fragment is registered on the
 * default EventBus. The fragment also records itself as the selected screen in
 * MainMenu.fragment_selected.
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
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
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

public class Fragment_Offers extends Fragment {

    RecyclerView recyclerView;
    CircularProgressView progressView;

    ImageView blank;
    TextView InfoTxt;
    Gson gson;
    private Wash_Offers_Adapter adapter;

    RecyclerView OfferList;
    /**
     * Holds the rows from the last successful response. It is null until a response arrives, and
     * the first adapter is built from it before any request finishes.
     */
    List<Model_Offers_Data> listoffers;
    EventBus myEventBus;
    SaveData saveData;
    Costum_Dialog costum_dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fragment__offers, null);
        myEventBus = EventBus.getDefault();
        // Registration lets onEvent receive Db_Update events. onPause unregisters and onResume
        // registers again.
        EventBus.getDefault().register(this);
        saveData = new SaveData(getContext());
        costum_dialog = new Costum_Dialog(getContext());
        // init_widget must run before get_offers, because the callback reads gson, blank and
        // InfoTxt, which init_widget assigns.
        init_widget(v);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        progressView = (CircularProgressView) v.findViewById(R.id.progress_view);
        // The spinner stays visible until onResponse or onFailure stops it.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Rows that are added or removed animate over 1000 ms each.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);

        // With nested scrolling off, the list does not pass nested scroll events to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new Wash_Offers_Adapter(getContext(), listoffers);
        recyclerView.setAdapter(adapter);
        get_offers();
        MainMenu.fragment_selected = "offers_selected";
        return v;

    }

    public void init_widget(View v) {
        gson = new GsonBuilder().create();
        blank = (ImageView) v.findViewById(R.id.no_available);
        blank.setVisibility(View.GONE);
        InfoTxt = (TextView) v.findViewById(R.id.info);
        InfoTxt.setVisibility(View.GONE);
    }


    /**
     * Builds a SendBasicInformation from the IDs saved in SaveData and the constant key, then
     * sends it through the client from APIClient.getApiNoToken(). The call is enqueued, so this
     * returns at once and the result arrives in onResponse or onFailure. Calling it again while a
     * request is pending starts a second request.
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
                // Gson writes a null body as the text "null", so this check tells a missing body
                // apart from a parsed one.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // The status is serialized the same way and compared with "0". Any other text
                    // counts as success, and the data list is shown.
                    if (!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {
                        listoffers = response.body().getData();
                        // A new adapter over the fresh list replaces the one made in onCreateView.
                        recyclerView.setAdapter(new Wash_Offers_Adapter(getContext(),listoffers));
                        adapter.notifyDataSetChanged();
                        InfoTxt.setVisibility(View.GONE);
                        // Any item hides the placeholders, and zero items shows both.
                        if (recyclerView.getAdapter().getItemCount() > 0) {
                            blank.setVisibility(View.GONE);
                            InfoTxt.setVisibility(View.GONE);
                        } else if (recyclerView.getAdapter().getItemCount() == 0) {
                            blank.setVisibility(View.VISIBLE);
                            InfoTxt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On the "0" status the info text appears, and the server's message is
                        // shown in a warning dialog after passing through Gson.
                        InfoTxt.setVisibility(View.VISIBLE);
                        costum_dialog.warningDialog("", gson.toJson(response.body().getMessage().toString()));
                    }
                } else {
                    // Retrofit gives a null body for a non-2xx HTTP status, so that case ends here
                    // with a generic warning.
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






    @Subscribe
    public void onEvent(Db_Update event) {
        if (event.getMessage().equalsIgnoreCase("update"))
            get_offers();
    }

    @Override
    public void onPause() {
        // While the fragment is paused it is unregistered, so updates posted in that time are not
        // received.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }
    @Override
    public void onResume() {
        // Keeps the soft keyboard hidden when the screen returns.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // EventBus rejects a second registration of the same subscriber, and onCreateView has
        // already registered before the first onResume.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onResume();
    }

}
