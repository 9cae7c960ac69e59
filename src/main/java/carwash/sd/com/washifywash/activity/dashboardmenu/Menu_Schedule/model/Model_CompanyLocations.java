/*
 * Gson target for the company's locations. Status here is an Integer, so it compares as the number
 * 1 rather than the text "1", and it is null when the key is missing.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_CompanyLocations {

    @SerializedName("Data")
    @Expose
    private List<Model_CompanyLocations_Data> data;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("Status")
    @Expose
    private Integer status;

    public List<Model_CompanyLocations_Data> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }
}
