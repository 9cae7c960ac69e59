/*
 * Request body identifying an appointment to edit, the company and customer it belongs to, and the
 * key and ServerID values. Each field is written only through its setter and serialized by Gson.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelSendEditAppoitment {

    @SerializedName("AppointmentID")
    @Expose
    private String appointmentID;

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    /**
     * Lowercase JSON name "key", unlike the others; the annotation fixes the wire name, so
     * renaming the Java field does not change the request.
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

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }
}
