/*
 * Request body identifying a customer of a company, together with their phone number and device
 * ID. Gson serializes it under the six keys in the annotations. It is filled through setters only,
 * and unset fields are omitted from the JSON.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Send_Details_Select_Car_Wash {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    /**
     * Gson matches the lowercase key "key" exactly, unlike the capitalized keys around it, so
     * renaming it to "Key" would send a different key.
     */
    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    /**
     * The device identifier is sent under "WashifyMobileUDID", whatever the Java field is called.
     */
    @SerializedName("WashifyMobileUDID")
    @Expose
    private String washifyMobileUDID;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setWashifyMobileUDID(String washifyMobileUDID) {
        this.washifyMobileUDID = washifyMobileUDID;
    }
}
