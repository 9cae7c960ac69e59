/*
 * Request body that registers a device: company and customer IDs, the device type, two device
 * identifiers, and the key and ServerID values, all set through setters and serialized by Gson.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_SaveMobileDeviceID {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    @SerializedName("DeviceType")
    @Expose
    private String deviceType;

    /**
     * The wire name is lowercase "key"; the annotation keeps it even if the field is renamed.
     */
    @SerializedName("key")
    @Expose
    private String key;

    /**
     * MobileDeviceID and MobileUDID are separate keys, so each needs its own setter call; one left
     * unset stays null.
     */
    @SerializedName("MobileDeviceID")
    @Expose
    private String mobileDeviceID;

    @SerializedName("MobileUDID")
    @Expose
    private String mobileUDID;

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMobileDeviceID(String mobileDeviceID) {
        this.mobileDeviceID = mobileDeviceID;
    }

    public void setMobileUDID(String mobileUDID) {
        this.mobileUDID = mobileUDID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }
}
