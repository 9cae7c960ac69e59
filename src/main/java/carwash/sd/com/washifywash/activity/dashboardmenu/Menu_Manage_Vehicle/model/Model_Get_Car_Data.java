/*
 * Plain data holder that Gson fills from one vehicle record in a JSON reply, with each field
 * mapped by its @SerializedName key. Adapter_cars reads it through the getters to build a row and
 * the edit intent. Every value is a string, including the ids and the payment date, and any of
 * them is null when its key is absent; the adapter shows such values as "No Data". @Expose only
 * takes effect when the Gson instance is built to exclude fields without it.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Get_Car_Data {

    @SerializedName("CustomerID")
    @Expose
    private String customerID;
    @SerializedName("NextPaymentDate")
    @Expose
    private String nextPaymentDate;
    @SerializedName("RfidTag")
    @Expose
    private String rfidTag;
    @SerializedName("ServiceID")
    @Expose
    private String serviceID;
    @SerializedName("ServiceName")
    @Expose
    private String serviceName;
    /**
     * Slash-separated text; Adapter_cars shows part 2 as the plate and joins parts 1 and 0 for the
     * vehicle name.
     */
    @SerializedName("Vehicle")
    @Expose
    private String vehicle;
    @SerializedName("VehicleID")
    @Expose
    private String vehicleID;
    @SerializedName("VehicleStatus")
    @Expose
    private String vehicleStatus;

    /**
     * Image link that Glide loads in the row and in the full-size dialog; a null or empty value
     * skips the load in the row.
     */
    @SerializedName("LicensePlateImageUrl")
    @Expose
    private String LicensePlateImageUrl;

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getNextPaymentDate() {
        return nextPaymentDate;
    }

    public void setNextPaymentDate(String nextPaymentDate) {
        this.nextPaymentDate = nextPaymentDate;
    }

    public String getRfidTag() {
        return rfidTag;
    }

    public void setRfidTag(String rfidTag) {
        this.rfidTag = rfidTag;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getVehicleID() {
        return vehicleID;
    }

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public String getLicensePlateImageUrl() {
        return LicensePlateImageUrl;
    }

    public void setLicensePlateImageUrl(String licensePlateImageUrl) {
        LicensePlateImageUrl = licensePlateImageUrl;
    }
}
