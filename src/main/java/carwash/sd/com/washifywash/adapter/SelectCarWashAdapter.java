/*
 * Lists car wash companies by name and handles the user's choice of one. A tap stores that row's
 * company, customer and server IDs in SaveData, both as client details and as permanent values.
 * sendDeviceID then reads the permanent values back to register this device with the backend. The
 * thank-you screen is started at once, without waiting for that registration to finish. saveData
 * and costum_dialog are created in onBindViewHolder, so both click handling and the registration
 * callback rely on a prior bind.
 */
package carwash.sd.com.washifywash.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_Verified_thank_you;
import carwash.sd.com.washifywash.model.Model_Response_SaveID;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.model.model_data.Select_Car_Wash_Model_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.ItemClickListener;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCarWashAdapter extends RecyclerView.Adapter<SelectCarWashAdapter.ViewHolder> {

    Typeface custom_font;
    int id_category;
    String ApiKey;
    Gson gson;
    SaveData saveData;
    Costum_Dialog costum_dialog;
    private Context mContext;
    private List<Select_Car_Wash_Model_Data> feedItemList;

    public SelectCarWashAdapter( Context context, List<Select_Car_Wash_Model_Data> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.structure_car_wash, parent, false);

        return new ViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        saveData = new SaveData(mContext);
        // The registration callback shows its error through this dialog, which is built on
        // mContext and replaced on every bind.
        costum_dialog = new Costum_Dialog(mContext);
        gson = new GsonBuilder().create();
        final Select_Car_Wash_Model_Data feedItem = feedItemList.get(position);


        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int pos, boolean isLongClick) {
                if (!isLongClick) {


                    // Prefixing "" turns the IDs into strings for SaveData, whatever the model
                    // returns; a null becomes "null".
                    String CompanyID = ""+feedItem.getCompanyID();
                    String CustomerID = ""+feedItem.getCustomerID();
                    String CompanyName = feedItem.getCompanyName();
                    String ServerID = feedItem.getServerID();

                    saveData.SaveClientDetails( CompanyID , CustomerID , CompanyName , ServerID );

                    // The permanent values must be written before sendDeviceID, because it builds
                    // its request from these stored values and not from feedItem.
                    saveData.SavePermanentCompanyID(""+ feedItem.getCompanyID());
                    saveData.SavePermanentCustomerID(""+ feedItem.getCustomerID());
                    saveData.SavePermanentServerID(feedItem.getServerID());

                    // The request is asynchronous, so the activity below starts before any reply
                    // and can run alongside it.
                    sendDeviceID();

                    Intent infoIntent = new Intent(mContext, Activity_Verified_thank_you.class);
                    infoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(infoIntent);

                }
            }
        });

        holder.carwash_name.setText(feedItemList.get(position).getCompanyName());


    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }


    /**
     * Wraps the company-name row and forwards clicks and long clicks, with position, to the
     * listener set during binding; long clicks are ignored there.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView carwash_name;
        private ItemClickListener clickListener;
        public ViewHolder(View itemView) {
            super(itemView);
            carwash_name = (TextView)itemView.findViewById(R.id.carwash_name);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            clickListener.onClick(v, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onClick(v, getPosition(), true);
            return true;
        }
    }

    /** =============================================================================================================
     *  Save Device id
     */

    private void sendDeviceID(){
        API api = APIClient.getApiNoToken();
        Model_SaveMobileDeviceID  device_identity = new Model_SaveMobileDeviceID();
        device_identity.setCompanyID(saveData.getPermanentCompanyID());
        device_identity.setCustomerID(saveData.getPermanentCustomerID());
        device_identity.setServerID(saveData.getPermanentServerID());
        device_identity.setMobileUDID(saveData.getMobileUUID());
        device_identity.setDeviceType("android");
        device_identity.setKey(Links.Secretkey);
        device_identity.setMobileDeviceID("");

        /**
         * calling the web service
         * */
        Call<Model_Response_SaveID> call =   api.saveDeviceID(device_identity);
        call.enqueue(new Callback<Model_Response_SaveID>() {
            @Override
            public void onResponse(Call<Model_Response_SaveID> call, Response<Model_Response_SaveID> response) {
                // A missing body, or one whose toString is empty, shows the error dialog.
                // Otherwise the text is parsed as JSON, and a parse failure is only printed.
                if (response.body() != null && !response.body().toString().isEmpty()){
                    try {
                        JSONObject responseArray = new JSONObject(response.body().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    costum_dialog.errorDialog("", "An error occurred");
                }

            }

            @Override
            public void onFailure(Call<Model_Response_SaveID> call, Throwable t) {

            }
        });
    }

}
