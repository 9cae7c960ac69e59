/*
 * Gson target for the schedulable services: "Data" becomes the list of
 * ModelGetServicesScheduleData and "Status" stays text. A reply without "Data" leaves the list
 * null.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelGetServicesSchedule {

    @SerializedName("Data")
    @Expose
    private List<ModelGetServicesScheduleData> data;

    @SerializedName("Status")
    @Expose
    private String status;

    public List<ModelGetServicesScheduleData> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
