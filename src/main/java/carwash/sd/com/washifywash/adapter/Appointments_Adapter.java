/*
 * Binds a list of appointment records into rows showing vehicle, date, time, service and status,
 * each with a cancel and an edit button. Cancel asks for confirmation in an AlertDialog, then
 * cancel_appointments posts the appointment ID and the stored server ID through the API client. On
 * a success-looking reply it removes the row from the shared list and redraws. Edit hands the
 * row's fields to ActivityScheduleTimeEdit as intent extras. saveData and gson are only created in
 * onBindViewHolder, so cancel_appointments depends on a row having been bound first.
 */
package carwash.sd.com.washifywash.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule_Edit.ActivityScheduleTimeEdit;
import carwash.sd.com.washifywash.model.ModelCancelAppointment;
import carwash.sd.com.washifywash.model.ModelCancelAppointment_Response;
import carwash.sd.com.washifywash.model.Model_ManageAppointments_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.ItemClickListener;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Appointments_Adapter extends RecyclerView.Adapter<Appointments_Adapter.ViewHolder>{
    /**
     * Used as the dialog owner and to start the edit screen; mContext is used only to build
     * SaveData.
     */
    Activity activity;
    Typeface custom_font;
    int id_category;
    String ApiKey;
    Gson gson;
    SaveData saveData;
    private Context mContext;
    private List<Model_ManageAppointments_Data> feedItemList;

    /**
     * The list is stored by reference, so rows removed after a cancel also disappear from the
     * caller's list.
     */
    public Appointments_Adapter(Activity activity, Context context, List<Model_ManageAppointments_Data> feedItemList) {
        this.feedItemList = feedItemList;
        this.activity = activity;
        this.mContext = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.structure_appointments, parent, false);

        return new ViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Rebuilt on every bind; cancel_appointments reads saveData for the server ID and gson to
        // inspect the reply, so both must exist before any cancel runs.
        saveData = new SaveData(mContext);
        gson = new GsonBuilder().create();
        final Model_ManageAppointments_Data feedItem = feedItemList.get(position);


        // The listener does nothing, but it must be set: ViewHolder forwards every tap and long
        // press to it without a null check.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int pos, boolean isLongClick) {
            }
        });

        // Slashes in the vehicle name become spaces, so "Honda/Civic" is shown as "Honda Civic".
        holder.txt_car_model.setText(feedItemList.get(position).getVehicleName().replaceAll("/", " "));
        holder.data_date.setText(feedItemList.get(position).getAppointmentDate());
        holder.data_time.setText(feedItemList.get(position).getTime());
        holder.data_service.setText(feedItemList.get(position).getServiceName());
        holder.data_status.setText(feedItemList.get(position).getStatus());
        // The same status value fills both data_status and subscription_lvl.
        holder.subscription_lvl.setText(feedItem.getStatus());

        holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /**
                 * Alert confirmation
                 * */

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                /**
                                 * Action for "Yes"Button
                                 * */
                                String AppointId = feedItemList.get(position).getAppointmentID();
                                // Reads the ID from the list at click time, while position still
                                // names this row.
                                cancel_appointments(AppointId, position);

                            case DialogInterface.BUTTON_NEGATIVE:
                                /**
                                 * Action for "NO"
                                 * */
                                break;

                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogThemeProgress);
                // Both buttons share one listener, which tells them apart by the which value
                // passed to the switch.
                builder.setMessage("Are you sure you want to cancel?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });
        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /**
                 *Go to edits Activity
                 * */
                Intent mIntent = new Intent(activity , ActivityScheduleTimeEdit.class  );
                // The keys are plain strings, and the edit screen must read the values under
                // exactly these names.
                mIntent.putExtra("vehicle_name", feedItem.getVehicleName());
                mIntent.putExtra("total_time", feedItem.getTime());
                mIntent.putExtra("appointment_id", feedItem.getAppointmentID().toString());
                mIntent.putExtra("location_id", feedItem.getLocationID().toString());
                mIntent.putExtra("comment", feedItem.getComment().toString());
                mIntent.putExtra("appoint_date", feedItem.getAppointmentDate().toString());
                System.out.println("data sending " + feedItem.getAppointmentDate());
                activity.startActivity(mIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    /** ================================================================================================================
     * cancel appointments
     *
     */

    public void cancel_appointments(String AppointmentId, int position) {
        API   api = APIClient.getApiNoToken();
        ModelCancelAppointment customer_info = new ModelCancelAppointment();
        customer_info.setServerID(saveData.getPermanentServerID());
        customer_info.setAppointmentID(AppointmentId);
        customer_info.setKey(Links.Secretkey);
        // The row object is taken before the request is sent, and the callback removes that object
        // rather than an index. If the list shifts while the request is in flight, the intended
        // appointment is still the one removed.
        final Model_ManageAppointments_Data canceled = feedItemList.get(position);
        Call<ModelCancelAppointment_Response> call =   api.cancel_appointment(customer_info);
        call.enqueue(new Callback<ModelCancelAppointment_Response>() {
            @Override
            public void onResponse(Call<ModelCancelAppointment_Response> call, Response<ModelCancelAppointment_Response> response) {
                Log.d("CancelAppointments", ""+gson.toJson(response.body()));
                // Gson writes a null body as the text "null". Only a body with a status other than
                // "0" removes the row.
                if(!(gson.toJson(response.body()).equalsIgnoreCase("null")) && !(gson.toJson(response.body().getStatus()).equalsIgnoreCase("0"))){
                    feedItemList.remove(canceled);
                    // Every row is rebound, so the positions captured by the click listeners match
                    // the shortened list again.
                    notifyDataSetChanged();
                } else {
                    new Costum_Dialog(activity).errorDialog("", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<ModelCancelAppointment_Response> call, Throwable t) {
                // Transport failures, such as no network, show the same error dialog as a rejected
                // cancel.
                new Costum_Dialog(activity).errorDialog("", "An error occurred");
            }
        });
    }








    /**
     * Holds the row's views and forwards row clicks and long clicks to the ItemClickListener set
     * during binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView txt_car_model , data_date, subscription_lvl, data_time , data_service, data_status;
        Button btn_cancel, btn_edit;
        private ItemClickListener clickListener;
        public ViewHolder(View itemView) {
            super(itemView);
            txt_car_model = (TextView)itemView.findViewById(R.id.txt_car_model);
            data_date = (TextView)itemView.findViewById(R.id.data_date);
            subscription_lvl = (TextView)itemView.findViewById(R.id.subscription_lvl);
            data_time = (TextView)itemView.findViewById(R.id.data_time);
            data_service = (TextView)itemView.findViewById(R.id.data_service);
            data_status = (TextView)itemView.findViewById(R.id.data_status);
            btn_cancel = (Button)itemView.findViewById(R.id.btn_cancel);
            btn_edit = (Button)itemView.findViewById(R.id.btn_edit);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's current position with isLongClick false.
            clickListener.onClick(v, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onClick(v, getPosition(), true);
            // Returning true consumes the long press, so it is not also delivered as a normal
            // click.
            return true;
        }
    }
}
