/*
 * Gson target for the year list: "Data" becomes key/value entries and "Message" the text. Either
 * one is null when its key is absent from the reply.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_Get_Car_Year {

    @SerializedName("Data")
    @Expose
    private List<Model_Get_Car_Year_Data> data;

    @SerializedName("Message")
    @Expose
    private String message;

    public List<Model_Get_Car_Year_Data> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
