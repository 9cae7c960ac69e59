/*
 * Request body posted as JSON by both validatePhoneNumberAndEmailID and getwashifyCompanies in
 * API. Gson writes each field under the key in its @SerializedName, so renaming a Java field
 * leaves the JSON unchanged. Under Gson's default settings, a field left null is dropped from the
 * output rather than sent as null.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendValidatePhoneNumberAndEmail {

    @SerializedName("CompanyID")
    @Expose
    private String CompanyID;
    @SerializedName("ServerID")
    @Expose
    private String ServerID;
    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("EmailID")
    @Expose
    private String emailID;
    /**
     * JSON keys are case-sensitive, so this value goes out as "key" even though the field and its
     * accessors use "Key".
     */
    @SerializedName("key")
    @Expose
    private String Key;
    @SerializedName("WashifyMobileUDID")
    @Expose
    private String WashifyMobileUDID;

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String CompanyID) {
        this.CompanyID = CompanyID;
    }

    public String getServerID() {
        return ServerID;
    }

    public void setServerID(String ServerID) {
        this.ServerID = ServerID;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getWashifyMobileUDID() {
        return WashifyMobileUDID;
    }

    public void setWashifyMobileUDID(String WashifyMobileUDID) {
        this.WashifyMobileUDID = WashifyMobileUDID;
    }

}
