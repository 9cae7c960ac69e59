/*
 * Request body for asking about time slots. Each setter fills one field, and Gson writes it under
 * the key in its @SerializedName, with "key" in lower case. There are no getters. Fields never set
 * stay null and, with Gson's default settings, are left out of the JSON.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelSendTimeSchedule {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("Date")
    @Expose
    private String date;

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("LocationID")
    @Expose
    private String locationID;

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    /**
     * Date and Time go as free text; this class sets no format for them.
     */
    @SerializedName("Time")
    @Expose
    private String time;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
