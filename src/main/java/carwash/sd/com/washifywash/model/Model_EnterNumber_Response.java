/*
 * Gson reply whose eight fields all arrive as strings, flags and IDs included; callers compare or
 * parse them themselves, and any field missing from the JSON reads as null.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_EnterNumber_Response {

    /**
     * A flag carried as text, so tests must compare strings with equals rather than treat it as a
     * boolean.
     */
    @SerializedName("AskEmailAddress")
    @Expose
    private String askEmailAddress;

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    /**
     * The JSON key keeps the spelling "IsVerifiedCusotmer" and must match the server exactly.
     */
    @SerializedName("IsVerifiedCusotmer")
    @Expose
    private String isVerifiedCusotmer;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    @SerializedName("ShowCarwashes")
    @Expose
    private String showCarwashes;

    @SerializedName("Status")
    @Expose
    private String status;

    public String getAskEmailAddress() {
        return askEmailAddress;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getIsVerifiedCusotmer() {
        return isVerifiedCusotmer;
    }

    public String getMessage() {
        return message;
    }

    public String getServerID() {
        return serverID;
    }

    public String getShowCarwashes() {
        return showCarwashes;
    }

    public String getStatus() {
        return status;
    }
}
