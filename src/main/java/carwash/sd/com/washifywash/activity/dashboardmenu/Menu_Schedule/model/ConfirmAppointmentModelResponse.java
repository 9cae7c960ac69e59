/*
 * Reply to an appointment confirmation. Gson keeps only "Status", as text, and ignores any other
 * keys in the JSON.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfirmAppointmentModelResponse {

    @SerializedName("Status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
