/*
 * Carries a company id, server id, phone number, device id and key as one JSON body for Gson.
 * Every field has @Expose, so each one is still written or read when the Gson instance is built to
 * exclude fields lacking that annotation.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendPhoneNumber {

    @Expose
    @SerializedName("CompanyID")
    private String CompanyID;
    @Expose
    @SerializedName("ServerID")
    private String ServerID;
    @Expose
    @SerializedName("PhoneNumber")
    private String phoneNumber;
    @Expose
    @SerializedName("WashifyMobileUDID")
    private String WashifyMobileUDID;

    public String getWashifyMobileUDID() {
        return WashifyMobileUDID;
    }

    /**
     * The parameter's lowercase first letter makes it a different name from the capitalized field,
     * so the bare assignment targets the field.
     */
    public void setWashifyMobileUDID(String washifyMobileUDID) {
        WashifyMobileUDID = washifyMobileUDID;
    }

    @Expose
    @SerializedName("key")
    private String Key;

    /**
     * @return The CompanyID
     */
    public String getCompanyID() {
        return CompanyID;
    }

    /**
     * @param companyID The CompanyID
     */
    public void setCompanyID(String companyID) {
        this.CompanyID = companyID;
    }

    /**
     * @return The ServerID
     */
    public String getServerID() {
        return ServerID;
    }

    /**
     * @param serverID The ServerID
     */
    public void setServerID(String serverID) {
        this.ServerID = serverID;
    }

    /**
     * @return The phoneNumber
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @param phoneNumber The PhoneNumber
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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
        // Here the parameter has the same name as the field. The this qualifier is what makes the
        // assignment reach the field; without it the value would only be assigned back to the
        // parameter and lost.
        this.Key = Key;
    }
}
