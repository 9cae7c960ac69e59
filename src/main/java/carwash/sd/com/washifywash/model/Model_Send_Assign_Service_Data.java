/*
 * Vehicle and service details sent as the VehicleInfo child object of Model_Send_Assign_Service.
 * The type has only setters, and every value, prices and years included, is a string.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Send_Assign_Service_Data {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    @SerializedName("Make")
    @Expose
    private String make;

    @SerializedName("Model")
    @Expose
    private String model;

    /**
     * Price goes out as a JSON string, so format it as text before calling setPrice.
     */
    @SerializedName("Price")
    @Expose
    private String price;

    /**
     * The field rFIDTag maps to the JSON key "RFIDTag", and its setter is setRFIDTag.
     */
    @SerializedName("RFIDTag")
    @Expose
    private String rFIDTag;

    @SerializedName("ServiceID")
    @Expose
    private String serviceID;

    @SerializedName("ServiceType")
    @Expose
    private String serviceType;

    /**
     * The JSON key is spelled "UnlmitedDuration" and must match the server exactly.
     */
    @SerializedName("UnlmitedDuration")
    @Expose
    private String unlmitedDuration;

    @SerializedName("VehicleID")
    @Expose
    private String vehicleID;

    /**
     * Year is a string, so a value such as 2015 goes out as "2015" in quotes.
     */
    @SerializedName("VehicleYear")
    @Expose
    private String vehicleYear;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRFIDTag(String rFIDTag) {
        this.rFIDTag = rFIDTag;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setUnlmitedDuration(String unlmitedDuration) {
        this.unlmitedDuration = unlmitedDuration;
    }

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }

    public void setVehicleYear(String vehicleYear) {
        this.vehicleYear = vehicleYear;
    }
}
