/*
 * Gson reply with a list of Get_Wash_Book_Model_Data entries and a message; it has no Status
 * field, so Gson skips any Status key in the JSON.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Buy_Washes.model.Get_Wash_Book_Model_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_Get_Wash_Book {

    @SerializedName("Data")
    @Expose
    private List<Get_Wash_Book_Model_Data> data;

    @SerializedName("Message")
    @Expose
    private String message;

    public List<Get_Wash_Book_Model_Data> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
