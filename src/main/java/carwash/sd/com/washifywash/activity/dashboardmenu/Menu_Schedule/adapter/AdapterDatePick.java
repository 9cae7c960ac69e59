/*
 * Shows a list of time slots, one row per ModelPickDateData entry, each with its display time and
 * a schedule button. Tapping a row's button opens Activity_Schedule_Appointments_Details. It
 * passes on the booking bundle the adapter was built with, the chosen day's text, and the slot's
 * start time, end time and display time. The list and bundle are only read on each bind and click,
 * never changed.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.adapter;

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
    Gson gson;
    ActivityScheduleImplements manager;
    Activity activity;
    Context mContext;
    List<ModelPickDateData> selected_services = new ArrayList<>();
    Bundle extra_info;
    String date_string;



    /**
     * extra_info goes unchanged to the details screen and must hold a "total_time" string, because
     * each click reads it to get the slot's end time. date_string is the text for the chosen day,
     * sent on as "date_display".
     */
    public AdapterDatePick(Activity activity, Context mContext, List<ModelPickDateData> feedItemList,
                           Bundle extra_info, String date_string) {

        this.feedItemList = feedItemList;
        this.activity = activity;
        this.extra_info = extra_info;
        this.date_string = date_string;
        gson = new GsonBuilder().create();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.structure_time_picker, parent, false);

        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The listener is replaced on every bind, so a recycled holder's button opens the slot of
        // the row it currently shows.
        holder.schedule_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, Activity_Schedule_Appointments_Details.class);
                intent.putExtra("extra_info",extra_info);
                intent.putExtra("start_time",feedItemList.get(position).getStart());
                // getEnd is given the booking's "total_time" from extra_info to produce the end
                // time, so extra_info must be non-null by the time a button is tapped.
                intent.putExtra("end_time",feedItemList.get(position).getEnd(extra_info.getString("total_time")));
                intent.putExtra("time_display",feedItemList.get(position).getDisplayTime());
                intent.putExtra("date_display",date_string);
                activity.startActivity(intent);
            }
        });
        holder.time_txt.setText(feedItemList.get(position).getDisplayTime());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return (null != feedItemList ? feedItemList.size() : 0);
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView time_txt;
        Button schedule_btn;



        public ViewHolder(View itemView) {
            super(itemView);



            time_txt = (TextView) itemView.findViewById(R.id.time_pick);
            schedule_btn = (Button) itemView.findViewById(R.id.schedule_btn);


        }
    }


}
