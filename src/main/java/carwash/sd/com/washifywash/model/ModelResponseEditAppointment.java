/*
 * Gson reply wrapping the Data array of appointment records; getData returns null when the JSON
 * has no Data field.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelResponseEditAppointment {

    @SerializedName("Data")
    @Expose
    private List<ModelResponseEditAppointmentData> data;

    public List<ModelResponseEditAppointmentData> getData() {
        return data;
    }
}
