/*
 * Binds a list of Model_Get_Car_Data records to rows of the structure_car_unlimited layout in a
 * RecyclerView. onCreateViewHolder inflates a row, and ViewHolder looks up its views once.
 * onBindViewHolder then fills them for position i, passing each text through check_string so that
 * null, empty or "null" values show as "No Data". Tapping the row's image opens showImage with the
 * plate image URL, and the edit button starts Activity_Manage_Unlimited_Edit with the record's
 * fields as intent extras. The list given to the constructor is held as is, so changes to it show
 * only after the adapter is notified.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.Activity_Manage_Unlimited_Edit;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Get_Car_Data;
import carwash.sd.com.washifywash.utils.ItemClickListener;
import carwash.sd.com.washifywash.utils.SaveData;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class Adapter_cars extends RecyclerView.Adapter<Adapter_cars.ViewHolder> {

    /**
     * Backing list read by every bind and by the image click; a null list makes getItemCount
     * return 0.
     */
    private List<Model_Get_Car_Data> feedItemList;
    /**
     * Owner of the full-size image dialog in showImage, while mContext serves Glide and the start
     * of the edit screen.
     */
    private Activity activity;
    private Context mContext;


    Gson gson;
    SaveData saveData;

    public Adapter_cars(Context context,Activity activity, List<Model_Get_Car_Data> feedItemList) {
        this.activity = activity;
        this.feedItemList = feedItemList;
        mContext = context;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false, because RecyclerView adds the row to its parent
        // itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.structure_car_unlimited, viewGroup, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        // Captured at bind time and used by the edit button, so the intent carries this record's
        // fields.
        final Model_Get_Car_Data feedItem = feedItemList.get(i);


        // Replaces the holder's listener on every bind. The listener does nothing, but
        // ViewHolder.onClick needs a non-null one, and row taps and long presses land here.
        viewHolder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {

            }
        });

        // For "Toyota/Camry/ABC123" the parts are [Toyota, Camry, ABC123], so the plate shows
        // "ABC123" and the name shows "Camry Toyota", with part 1 before part 0. A null vehicle
        // becomes "No Data", a single part, so both views fall back to "No Data".
        String item = check_string(feedItemList.get(i).getVehicle());
        List<String> vehicle_parts = Arrays.asList(item.split("/"));

        viewHolder.rfid.setText(check_string(feedItemList.get(i).getRfidTag()));

        // split drops trailing empty strings, so text made only of slashes, such as "///", gives
        // no parts and takes this branch.
        if(vehicle_parts.isEmpty()){
            viewHolder.plate.setText("No Data");
            viewHolder.vehicle_name.setText("No Data");
        }
        else{

            // With fewer than three parts, get(2) throws and the catch shows "No Data", so a
            // recycled row does not keep the text of the car it showed before.
            try{
                viewHolder.plate.setText(check_string(vehicle_parts.get(2)));
            } catch (Exception e){
                viewHolder.plate.setText("No Data");
                e.printStackTrace();
            }
            try{
                viewHolder.vehicle_name.setText(check_string(vehicle_parts.get(1))+" "+check_string(vehicle_parts.get(0)));
            } catch (Exception e){
                viewHolder.vehicle_name.setText("No Data");
                e.printStackTrace();
            }

        }

        viewHolder.next_paymentdate.setText(check_string(feedItemList.get(i).getNextPaymentDate()));
        viewHolder.status.setText(check_string(feedItemList.get(i).getVehicleStatus()));
        viewHolder.name.setText(check_string(feedItemList.get(i).getServiceName()));


        // The image loads only for a non-null, non-empty URL. Otherwise the view drops the image
        // a recycled row may still hold.
        if(feedItemList.get(i).getLicensePlateImageUrl() != null && !feedItemList.get(i).getLicensePlateImageUrl().equalsIgnoreCase("")){

            // Glide shows empty_drawwable while loading and on error, and crops the image to fill
            // the view.
            Glide.with(mContext).load(feedItemList.get(i).getLicensePlateImageUrl()).
                    placeholder(R.drawable.empty_drawwable).error(R.drawable.empty_drawwable).centerCrop().into(viewHolder.ImageVehicle);
        } else {
            Glide.clear(viewHolder.ImageVehicle);
        }





        // Reads the URL from the list when the click happens, so it reflects whatever sits at
        // position i at that moment.
        viewHolder.ImageVehicle.setOnClickListener(new View.OnClickListener(
        ) {
            @Override
            public void onClick(View v) {
               showImage(feedItemList.get(i).getLicensePlateImageUrl());
            }
        });




        viewHolder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent infoIntent = new Intent(mContext, Activity_Manage_Unlimited_Edit.class);
                    infoIntent.putExtra("from","adapter");
                    infoIntent.putExtra("vehicle_customer_id",check_string(feedItem.getCustomerID()));
                    infoIntent.putExtra("vehicle_next_payment_date",check_string(feedItem.getNextPaymentDate()));
                    infoIntent.putExtra("vehicle_rfid_tag",check_string(feedItem.getRfidTag()));
                    infoIntent.putExtra("vehicle_service_id",check_string(feedItem.getServiceID()));
                    infoIntent.putExtra("vehicle_service_name",check_string(feedItem.getServiceName()));
                    infoIntent.putExtra("vehicle_status",check_string(feedItem.getVehicleStatus()));
                    infoIntent.putExtra("vehicle_vehicle",check_string(feedItem.getVehicle()));
                    infoIntent.putExtra("vehicle_vehicle_id",check_string(feedItem.getVehicleID()));
                    // The next payment date goes out under two keys with the same value.
                    infoIntent.putExtra("vehicle_next_payment_date_on_renew_or_extend",check_string(feedItem.getNextPaymentDate()));
                    // NEW_TASK lets startActivity work when mContext is not an Activity context.
                    infoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(infoIntent);

            }
        });



}



    /**
     * Holds the row's views, found once per inflated row. It forwards taps and long presses to the
     * ItemClickListener set by setClickListener, with a flag that tells the two apart.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView year, rfid, plate, vehicle_name, next_paymentdate, status, name;
        private ItemClickListener clickListener;
        ImageView ImageVehicle;
        Button btn_edit;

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

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // Needs setClickListener to have run first; onBindViewHolder does that on each bind.
            clickListener.onClick(view, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            clickListener.onClick(view, getPosition(), true);
            // Returning true consumes the long press, so no plain click follows it.
            return true;
        }
    }


    /**
     * Maps null, empty or the literal text "null" to "No Data" and returns any other string
     * unchanged. For example, check_string("null") gives "No Data" and check_string("ABC") gives
     * "ABC".
     */
    private String check_string(String string){

        String string_send = string;

        if(string == null || TextUtils.equals(string,"null") || TextUtils.isEmpty(string) || string.equalsIgnoreCase("")){
            string_send = "No Data";
        }

        return string_send;
    }



    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }


    /**
     * Shows an untitled dialog with a transparent background whose content is a blank ImageView
     * filling the window; nothing is loaded into it.
     */
    public void showImage2(){
        Dialog builder = new Dialog(mContext);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //noinspection ConstantConditions
        builder.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                //nothing;
            }
        });

        ImageView imageView = new ImageView(mContext);
        builder.addContentView(imageView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        builder.show();
    }


    /**
     * Opens a full-screen dialog from image_layout and loads Url into dialogimage with Glide,
     * showing the logo drawable while loading and on error. Tapping the closeimage view dismisses
     * the dialog.
     */
    public void showImage(String Url){
        final Dialog openDialog;
        openDialog = new Dialog(activity);
        openDialog.setContentView(R.layout.image_layout);



        // Copies the window's current attributes first, so only width, height and gravity change
        // when they are set back.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(openDialog.getWindow().getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        openDialog.getWindow().setAttributes(lp);

        openDialog.setTitle("Custom Dialog Box");

        ImageView closeimage = (ImageView) openDialog.findViewById(R.id.closeimage);
        ImageView ProductImage = (ImageView) openDialog.findViewById(R.id.dialogimage);

        Glide.with(mContext).load(Url).placeholder(R.drawable.logo).error(R.drawable.logo).into(ProductImage);


        closeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog.dismiss();
            }
        });

        //now that the dialog is set up, it's time to show it
        openDialog.show();

    }
}
