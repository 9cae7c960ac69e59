package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendPassCode {

    @Expose
    @SerializedName("CompanyID")
    private String companyID;
    @Expose
    @SerializedName("CustomerID")
    private String customerID;
    @Expose
    @SerializedName("Passcode")
    private String passcode;
    @Expose
    @SerializedName("ServerID")
    private String serverID;
    /**
     * The wire name is the lowercase "key" from the annotation, not the field name Key. Null
     * fields are omitted from the output by default.
     */
    @Expose
    @SerializedName("key")
    private String Key;

    /**
     * @return The companyID
     */
    public String getCompanyID() {
        return companyID;
    }

    /**
     * @param companyID The CompanyID
     */
    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    /**
     * @return The customerID
     */
    public String getCustomerID() {
        return customerID;
    }

    /**
     * @param customerID The CustomerID
     */
    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    /**
     * @return The passcode
     */
    public String getPasscode() {
        return passcode;
    }

    /**
     * @param passcode The Passcode
     */
    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    /**
     * @return The serverID
     */
    public String getServerID() {
        return serverID;
    }

    /**
     * @param serverID The ServerID
     */
    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    /**
     * @return The Key
     */
    public String getKey() {
        return Key;
    }

    /**
     * @param Key The key
     */
    public void setKey(String Key) {
        this.Key = Key;
    }
}
