/*
 * Profile data as the backend returns it, including names, contact details, an address and
 * saved-card fields, all as strings that Gson fills. Only getters exist. A key absent from the
 * reply leaves its getter returning null, so a screen showing these values needs a null check per
 * field.
 */
package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Response_Edit_Profile_Data {

    /**
     * The card expiry month and year are separate strings, not a parsed date; a value such as "3"
     * or "03" is passed through exactly as sent.
     */
    @SerializedName("ExpiryMonth")
    @Expose
    private String expiryMonth;

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("StateName")
    @Expose
    private String stateName;

    @SerializedName("FirstName")
    @Expose
    private String firstName;

    @SerializedName("CityName")
    @Expose
    private String cityName;

    @SerializedName("LastName")
    @Expose
    private String lastName;

    /**
     * Card details arrive as one opaque string; this class neither splits nor masks it.
     */
    @SerializedName("CardDetails")
    @Expose
    private String cardDetails;

    @SerializedName("Phone")
    @Expose
    private String phone;

    @SerializedName("EmailID")
    @Expose
    private String emailID;

    /**
     * The ZIP code is a string, so leading zeros such as "02134" survive.
     */
    @SerializedName("ZIP")
    @Expose
    private String zIP;

    @SerializedName("ExpiryYear")
    @Expose
    private String expiryYear;

    @SerializedName("Address1")
    @Expose
    private String address1;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getStateName() {
        return stateName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCardDetails() {
        return cardDetails;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getZIP() {
        return zIP;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public String getAddress1() {
        return address1;
    }

    public String getCustomerID() {
        return customerID;
    }
}
