/*
 * Request body for getWashBook in API. Gson sends the four values under CompanyID, ServerID,
 * CustomerID and key, and under its default settings drops any that are null. Each value the
 * request needs must be set before the Call runs. The position of the getters and setters has no
 * effect, because Gson serializes from the fields.
 */
package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Send_details_for_washbook {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;
    @SerializedName("ServerID")
    @Expose
    private String serverID;
    @SerializedName("CustomerID")
    @Expose
    private String customerID;
    /**
     * The wire key is lowercase "key", not the field name "Key". JSON keys are case-sensitive.
     */
    @SerializedName("key")
    @Expose
    private String Key;

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

}
