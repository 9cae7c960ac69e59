/*
 * Gson maps one vehicle onto these fields, each from the JSON key in its @SerializedName. Every
 * value, IDs and year included, is kept as a string. The class has getters only, so it is
 * read-only after parsing.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_BuyUnlimited.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Get_Car_Unlimited_Data {

    @SerializedName("VehicleID")
    @Expose
    private String vehicleID;

    @SerializedName("Vehicle")
    @Expose
    private String vehicle;

    @SerializedName("RfidTag")
    @Expose
    private String rfidTag;

    @SerializedName("Make")
    @Expose
    private String make;

    @SerializedName("LicensePlate")
    @Expose
    private String licensePlate;

    @SerializedName("Model")
    @Expose
    private String model;

    /**
     * The year arrives as text, so any comparison or sorting by year must parse it first.
     */
    @SerializedName("Year")
    @Expose
    private String year;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    public String getVehicleID() {
        return vehicleID;
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getRfidTag() {
        return rfidTag;
    }

    public String getMake() {
        return make;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getModel() {
        return model;
    }

    public String getYear() {
        return year;
    }

    public String getCustomerID() {
        return customerID;
    }
}
