/*
 * Gson reply with a list of Model_Get_Car_Data entries, a message and a numeric status.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Get_Car_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_Get_Car {

    @SerializedName("Data")
    @Expose
    private List<Model_Get_Car_Data> data;

    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * Status is an Integer here, unlike the String status of several sibling replies, so check for
     * null before unboxing it.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;

    public List<Model_Get_Car_Data> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }
}
