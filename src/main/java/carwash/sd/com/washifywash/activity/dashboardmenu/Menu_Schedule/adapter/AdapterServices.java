/*
 * Lists schedulable services, each with a name, a dollar price and an add/remove button, and keeps
 * the customer's chosen services in selected_services. Each tap changes that selection under a
 * per-type rule driven by the isOnly flag. The whole list then goes to the
 * ActivityScheduleImplements manager through sendScheduleServices, and all rows are redrawn so
 * every button shows Add or Remove for the new selection. Taps are accepted only while the static
 * can_pick flag is true; otherwise a toast asks for a car type first.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.ActivityScheduleImplements;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.ModelGetServicesScheduleData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class AdapterServices extends RecyclerView.Adapter<AdapterServices.ViewHolder> {

    private List<ModelGetServicesScheduleData> feedItemList;
    /**
     * Static, so it is shared by every instance, and each new adapter's constructor overwrites it
     * for all of them.
     */
    public static Boolean can_pick = false;
    Gson gson;
    ActivityScheduleImplements manager;
    Context mContext;
    List<ModelGetServicesScheduleData> selected_services = new ArrayList<>();


    public AdapterServices(Context context, List<ModelGetServicesScheduleData> feedItemList, Boolean can_pick,
                           ActivityScheduleImplements manager) {

        this.feedItemList = feedItemList;
        this.mContext = context;
        this.manager = manager;
        AdapterServices.can_pick = can_pick;
        gson = new GsonBuilder().create();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.schedule_services_structure, parent, false);

        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The button's look and label come only from membership in selected_services. The click
        // handler later reads that label back to choose between adding and removing, so the two
        // must stay in step.
        if (selected_services.contains(feedItemList.get(position))) {
            holder.add_subscription.setBackground(mContext.getResources().getDrawable(R.drawable.button_remove_service));
            holder.add_subscription.setText("Remove");
        } else {
            holder.add_subscription.setBackground(mContext.getResources().getDrawable(R.drawable.button_add_service));
            holder.add_subscription.setText("+Add");
        }

        holder.service_name.setText(feedItemList.get(position).getServiceName());
        // The price is shown as received, with only a dollar sign in front and no number
        // formatting.
        holder.service_price.setText("$" + feedItemList.get(position).getPrice());

        holder.add_subscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (can_pick) {

                    // The label is compared case-insensitively, so the "+Add" set in
                    // onBindViewHolder matches; any other label, such as "Remove", takes the
                    // removal branch.
                    if (holder.add_subscription.getText().toString().toLowerCase().equalsIgnoreCase("+add")) {

                        // A service whose isOnly is "1" replaces every selected service of the
                        // same service type. Example: with [A(wash, isOnly 1), B(wax, 0)]
                        // selected, tapping C(wash, 1) removes A and leaves [B, C].
                        if (feedItemList.get(position).getIsOnly().equalsIgnoreCase("1")) {
                            if(selected_services.size() < 1 ){
                                selected_services.add(feedItemList.get(position));
                            }else {
                                // Walking from the end keeps the indices of entries not yet
                                // visited valid while entries are removed.
                                for(int i=selected_services.size()-1; i>=0; i--){
                                    if(selected_services.get(i).getServiceType().equalsIgnoreCase(feedItemList.get(position).getServiceType())){
                                        selected_services.remove(selected_services.get(i));
                                    }
                                }
                                selected_services.add(feedItemList.get(position));
                            }

                        } else {
                            // A non-exclusive service removes only exclusive (isOnly "1") services
                            // of its own type, and it may sit beside other non-exclusive ones.
                            // Example: with [C(wash, 1)] selected, tapping D(wash, 0) gives [D];
                            // tapping E(wash, 0) next gives [D, E].
                            if(selected_services.size() < 1 ){
                                selected_services.add(feedItemList.get(position));
                            }else {
                                for(int i=0; i<selected_services.size(); i++){
                                    if(selected_services.get(i).getServiceType().equalsIgnoreCase(feedItemList.get(position).getServiceType())){
                                        if(selected_services.get(i).getIsOnly().equalsIgnoreCase("1")) {
                                            selected_services.remove(selected_services.get(i));
                                        }
                                    }
                                }
                                selected_services.add(feedItemList.get(position));
                            }
                        }

                        // The manager gets the same list instance the adapter keeps changing, and
                        // the full redraw then refreshes every button's label.
                        manager.sendScheduleServices(selected_services);
                        notifyDataSetChanged();

                    } else {
                        // Removal drops just this service, whatever its type or flag.
                        selected_services.remove(feedItemList.get(position));
                        manager.sendScheduleServices(selected_services);
                        notifyDataSetChanged();
                    }

                    System.out.println("current list " + gson.toJson(selected_services));

                } else {
                    Toast.makeText(mContext, "Please select a car type first!", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView service_name;
        TextView service_price;
        Button add_subscription;


        public ViewHolder(View itemView) {
            super(itemView);

            service_name = (TextView) itemView.findViewById(R.id.service_name);
            service_price = (TextView) itemView.findViewById(R.id.service_price);
            add_subscription = (Button) itemView.findViewById(R.id.add_service);

        }
    }


}
