/*
 * Wraps an appointment detail object together with a key and a server ID; Gson writes the detail
 * as a nested JSON object under "AppointmentDetail".
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendConfirmAppointment {

    @SerializedName("AppointmentDetail")
    @Expose
    private SendConfirmAppointmentData appointmentDetail;
    @SerializedName("key")
    @Expose
    private String key;

    /**
     * With a default Gson, a field left null, such as an unset ServerID, is left out of the JSON
     * rather than sent as null.
     */
    @SerializedName("ServerID")
    @Expose
    private String ServerID;
    public SendConfirmAppointmentData getAppointmentDetail() {
        return appointmentDetail;
    }

    public void setAppointmentDetail(SendConfirmAppointmentData appointmentDetail) {
        this.appointmentDetail = appointmentDetail;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
    public String getServerID() {
        return ServerID;
    }

    public void setServerID(String serverID) {
        this.ServerID = serverID;
    }
}
