/*
 * Request body for confirming an appointment. Callers build it through the setters, and Gson
 * writes each field under the key in its @SerializedName. Every value, price and IDs included, is
 * sent as text. A field never set is left out of the JSON rather than sent empty.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendConfirmAppointmentData {

    /**
     * The key is "AppointMentDate" with a capital M in the middle, and Gson writes it exactly as
     * spelled.
     */
    @SerializedName("AppointMentDate")
    @Expose
    private String appointMentDate;

    @SerializedName("CarType")
    @Expose
    private String carType;

    @SerializedName("Comment")
    @Expose
    private String comment;

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    @SerializedName("EndTime")
    @Expose
    private String endTime;

    @SerializedName("LocationID")
    @Expose
    private String locationID;

    @SerializedName("Price")
    @Expose
    private String price;

    /**
     * SelectedServices is a single string, so a caller with several services must join them into
     * it before sending.
     */
    @SerializedName("SelectedServices")
    @Expose
    private String selectedServices;

    @SerializedName("StartTime")
    @Expose
    private String startTime;

    @SerializedName("VehicleID")
    @Expose
    private String vehicleID;

    public void setAppointMentDate(String appointMentDate) {
        this.appointMentDate = appointMentDate;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSelectedServices(String selectedServices) {
        this.selectedServices = selectedServices;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }
}
