/*
 * One car wash entry from the selection reply: company ID and name, the customer's ID with that
 * company, and the server ID. Gson sets all four, and null means the key was absent.
 */
package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Select_Car_Wash_Model_Data {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CompanyName")
    @Expose
    private String companyName;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    /**
     * The server ID is returned per entry, so each listed company can carry its own value.
     */
    @SerializedName("ServerID")
    @Expose
    private String serverID;

    public String getCompanyID() {
        return companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getServerID() {
        return serverID;
    }
}
