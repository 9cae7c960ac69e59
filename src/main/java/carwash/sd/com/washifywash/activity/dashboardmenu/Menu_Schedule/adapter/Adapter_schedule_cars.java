/*
 * Binds a customer's vehicles to rows showing the RFID tag, plate, make and model, next payment
 * date, status, service name and a plate photo, turning null, "null" or empty values into "No
 * Data". Tapping the photo opens it full screen in a dialog. The edit button packs the vehicle's
 * fields into a Bundle and asks the server for the company's locations. The reply decides the next
 * screen: no locations gives a toast, exactly one opens Activity_Schedule_Detail for that
 * location, and several open Activity_Schedule_Select_Location. Request ids come from SaveData,
 * which the constructor builds from the given context.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Get_Car_Data;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.Activity_Schedule_Detail;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.Activity_Schedule_Select_Location;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.Model_CompanyLocations;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.ItemClickListener;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Adapter_schedule_cars extends RecyclerView.Adapter<Adapter_schedule_cars.ViewHolder> {


    private Activity activity;
    private List<Model_Get_Car_Data> feedItemList;
    private Context mContext;

    /**
     * Supplies the stored server, company and customer ids placed into each location request.
     */
    SaveData saveData;
    Gson gson;
    String Local_CompanyId, Local_ServerId;
    /**
     * Written by the asynchronous callback of get_locations(), so it holds a result only after
     * that request has answered.
     */
    boolean locationStatus;


    public Adapter_schedule_cars(Context context, Activity activity, List<Model_Get_Car_Data> feedItemList) {

        this.activity = activity;
        this.feedItemList = feedItemList;
        this.mContext = context;
        saveData = new SaveData(context);
        gson = new GsonBuilder().create();

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.structure_car_schedule, parent, false);

        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Captured as final so the edit button's listener still packs this row's vehicle after the
        // bind returns.
        final Model_Get_Car_Data feedItem = feedItemList.get(position);

        // Whole-row click and long-click events go to this listener, which does nothing, so only
        // the photo and the edit button react to taps.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {

            }
        });

        // The vehicle string is expected as three "/"-separated parts. Example:
        // "2018/Civic/ABC123" shows plate "ABC123" and name "Civic 2018". A null vehicle becomes
        // "No Data", which splits into one part and so shows "No Data" in both fields.
        String vehicle = check_string(feedItemList.get(position).getVehicle());
        List<String> items = Arrays.asList(vehicle.split("/"));


        holder.rfid.setText(check_string(feedItemList.get(position).getRfidTag()));


        // the vehicle string needs all three "/"-separated parts to be shown
        if (items.size() < 3) {

            holder.plate.setText("No Data");
            holder.vehicle_name.setText("No Data");
        } else {
            holder.plate.setText(check_string(items.get(2)));
            holder.vehicle_name.setText(check_string(items.get(1)) + " " + check_string(items.get(0)));
        }

        holder.next_paymentdate.setText(check_string(feedItemList.get(position).getNextPaymentDate()));
        holder.status.setText(check_string(feedItemList.get(position).getVehicleStatus()));
        holder.name.setText(check_string(feedItemList.get(position).getServiceName()));


        // An empty URL skips loading and clears the image a recycled holder showed back to the
        // placeholder. The URL must not be null, because equalsIgnoreCase is called on it.
        if (!feedItemList.get(position).getLicensePlateImageUrl().equalsIgnoreCase("")) {
            Glide.with(mContext)
                    .load(feedItemList.get(position).getLicensePlateImageUrl())
                    .placeholder(R.drawable.empty_drawwable)
                    .error(R.drawable.empty_drawwable)
                    .centerCrop()
                    .into(holder.ImageVehicle);
        } else {
            Glide.clear(holder.ImageVehicle);
        }

        // The URL is read when the tap happens and passed as is to showImage, which shows the logo
        // if loading fails.
        holder.ImageVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImage(feedItemList.get(position).getLicensePlateImageUrl());
            }
        });

        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every value goes through check_string, so the bundle holds "No Data" rather than
                // null. The next payment date is passed twice, which fills both payment-date keys
                // with the same value.
                get_locations(check_string(feedItem.getCustomerID()), check_string(feedItem.getNextPaymentDate()),
                        check_string(feedItem.getRfidTag()), check_string(feedItem.getServiceID()),
                        check_string(feedItem.getServiceName()), check_string(feedItem.getVehicleStatus()),
                        check_string(feedItem.getVehicle()), check_string(feedItem.getVehicleID()),
                        check_string(feedItem.getNextPaymentDate()));
            }
        });


    }

    /**
     * Unlike the public overload, this request carries no customer id. The Bundle is built before
     * the call and captured by the callback, which forwards it to whichever screen opens.
     */
    private void get_locations(String customerID, String nextPaymentDate, String rfidTag, String serviceID,
                               String serviceName, String vehicleStatus, String vehicle, String vehicleID,
                               String nextPaymentDate2) {

        API api = APIClient.getApiNoToken();
        final SendBasicInformation customer_info = new SendBasicInformation();
        customer_info.setServerID(saveData.getPermanentServerID());
        customer_info.setCompanyID(saveData.getPermanentCompanyID());
        customer_info.setKey(Links.Secretkey);

        Bundle car_info = new Bundle();
        car_info.putString("vehicle_customer_id",customerID);
        car_info.putString("vehicle_next_payment_date",nextPaymentDate);
        car_info.putString("vehicle_rfid_tag",rfidTag);
        car_info.putString("vehicle_service_id",serviceID);
        car_info.putString("vehicle_service_name",serviceName);
        car_info.putString("vehicle_status",vehicleStatus);
        car_info.putString("vehicle_vehicle",vehicle);
        car_info.putString("vehicle_vehicle_id",vehicleID);
        car_info.putString("vehicle_next_payment_date_on_renew_or_extend",nextPaymentDate2);

        Call<Model_CompanyLocations> call = api.get_My_Locations(customer_info);
        // Retrofit's enqueue runs the request in the background and delivers onResponse and
        // onFailure on Android's main thread, so the toasts and startActivity calls below may
        // touch the UI.
        call.enqueue(new Callback<Model_CompanyLocations>() {
            @Override
            public void onResponse(Call<Model_CompanyLocations> call, Response<Model_CompanyLocations> response) {

                Log.d("Locationresponse:", "" + gson.toJson(response.body()));
                // Gson writes a null body, as an error status gives, as the text "null".
                if (gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    Toast.makeText(mContext, "An error occurred", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("SIZEEEE:",""+response.body().getData().size());

                // The status is compared as its JSON text, so only a status that serializes to 0
                // stops here, and it does so with no message shown.
                if (!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {
                    if(response.body().getData().size() < 1){
                        Toast.makeText(mContext,"No Location Found!",Toast.LENGTH_SHORT).show();
                        System.out.println("ketu 111");
                    }else if(response.body().getData().size() == 1){
                        Intent infoIntent = new Intent(activity,Activity_Schedule_Detail.class);
                        infoIntent.putExtra("car_info",car_info);
                        infoIntent.putExtra("lId",response.body().getData().get(0).getLocationID());
                        infoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(infoIntent);
                        System.out.println("ketu 222");
                    }else {
                        System.out.println("ketu 333");
                        Intent infoIntent = new Intent(activity,Activity_Schedule_Select_Location.class);
                        infoIntent.putExtra("car_info",car_info);
                        infoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(infoIntent);
                    }

                }
            }

            // No action is taken when the request fails, so the user sees no message.
            @Override
            public void onFailure(Call<Model_CompanyLocations> call, Throwable t) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    /**
     * Treats null, the literal text "null" and the empty string alike and returns "No Data" for
     * them. Any other text, including text of only spaces, is returned unchanged.
     */
    private String check_string(String string) {
        if (string == null || TextUtils.equals(string, "null") || TextUtils.isEmpty(string) || string.equalsIgnoreCase("")) {
            return "No Data";
        }
        return string;
    }

    /**
     * Holds one row's views, found once when the holder is created, and forwards whole-row taps to
     * the ItemClickListener given by setClickListener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        TextView year;
        TextView rfid;
        TextView plate;
        TextView vehicle_name;
        TextView next_paymentdate;
        TextView status;
        TextView name;
        ImageView ImageVehicle;
        Button btn_edit;
        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);

            rfid = (TextView) itemView.findViewById(R.id.txt_rfid);
            plate = (TextView) itemView.findViewById(R.id.txt_plate);
            vehicle_name = (TextView) itemView.findViewById(R.id.txt_car_model);
            next_paymentdate = (TextView) itemView.findViewById(R.id.txt_next_payment);
            status = (TextView) itemView.findViewById(R.id.txt_status);
            name = (TextView) itemView.findViewById(R.id.txt_name);
            btn_edit = (Button) itemView.findViewById(R.id.btn_edit);
            ImageVehicle = (ImageView) itemView.findViewById(R.id.imageView10);

            itemView.setTag(itemView);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }


        /**
         * Must be set before the row can be tapped, because onClick and onLongClick call the
         * listener directly; onBindViewHolder sets one on every bind.
         */
        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {

            // getPosition gives the row's current adapter position; the false flag marks a normal
            // tap.
            clickListener.onClick(view, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press, so no ordinary click follows it.
            clickListener.onClick(view, getPosition(), true);
            return true;
        }
    }


    /**
     * Shows a titleless dialog with a transparent window and an ImageView stretched to fill it; no
     * image is loaded into that view here.
     */
    public void showImage2() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {

            }
        });


        ImageView imageView = new ImageView(mContext);

        dialog.addContentView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        dialog.show();
    }


    /**
     * Opens image_layout in a dialog stretched to the whole window and loads the image at Url,
     * with the logo as placeholder and as fallback on error. The close image dismisses the dialog.
     */
    public void showImage(String Url) {

        final Dialog openDialog = new Dialog(activity);
        openDialog.setContentView(R.layout.image_layout);


        // The window's current attributes are copied first, so that only the width, height and
        // gravity set below change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(openDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        openDialog.getWindow().setAttributes(lp);


        openDialog.setTitle("Custom Dialog Box");

        // These lookups work because setContentView has already inflated image_layout into the
        // dialog.
        ImageView closeimage = (ImageView) openDialog.findViewById(R.id.closeimage);
        ImageView ProductImage = (ImageView) openDialog.findViewById(R.id.dialogimage);

        Glide.with(mContext)
                .load(Url)
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .into(ProductImage);


        closeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog.dismiss();
            }
        });

        openDialog.show();
    }


    /**
     * Sends the same location request but adds the stored customer id. It records only whether the
     * request succeeded, in locationStatus, instead of opening a screen.
     */
    public void get_locations() {
        API api = APIClient.getApiNoToken();
        final SendBasicInformation customer_info = new SendBasicInformation();
        customer_info.setServerID(saveData.getPermanentServerID());
        customer_info.setCompanyID(saveData.getPermanentCompanyID());
        customer_info.setCustomerID(saveData.getPermanentCustomerID());
        customer_info.setKey(Links.Secretkey);
        Call<Model_CompanyLocations> call = api.get_My_Locations(customer_info);
        call.enqueue(new Callback<Model_CompanyLocations>() {
            @Override
            public void onResponse(Call<Model_CompanyLocations> call, Response<Model_CompanyLocations> response) {

                Log.d("Locationresponse:", "" + gson.toJson(response.body()));

                // The && stops at a null body, so getStatus is never called on null. A null body
                // and a status that serializes to 0 both set false.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null") && !gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {
                    locationStatus = true;
                } else {
                    locationStatus = false;
                }
            }

            @Override
            public void onFailure(Call<Model_CompanyLocations> call, Throwable t) {

            }
        });
    }
}
