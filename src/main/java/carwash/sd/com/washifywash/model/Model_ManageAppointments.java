/*
 * Gson reply wrapping only the Data list of appointment entries, which is null when the JSON has
 * no Data.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_ManageAppointments {

    @SerializedName("Data")
    @Expose
    private List<Model_ManageAppointments_Data> data;

    public List<Model_ManageAppointments_Data> getData() {
        return data;
    }
}
