/*
 * Profile update body sent to the backend, covering address, contact details and two settings.
 * Each field has a setter and no getter. Gson writes every non-null field under its annotated key,
 * so a partial update sends only the fields that were set. All values, including the two settings,
 * are strings.
 */
package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Edit_Profile_Data {

    @SerializedName("Address1")
    @Expose
    private String address1;

    @SerializedName("Address2")
    @Expose
    private String address2;

    @SerializedName("City")
    @Expose
    private String city;

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    @SerializedName("EmailID")
    @Expose
    private String emailID;

    @SerializedName("FirstName")
    @Expose
    private String firstName;

    /**
     * The recurring setting is a String, not a boolean, so Gson sends whatever text the caller
     * supplies, quoted, for example "true" or "1".
     */
    @SerializedName("IsRecurringEnabled")
    @Expose
    private String isRecurringEnabled;

    @SerializedName("LastName")
    @Expose
    private String lastName;

    @SerializedName("Phone")
    @Expose
    private String phone;

    /**
     * The mass-email setting is also a string, sent under "SendMassEmails" without any conversion.
     */
    @SerializedName("SendMassEmails")
    @Expose
    private String sendMassEmails;

    /**
     * State is sent as text under "State"; the class does not require it to be an ID or a name.
     */
    @SerializedName("State")
    @Expose
    private String state;

    /**
     * The JSON key is "ZIP" in capitals, while the field is zIP; only the annotation matters to
     * the server.
     */
    @SerializedName("ZIP")
    @Expose
    private String zIP;

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsRecurringEnabled(String isRecurringEnabled) {
        this.isRecurringEnabled = isRecurringEnabled;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSendMassEmails(String sendMassEmails) {
        this.sendMassEmails = sendMassEmails;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * The setter name follows the key, setZIP, even though the field is zIP.
     */
    public void setZIP(String zIP) {
        this.zIP = zIP;
    }
}
