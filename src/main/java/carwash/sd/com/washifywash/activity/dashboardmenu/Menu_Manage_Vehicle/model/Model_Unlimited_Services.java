/*
 * Holds the Data, Message and Status values that Gson reads from an unlimited-services response,
 * with plain getters and setters and no logic.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_Unlimited_Services {
    /**
     * Data stays null when the JSON has no "Data" key, so getData returns null rather than an
     * empty list.
     */
    @SerializedName("Data")
    @Expose
    private List<Model_Unlimited_Services_Data> data = null;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Status")
    @Expose
    private String status;

    public List<Model_Unlimited_Services_Data> getData() {
        return data;
    }

    public void setData(List<Model_Unlimited_Services_Data> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
