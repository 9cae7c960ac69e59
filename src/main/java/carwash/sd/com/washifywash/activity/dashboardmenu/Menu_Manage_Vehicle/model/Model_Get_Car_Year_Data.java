/*
 * One key/value entry of the year list. The JSON keys are the lower-case "key" and the capitalised
 * "Value", and Gson matches each letter for letter.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Get_Car_Year_Data {

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("Value")
    @Expose
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
