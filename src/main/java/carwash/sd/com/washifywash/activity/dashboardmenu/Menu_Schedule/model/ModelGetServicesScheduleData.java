/*
 * Holds one schedulable service as Gson reads it from JSON: its ID, name, type, price, times, an
 * IsOnly value and three vehicle surcharge values. Every field is a String, so nothing is parsed
 * or checked on arrival, and a JSON key that is absent leaves its field null.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelGetServicesScheduleData {

    /**
     * AllotedTime and ExtraTime are kept as raw text, so any adding up of durations has to parse
     * them first.
     */
    @SerializedName("AllotedTime")
    @Expose
    private String allotedTime;
    @SerializedName("ExtraTime")
    @Expose
    private String extraTime;
    /**
     * IsOnly is a string, not a boolean, so callers compare its text rather than test it directly.
     */
    @SerializedName("IsOnly")
    @Expose
    private String isOnly;
    /**
     * The three surcharge values (PickupTruck, SUV, SmallSUV) come from separate JSON keys, and
     * each is copied unchanged into its own string.
     */
    @SerializedName("PickupTruckSurchargeNo")
    @Expose
    private String pickupTruckSurchargeNo;
    /**
     * Price keeps the exact text the JSON had, so it must be parsed before it can be summed.
     */
    @SerializedName("Price")
    @Expose
    private String price;
    @SerializedName("SUVSurchargeNo")
    @Expose
    private String sUVSurchargeNo;
    @SerializedName("ServiceID")
    @Expose
    private String serviceID;
    @SerializedName("ServiceName")
    @Expose
    private String serviceName;
    @SerializedName("ServiceType")
    @Expose
    private String serviceType;
    @SerializedName("SmallSUVSurchargeNo")
    @Expose
    private String smallSUVSurchargeNo;

    public String getAllotedTime() {
        return allotedTime;
    }

    public void setAllotedTime(String allotedTime) {
        this.allotedTime = allotedTime;
    }

    public String getExtraTime() {
        return extraTime;
    }

    public void setExtraTime(String extraTime) {
        this.extraTime = extraTime;
    }

    public String getIsOnly() {
        return isOnly;
    }

    public void setIsOnly(String isOnly) {
        this.isOnly = isOnly;
    }

    public String getPickupTruckSurchargeNo() {
        return pickupTruckSurchargeNo;
    }

    public void setPickupTruckSurchargeNo(String pickupTruckSurchargeNo) {
        this.pickupTruckSurchargeNo = pickupTruckSurchargeNo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSUVSurchargeNo() {
        return sUVSurchargeNo;
    }

    public void setSUVSurchargeNo(String sUVSurchargeNo) {
        this.sUVSurchargeNo = sUVSurchargeNo;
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

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getSmallSUVSurchargeNo() {
        return smallSUVSurchargeNo;
    }

    public void setSmallSUVSurchargeNo(String smallSUVSurchargeNo) {
        this.smallSUVSurchargeNo = smallSUVSurchargeNo;
    }

}
