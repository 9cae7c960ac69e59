/*
 * Turns the list passed to the constructor into RecyclerView rows. onCreateViewHolder inflates
 * structure_available_wash_book without attaching it to the parent, and the ViewHolder looks up
 * the three text views once per row. onBindViewHolder then fills them from the item at that
 * position each time a row is shown or reused. The list reference is stored as given and read on
 * every bind and count, so it must not change size unless the adapter is notified.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Available_Washes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Available_Washes.model.AvaiableWashifyBooks_Data;

import java.util.List;

/**
 * Rows of the wash books the customer holds: name, washes left and price. A list not loaded yet
 * shows no rows.
 */
public class Available_Wash_Book_Adapter extends RecyclerView.Adapter<Available_Wash_Book_Adapter.ViewHolder> {

    private Context mContext;
    private List<AvaiableWashifyBooks_Data> feedItemList;

    public Available_Wash_Book_Adapter(Context context, List<AvaiableWashifyBooks_Data> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.structure_available_wash_book, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AvaiableWashifyBooks_Data feedItem = feedItemList.get(position);
        holder.wash_name.setText(feedItem.getWashbookName());
        // The count and the price are appended as they come, with no formatting or rounding: 5
        // gives "5 washes" and a price of 12.5 gives "$12.5".
        holder.wash_number.setText(feedItem.getNumberOfWashes() + " washes");
        holder.wash_price.setText("$" + feedItem.getPrice());
    }

    @Override
    public int getItemCount() {
        return feedItemList == null ? 0 : feedItemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView wash_name, wash_number, wash_price;

        ViewHolder(View itemView) {
            super(itemView);
            wash_name = (TextView) itemView.findViewById(R.id.wash_name);
            wash_number = (TextView) itemView.findViewById(R.id.wash_number);
            wash_price = (TextView) itemView.findViewById(R.id.wash_price);
        }
    }
}
