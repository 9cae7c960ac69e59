/*
 * Gson fills this from the wash-book reply: the "Data" array becomes the list of books and
 * "Status" stays text, so callers compare it with the string "1".
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Available_Washes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvaiableWashifyBooks {

    @SerializedName("Data")
    @Expose
    private List<AvaiableWashifyBooks_Data> data;

    @SerializedName("Status")
    @Expose
    private String status;

    public List<AvaiableWashifyBooks_Data> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
