/*
 * One appointment entry, read through getters after Gson fills its eight string fields from the
 * JSON keys in the annotations.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_ManageAppointments_Data {

    /**
     * Date and time arrive as separate unparsed strings; any formatting or combining is left to
     * the caller.
     */
    @SerializedName("AppointmentDate")
    @Expose
    private String appointmentDate;

    @SerializedName("AppointmentID")
    @Expose
    private String appointmentID;

    @SerializedName("Comment")
    @Expose
    private String comment;

    @SerializedName("LocationID")
    @Expose
    private String locationID;

    @SerializedName("ServiceName")
    @Expose
    private String serviceName;

    /**
     * Status is a per-entry string, separate from any status of the enclosing reply.
     */
    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("Time")
    @Expose
    private String time;

    @SerializedName("VehicleName")
    @Expose
    private String vehicleName;

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public String getAppointmentID() {
        return appointmentID;
    }

    public String getComment() {
        return comment;
    }

    public String getLocationID() {
        return locationID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getVehicleName() {
        return vehicleName;
    }
}
