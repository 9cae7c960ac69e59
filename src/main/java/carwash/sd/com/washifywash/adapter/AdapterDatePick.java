/*
 * Lists the time slots of one day as RecyclerView rows, each with its display time and a schedule
 * button. Tapping a row's button opens Activity_Schedule_Appointments_Details with the bundle from
 * the constructor, the slot's start and end, its display time and the day's date label. The end
 * time comes from the slot's getEnd, which is given the total_time string held in that bundle.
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
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.Activity_Schedule_Appointments_Details;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.ModelPickDateData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class AdapterDatePick extends RecyclerView.Adapter<AdapterDatePick.ViewHolder> {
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
     * The list is held by reference, so changes to it show once the caller notifies the adapter.
     */
    public AdapterDatePick(Activity activity, Context mContext, List<ModelPickDateData> feedItemList, Bundle extra_info, String date_string) {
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
        // The listener is set again on every bind because holders are recycled across positions.
        // The captured position picks the slot, and the list is read at click time.
        holder.schedule_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, Activity_Schedule_Appointments_Details.class);
                // The whole bundle is nested under extra_info, and the slot values go beside it as
                // top-level extras, which leaves the bundle itself unchanged.
                i.putExtra("extra_info",extra_info);
                i.putExtra("start_time",feedItemList.get(position).getStart());
                i.putExtra("end_time",feedItemList.get(position).getEnd(extra_info.getString("total_time")));
                i.putExtra("time_display",feedItemList.get(position).getDisplayTime());
                i.putExtra("date_display",date_string);
                activity.startActivity(i);
            }
        });

        holder.time_txt.setText(feedItemList.get(position).getDisplayTime());
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return (null != feedItemList ? feedItemList.size() : 0);
    }
}
