/*
 * Gson target for the time slots of a picked date: "Data" holds the slots and "Status" is text.
 * Absent keys leave their field null.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelPickDate {

    @SerializedName("Data")
    @Expose
    private List<ModelPickDateData> data;

    @SerializedName("Status")
    @Expose
    private String status;

    public List<ModelPickDateData> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
