/*
 * Request body for cancelling an appointment: the appointment ID plus the key and ServerID values,
 * each serialized by Gson under its annotated name.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelCancelAppointment {

    @SerializedName("AppointmentID")
    @Expose
    private String appointmentID;

    /**
     * Serialized as lowercase "key", unlike the PascalCase names of the other fields.
     */
    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    public void setAppointmentID(String appointmentID) {
        this.appointmentID = appointmentID;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }
}
