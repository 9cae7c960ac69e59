/*
 * Request wrapper that Gson turns into a JSON object holding an AppointmentDetail object and a key
 * string. The caller sets both through the setters before sending. Gson's default settings leave a
 * field out of the JSON when it is null.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelSendStoreEditAppointment {

    @SerializedName("AppointmentDetail")
    @Expose
    private ModelSendStoreEditAppointmentDetail appointmentDetail;
    /**
     * Serialized under the lowercase name "key", matching the other request wrappers.
     */
    @SerializedName("key")
    @Expose
    private String key;

    /**
     * @return The appointmentDetail
     */
    public ModelSendStoreEditAppointmentDetail getAppointmentDetail() {
        return appointmentDetail;
    }

    /**
     * @param appointmentDetail The AppointmentDetail
     */
    public void setAppointmentDetail(ModelSendStoreEditAppointmentDetail appointmentDetail) {
        this.appointmentDetail = appointmentDetail;
    }

    /**
     * @return The key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key The key
     */
    public void setKey(String key) {
        this.key = key;
    }
}
