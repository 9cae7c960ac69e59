/*
 * One vehicle record as the backend returns it, filled by Gson and read only through getters.
 * Every value is kept as the raw string from the JSON, including yes/no flags, dates and the
 * price. Callers therefore have to compare or parse the text themselves, and any key missing from
 * the reply comes back as null.
 */
package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Get_Specific_Car_Data {

    /**
     * The dates are raw strings; this class does no date parsing, so their format is whatever the
     * server sends.
     */
    @SerializedName("NextPaymentDateOnPrepaidExtend")
    @Expose
    private String nextPaymentDateOnPrepaidExtend;

    /**
     * The vehicle model is read from the key "Modal". The key strings in this class must match the
     * server's spelling exactly as written, or the field stays null.
     */
    @SerializedName("Modal")
    @Expose
    private String modal;

    @SerializedName("LicensePlate")
    @Expose
    private String licensePlate;

    /**
     * The Button fields arrive as strings from the server. The class does not convert them to
     * booleans, so a check such as "true".equals(getButtonCancel()) depends on the server's exact
     * text.
     */
    @SerializedName("ButtonCancel")
    @Expose
    private String buttonCancel;

    @SerializedName("NextPaymentDate")
    @Expose
    private String nextPaymentDate;

    /**
     * The flags IsServiceExpired, IsRecurring, IsDecline and IsUnlimitedWash are all strings; a
     * missing flag is null, which is neither true nor false.
     */
    @SerializedName("IsServiceExpired")
    @Expose
    private String isServiceExpired;

    @SerializedName("IsRecurring")
    @Expose
    private String isRecurring;

    @SerializedName("VehicleID")
    @Expose
    private String vehicleID;

    @SerializedName("ButtonAssignSubscription")
    @Expose
    private String buttonAssignSubscription;

    @SerializedName("ServiceID")
    @Expose
    private String serviceID;

    @SerializedName("IsDecline")
    @Expose
    private String isDecline;

    @SerializedName("Make")
    @Expose
    private String make;

    @SerializedName("RfidTag")
    @Expose
    private String rfidTag;

    /**
     * This key is read with the spelling "ButtonChangeSubsription", and the getter name matches
     * it.
     */
    @SerializedName("ButtonChangeSubsription")
    @Expose
    private String buttonChangeSubsription;

    @SerializedName("ServiceName")
    @Expose
    private String serviceName;

    @SerializedName("IsUnlimitedWash")
    @Expose
    private String isUnlimitedWash;

    @SerializedName("Year")
    @Expose
    private String year;

    /**
     * The price is text under "Serviceprice", with a lowercase p; it is not parsed into a number
     * here.
     */
    @SerializedName("Serviceprice")
    @Expose
    private String serviceprice;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    /**
     * The duration is read from the key "UnitmitedMonthDuration" as spelled, and returned
     * unchanged as a string.
     */
    @SerializedName("UnitmitedMonthDuration")
    @Expose
    private String unitmitedMonthDuration;

    public String getNextPaymentDateOnPrepaidExtend() {
        return nextPaymentDateOnPrepaidExtend;
    }

    public String getModal() {
        return modal;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getButtonCancel() {
        return buttonCancel;
    }

    public String getNextPaymentDate() {
        return nextPaymentDate;
    }

    public String getIsServiceExpired() {
        return isServiceExpired;
    }

    public String getIsRecurring() {
        return isRecurring;
    }

    public String getVehicleID() {
        return vehicleID;
    }

    public String getButtonAssignSubscription() {
        return buttonAssignSubscription;
    }

    public String getServiceID() {
        return serviceID;
    }

    public String getIsDecline() {
        return isDecline;
    }

    public String getMake() {
        return make;
    }

    public String getRfidTag() {
        return rfidTag;
    }

    public String getButtonChangeSubsription() {
        return buttonChangeSubsription;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getIsUnlimitedWash() {
        return isUnlimitedWash;
    }

    public String getYear() {
        return year;
    }

    public String getServiceprice() {
        return serviceprice;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getUnitmitedMonthDuration() {
        return unitmitedMonthDuration;
    }
}
