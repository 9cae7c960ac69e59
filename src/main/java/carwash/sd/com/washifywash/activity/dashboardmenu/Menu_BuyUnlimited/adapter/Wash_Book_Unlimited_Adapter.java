/*
 * Binds a list of unlimited-wash plans to RecyclerView rows and skips the list's first entry. Each
 * row shows a plan's name, its price and a description that can be expanded. A tap on the row or
 * on its Buy button goes from the ViewHolder to the ItemClickListener set in onBindViewHolder. A
 * signed-in, verified customer is then sent to Activity_Buy_Unlimited_Detail with the plan's
 * values as extras, and anyone else gets a sign-in alert. buy_wash posts a purchase through
 * Retrofit using fields shared across the adapter: saveData, gson and costum_dialog, which
 * onBindViewHolder sets, and dialog, which loading() sets.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_BuyUnlimited.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_BuyUnlimited.Activity_Buy_Unlimited_Detail;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Unlimited_Services_Data;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.Buy_Wash_Model;
import carwash.sd.com.washifywash.model.Model_Response_Buy_Wash;
import carwash.sd.com.washifywash.model.model_data.Buy_Wash_Model_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.ItemClickListener;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Wash_Book_Unlimited_Adapter extends RecyclerView.Adapter<Wash_Book_Unlimited_Adapter.ViewHolder> {
    Gson gson;
    String ApiKey;
    /**
     * Caches the row's views and sends taps on the row, Buy and More Info to one ItemClickListener
     * along with the adapter position. A long press passes isLongClick as true. onBindViewHolder
     * later replaces the More Info listener, so after binding that button no longer reaches the
     * item listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener{
        TextView wash_price,wash_name,otherInfo;
        Button Buy,MoreInfo;
        ExpandableRelativeLayout expandableLayout;
        // True while this row's section is collapsed, so the next More Info tap expands it.
        boolean visibility;
        private ItemClickListener clickListener;
        public ViewHolder(View itemView) {
            super(itemView);
            wash_price = (TextView) itemView.findViewById(R.id.wash_price);
            otherInfo = (TextView) itemView.findViewById(R.id.other_info);
            wash_name = (TextView) itemView.findViewById(R.id.wash_name);
            Buy = (Button) itemView.findViewById(R.id.buy_now);
            MoreInfo = (Button) itemView.findViewById(R.id.more_info);
            expandableLayout = (ExpandableRelativeLayout) itemView.findViewById(R.id.expandableLayout);
            Buy.setOnClickListener(this);
            MoreInfo.setOnClickListener(this);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }
        public void setClickListener(ItemClickListener itemClickListener) {

            this.clickListener = itemClickListener;

        }

        @Override

        public void onClick(View view) {

            // Relies on clickListener having been set. onBindViewHolder sets it on every bind, so
            // a recycled holder calls the listener of the row it was last bound to.
            clickListener.onClick(view, getPosition(), false);

        }

        @Override

        public boolean onLongClick(View view) {

            // Returning true consumes the long press, so no normal click follows it.
            clickListener.onClick(view, getPosition(), true);

            return true;

        }
    }

    private List<Model_Unlimited_Services_Data> feedItemList;
    private Context mContext;
    Costum_Dialog costum_dialog;
    SaveData saveData;
    private Dialog dialog;
    Typeface custom_font;


    public Wash_Book_Unlimited_Adapter(Context context, List<Model_Unlimited_Services_Data> feedItemList) {
        this.feedItemList = feedItemList;
        mContext = context;
    }

    @Override
    public Wash_Book_Unlimited_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.structure_buy_unlimited, viewGroup, false);
        return new Wash_Book_Unlimited_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Wash_Book_Unlimited_Adapter.ViewHolder holder, int position) {

        // These helpers are rebuilt on every bind and kept in adapter fields, where the click
        // listener and buy_wash read them.
        saveData = new SaveData(mContext);
        costum_dialog = new Costum_Dialog(mContext);
        gson = new GsonBuilder().create();
        final Model_Unlimited_Services_Data data =  feedItemList.get(position);
        // the first list entry is skipped, so each row shows the next item
        final int finalposition = position +1;
        // The listener ignores its own position argument and reads the finalposition captured at
        // this bind, so the extras match the plan this row shows.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                if (!isLongClick){
                    //item on click

                    if (saveData.getPermanentCustomerID().equalsIgnoreCase("") || !saveData.getPermanentisVerified().equalsIgnoreCase("1")){
                        custom_alert(view);
                    }else{
                        Intent  intent = new Intent(mContext,
                                Activity_Buy_Unlimited_Detail.class);
                        intent.putExtra("sub_name",""+feedItemList.get(finalposition).getServiceName());
                        intent.putExtra("sub_price",""+feedItemList.get(finalposition).getPrice());
                        intent.putExtra("sub_id",""+feedItemList.get(finalposition).getServiceID());
                        intent.putExtra("sub_duration",""+feedItemList.get(finalposition).getUnlmitedDuration());
                        intent.putExtra("sub_tax",""+feedItemList.get(finalposition).getTax());
                        intent.putExtra("sub_total_price",""+feedItemList.get(finalposition).getTotalPrice());
                        intent.putExtra("sub_first_month_discount",""+feedItemList.get(finalposition).getFirstMonthDiscount());
                        // Also stores the first-month discount, tax and total price through
                        // SaveData, alongside the extras.
                        saveData.saveMoneyUnlimited(""+feedItemList.get(finalposition).getFirstMonthDiscount(),""+feedItemList.get(finalposition).getTax(),""+feedItemList.get(finalposition).getTotalPrice());
                        // Required to start an activity from a Context that is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        // The price is shown with a dollar sign in front of the raw value, so a price of 29.99
        // displays as $29.99.
        holder.wash_name.setText(feedItemList.get(finalposition).getServiceName());
        holder.wash_price.setText("$"+feedItemList.get(finalposition).getPrice());
        holder.otherInfo.setText(feedItemList.get(finalposition).getServiceDescription());
        holder.Buy.setText("BUY NOW");
        // Holders are recycled, so each bind resets the section to collapsed, the label to More
        // Info and visibility to true. Without this, a reused holder would keep the expanded state
        // of its previous row.
        holder.expandableLayout.collapse();
        holder.visibility = true;
        holder.MoreInfo.setText("More Info");

        // Replaces the listener that the ViewHolder constructor attached, so this button toggles
        // the section instead of calling the item listener. Each tap swaps the label and flips
        // visibility, so taps alternate between the two branches.
        holder.MoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.visibility){
                    holder.expandableLayout.expand();
                    holder.expandableLayout.toggle();
                    holder.MoreInfo.setText("Less Info");
                    holder.visibility = false;
                }else{
                    holder.expandableLayout.collapse();
                    holder.expandableLayout.toggle();
                    holder.MoreInfo.setText("More Info");
                    holder.visibility = true;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns one less than the list size to match the position + 1 offset. For example, 4
        // plans give 3 rows, and positions 0 to 2 show plans 1 to 3. A null list gives 0 rows.
        return (null != feedItemList ? feedItemList.size() - 1 : 0);
    }

    /**
     * Shows an indeterminate Purchasing progress dialog on the root view's context and keeps it in
     * dialog, which both buy_wash callbacks dismiss.
     */
    private void loading(View view){
         dialog = new MaterialDialog.Builder(view.getRootView().getContext())
                .title("Purchasing")
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }
    /**
     * buy_wash copies these values into the request as they stand when it runs.
     */
    String price,tax,withouttaxprice;
    String servicename;
    String serviceid;
    String sortingorder;
    String washnumber;
    String washbooktype;
    String washbooktypeid;
    int id_category;

    /**
     * Builds a washbook purchase from the fields above plus the saved company, customer and server
     * IDs and Links.Secretkey, then sends it asynchronously through the no-token API client. The
     * customer ID goes through Integer.parseInt, so an empty or non-numeric ID throws
     * NumberFormatException before any request is made.
     */
    private  void buy_wash(){
        Buy_Wash_Model_Data wash_details = new Buy_Wash_Model_Data();
        wash_details.setCompanyID(saveData.getPermanentCompanyID());
        wash_details.setCustomerID(Integer.parseInt(saveData.getPermanentCustomerID()));
        wash_details.setPrice(price);
        wash_details.setServiceID(serviceid);
        wash_details.setServiceName(servicename);
        wash_details.setSortingOrder(sortingorder);
        wash_details.setTax(tax);
        wash_details.setWashBookType(washbooktype);
        wash_details.setWashBookTypeID(washbooktypeid);
        wash_details.setWashNumber(washnumber);
        wash_details.setWithoutTaxPrice(withouttaxprice);

        Buy_Wash_Model buy_wash = new Buy_Wash_Model();
        buy_wash.setServerID(saveData.getPermanentServerID());
        buy_wash.setWashbookDetail(wash_details);
        buy_wash.setKey(Links.Secretkey);

        gson.toJson(buy_wash);

        API api = APIClient.getApiNoToken();
        Call<Model_Response_Buy_Wash> call = api.buyWash(buy_wash);

        call.enqueue(new Callback<Model_Response_Buy_Wash>() {
            @Override
            public void onResponse(Call<Model_Response_Buy_Wash> call, Response<Model_Response_Buy_Wash> response) {
                // The progress dialog is dismissed first in both callbacks, so loading() must have
                // created it beforehand.
                dialog.dismiss();
                if (!(response.body().toString().isEmpty())) {
                    // A status of "1" (compared without regard to case) means success and opens
                    // MainMenu. Any other status shows the server's message in a warning dialog.
                    if (response.body().getStatus().toString().equalsIgnoreCase("1")) {
                        Intent intent = new Intent(mContext, MainMenu.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }else{
                        costum_dialog.warningDialog("",response.body().getMessage().toString());
                    }
                }else{
                    costum_dialog.warningDialog("","An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_Response_Buy_Wash> call, Throwable t) {
                // A failed call only closes the progress dialog, and the user sees no message.
                dialog.dismiss();
            }

        });
    }

    /**
     * Shown to users who are not signed in or not verified. The OK handler is empty, so pressing
     * it just closes the alert.
     */
    public void custom_alert(View view){
        AlertDialog.Builder alertbox = new AlertDialog.Builder(view.getRootView().getContext());
        alertbox.setMessage("Please login or sign up to use this feature");
        alertbox.setTitle("Info");
        alertbox.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
        alertbox.show();
    }

}
