package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Signup_Car_Data {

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

    @SerializedName("Price")
    @Expose
    private String price;

    @SerializedName("RFIDTag")
    @Expose
    private String rFIDTag;

    @SerializedName("ServiceID")
    @Expose
    private String serviceID;

    @SerializedName("ServiceType")
    @Expose
    private String serviceType;

    @SerializedName("UnlimitedDuration")
    @Expose
    private String unlimitedDuration;

    @SerializedName("VehicleYear")
    @Expose
    private String vehicleYear;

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

    public void setUnlimitedDuration(String unlimitedDuration) {
        this.unlimitedDuration = unlimitedDuration;
    }

    public void setVehicleYear(String vehicleYear) {
        this.vehicleYear = vehicleYear;
    }
}
