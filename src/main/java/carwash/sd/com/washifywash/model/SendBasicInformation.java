/*
 * Holds four string values that Gson maps to JSON by each @SerializedName; callers fill them
 * through the setters before sending.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body naming company, customer and server. The lower-case "key" is the JSON field name
 * sent, so keep that casing.
 */
public class SendBasicInformation {

    /**
     * The annotation strings are the JSON names, so renaming the Java fields leaves the sent JSON
     * unchanged.
     */
    @SerializedName("CompanyID")
    @Expose
    private String companyID;
    @SerializedName("CustomerID")
    @Expose
    private String customerID;
    @SerializedName("ServerID")
    @Expose
    private String serverID;
    @SerializedName("key")
    @Expose
    private String key;

    public String getCompanyID() {
        return companyID;
    }

    /**
     * Setters store values unchecked; under Gson's default settings a field left null is omitted
     * from the output.
     */
    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
