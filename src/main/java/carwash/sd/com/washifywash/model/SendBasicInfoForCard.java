/*
 * Request body with the company, key and server values for a card-related call. It has setters
 * only, and unset fields are dropped from the JSON.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendBasicInfoForCard {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }
}
