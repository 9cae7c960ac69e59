/*
 * Lists one day's time slots as RecyclerView rows, each with its display time and a schedule
 * button. When a row is tapped, its start, end and display time and the date label are written as
 * keys into the bundle given to the constructor. That bundle is then sent alone to
 * ActivityScheduleAppointmentsDetailsEdit under extra_info, so the next screen finds every value
 * in one bundle.
 */
package carwash.sd.com.washifywash.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.ActivityScheduleImplements;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.ModelPickDateData;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule_Edit.ActivityScheduleAppointmentsDetailsEdit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class AdapterDatePickEdit extends RecyclerView.Adapter<AdapterDatePickEdit.ViewHolder> {
    private List<ModelPickDateData> feedItemList;
    public static Boolean can_pick = false;
    Activity activity;
    Context mContext;
    Bundle extra_info;
    String date_string;
    ActivityScheduleImplements manager;
    Gson gson;
    List<ModelPickDateData> selected_services = new ArrayList<>();

    /**
     * extra_info is the caller's own bundle object, held by reference, so the keys written on
     * click also appear in the bundle the caller holds.
     */
    public AdapterDatePickEdit(Activity activity, Context mContext, List<ModelPickDateData> feedItemList, Bundle extra_info, String date_string) {
        this.feedItemList = feedItemList;
        this.activity = activity;
        this.extra_info = extra_info;
        this.date_string = date_string;
        this.gson = new GsonBuilder().create();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.structure_time_picker, viewGroup, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView time_txt;
        Button schedule_btn;
        public ViewHolder(View view) {
            super(view);
            time_txt = (TextView) view.findViewById(R.id.time_pick);
            schedule_btn = (Button) view.findViewById(R.id.schedule_btn);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The listener is bound again for each recycled holder, so the button always uses the
        // row's current position and reads the list at click time.
        holder.schedule_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, ActivityScheduleAppointmentsDetailsEdit.class);
                // the picked slot is written into the shared extras bundle before it is passed on
                extra_info.putString("start_time",feedItemList.get(position).getStart());
                // end_time is derived from total_time, which is never written here, so it is
                // always the caller's value.
                extra_info.putString("end_time",feedItemList.get(position).getEnd(extra_info.getString("total_time")));
                extra_info.putString("time_display",feedItemList.get(position).getDisplayTime());
                // Repeated taps overwrite these four keys, so the bundle holds only the last slot
                // picked.
                extra_info.putString("date_display",date_string);

                i.putExtra("extra_info",extra_info);
                activity.startActivity(i);
            }
        });

        holder.time_txt.setText(feedItemList.get(position).getDisplayTime());
    }
    @Override
    public int getItemCount() {
        // Zero rows when the list is null.
        return (null != feedItemList ? feedItemList.size() : 0);
    }
}
