/*
 * One record of an edit-appointment reply, read through getters after Gson fills the fields from
 * the JSON keys named in the annotations.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelResponseEditAppointmentData {

    @SerializedName("VehicleID")
    @Expose
    private String vehicleID;

    @SerializedName("PreviousAppointmentID")
    @Expose
    private String previousAppointmentID;

    /**
     * Price arrives as a string, so callers must parse it before doing arithmetic and must handle
     * null when the key is missing.
     */
    @SerializedName("Price")
    @Expose
    private String price;

    @SerializedName("LocationID")
    @Expose
    private String locationID;

    @SerializedName("InvoiceID")
    @Expose
    private String invoiceID;

    @SerializedName("CarType")
    @Expose
    private String carType;

    /**
     * Time is kept as the raw server string; any parsing or formatting is left to the caller.
     */
    @SerializedName("Time")
    @Expose
    private String time;

    /**
     * SelectedServices is a single string, not a list; any structure within it must be parsed by
     * the caller.
     */
    @SerializedName("SelectedServices")
    @Expose
    private String selectedServices;

    public String getVehicleID() {
        return vehicleID;
    }

    public String getPreviousAppointmentID() {
        return previousAppointmentID;
    }

    public String getPrice() {
        return price;
    }

    public String getLocationID() {
        return locationID;
    }

    public String getInvoiceID() {
        return invoiceID;
    }

    public String getCarType() {
        return carType;
    }

    public String getTime() {
        return time;
    }

    public String getSelectedServices() {
        return selectedServices;
    }
}
