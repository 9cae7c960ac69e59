/*
 * Binds past washes into rows showing the wash date, vehicle name and invoice ID. A normal tap
 * opens Activity_history_detail with the row's invoice, bill, date, status and price, plus first
 * and last names split from the customer name. Long presses reach the listener but are ignored.
 * FirstName and LastName are adapter fields shared by all rows and are overwritten on each tap.
 */
package carwash.sd.com.washifywash.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.history.Activity_history_detail;
import carwash.sd.com.washifywash.model.model_data.Model_get_history_data;
import carwash.sd.com.washifywash.utils.ItemClickListener;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    Typeface custom_font;
    int id_category;
    String ApiKey, FirstName = "n/a", LastName = "n/a";
    Gson gson;
    SaveData saveData;
    private Context mContext;
    private List<Model_get_history_data> feedItemList;

    /**
     * The context must be able to start activities; the click path adds FLAG_ACTIVITY_NEW_TASK so
     * an application context also works.
     */
    public HistoryAdapter( Context context, List<Model_get_history_data> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.structure_history_list, parent, false);

        return new ViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Rebuilt on every bind even though this adapter's click path uses neither.
        saveData = new SaveData(mContext);
        gson = new GsonBuilder().create();
        final Model_get_history_data feedItem = feedItemList.get(position);


        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int pos, boolean isLongClick) {
                if (!isLongClick) {
                    // Splits on single spaces: "John Smith" gives "John" and "Smith", "Mary Ann
                    // Lee" keeps only "Mary" and "Ann", and "Cher" has no second part.
                    String[] values = feedItem.getCustomerName().split(" ");
                    // Reset so a name part missing here does not keep a previous item's value
                    FirstName = "n/a";
                    LastName = "n/a";
                    try {

                        // An empty name still yields one element (""), so this index can fail only
                        // on an unusual split result.
                        FirstName = values[0];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // For a one-word name, indexing past the end throws; it is caught and
                        // LastName stays "n/a".
                        LastName = values[1];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent infoIntent = new Intent(mContext, Activity_history_detail.class);
                    // Prefixing "" turns the value into a String extra, so the detail screen reads
                    // it as a string whatever its source type; a null becomes the text "null".
                    infoIntent.putExtra("invoice_id", "" + feedItem.getInvoiceId());
                    infoIntent.putExtra("bill_number", "" + feedItem.getBillNumber());
                    infoIntent.putExtra("wash_date", feedItem.getWashDate());
                    infoIntent.putExtra("status", feedItem.getStatus());
                    infoIntent.putExtra("first_name", "" + FirstName);
                    infoIntent.putExtra("last_name", "" + LastName);
                    infoIntent.putExtra("total_price", feedItem.getTotalPrice());
                    // Needed when mContext is not an Activity, because starting an activity from
                    // another context requires a new task.
                    infoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(infoIntent);
                }
            }
        });

        holder.washdate.setText(feedItemList.get(position).getWashDate());
        holder.vehicle_name.setText("Vehicle: " + feedItemList.get(position).getVehicleName());
        holder.invoice_id.setText("Invoice ID: " + feedItemList.get(position).getInvoiceId());


    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }


    /**
     * Only washdate, vehicle_name and invoice_id are looked up. Taps are routed to the listener
     * installed per bind, with the current position.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView invoice_id, washdate, details, vehicle_name;
        Button buy;
        private ItemClickListener clickListener;
        public ViewHolder(View itemView) {
            super(itemView);
            washdate = (TextView)itemView.findViewById(R.id.washdate);
            vehicle_name = (TextView)itemView.findViewById(R.id.vehiclename);
            invoice_id = (TextView)itemView.findViewById(R.id.invoiceid);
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
            // Consumes the long press; the bound listener then ignores it because isLongClick is
            // true.
            return true;
        }
    }
}
