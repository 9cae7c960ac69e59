/*
 * Gson target for a discount reply: "Data" fills the list of DiscountModelData and "Status" stays
 * a string. Either is null when its key is missing.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscountModelResponse {

    @SerializedName("Data")
    @Expose
    private List<DiscountModelData> data;

    @SerializedName("Status")
    @Expose
    private String status;

    public List<DiscountModelData> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
