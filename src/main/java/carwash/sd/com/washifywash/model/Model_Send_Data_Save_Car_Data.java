/*
 * Request body that carries one vehicle's details to the backend. Gson writes each field under the
 * JSON key named in its @SerializedName. There are no getters, so callers fill it through the
 * setters, and Retrofit's Gson converter serializes it when the call is sent. A field that is
 * never set stays null, and default Gson leaves it out of the JSON instead of sending null.
 * Model_Signup_Car_Data extends this class, so these fields also appear inside the sign-up
 * payload.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Send_Data_Save_Car_Data {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    @SerializedName("LicensePlateImageUrl")
    @Expose
    private String licensePlateImageUrl;

    @SerializedName("Make")
    @Expose
    private String make;

    @SerializedName("Model")
    @Expose
    private String model;

    @SerializedName("PlateNumber")
    @Expose
    private String plateNumber;

    /**
     * The year goes out as a JSON string, such as "2015", not as a number, because the field is a
     * String.
     */
    @SerializedName("VehicleID")
    @Expose
    private String vehicleID;

    @SerializedName("VehicleYear")
    @Expose
    private String vehicleYear;

    /**
     * The JSON key is "RFIDTag", while the Java field and setter begin with a lowercase r; only
     * the annotation decides what the server receives.
     */
    @SerializedName("RFIDTag")
    @Expose
    private String rFIDTag;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setLicensePlateImageUrl(String licensePlateImageUrl) {
        this.licensePlateImageUrl = licensePlateImageUrl;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }

    public void setVehicleYear(String vehicleYear) {
        this.vehicleYear = vehicleYear;
    }

    public void setrFIDTag(String rFIDTag) {
        this.rFIDTag = rFIDTag;
    }
}
