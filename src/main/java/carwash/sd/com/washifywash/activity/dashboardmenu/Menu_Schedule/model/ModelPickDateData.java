package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelPickDateData {

    @SerializedName("DisplayTime")
    @Expose
    private String displayTime;

    @SerializedName("Start")
    @Expose
    private String start;

    public String getDisplayTime() {
        return displayTime;
    }

    public String getStart() {
        return start;
    }
}
