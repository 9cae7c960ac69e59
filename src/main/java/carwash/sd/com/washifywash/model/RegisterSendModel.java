/*
 * Registration request that nests the customer's details as a JSON object under
 * "CustomerInformation", next to the "key" and "ServerID" strings. It is filled through setters
 * only.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterSendModel {

    /**
     * Gson serializes CustomerInformation recursively using that class's own annotations; if it is
     * left null, the whole key is omitted.
     */
    @SerializedName("CustomerInformation")
    @Expose
    private CustomerInformation customerInformation;

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    public void setCustomerInformation(CustomerInformation customerInformation) {
        this.customerInformation = customerInformation;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }
}
