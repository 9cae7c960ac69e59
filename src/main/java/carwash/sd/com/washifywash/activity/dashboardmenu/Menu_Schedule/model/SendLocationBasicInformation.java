/*
 * Carries company, customer, server and location IDs plus a key as string fields, each mapped by
 * Gson to the JSON key named in its @SerializedName.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendLocationBasicInformation {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;
    @SerializedName("CustomerID")
    @Expose
    private String customerID;
    @SerializedName("ServerID")
    @Expose
    private String serverID;
    /**
     * The field is LocationID with a capital L, so the setter's parameter locationID differs only
     * by case, and the plain assignment there reaches the field without needing this.
     */
    @SerializedName("LocationID")
    @Expose
    private String LocationID;
    /**
     * The key travels as an ordinary JSON field named "key", alongside the IDs.
     */
    @SerializedName("key")
    @Expose
    private String key;

    public String getCompanyID() {
        return companyID;
    }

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

    public String getLocationID() {
        return LocationID;
    }

    public void setLocationID(String locationID) {
        LocationID = locationID;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
