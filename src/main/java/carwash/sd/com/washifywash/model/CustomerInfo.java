/*
 * Gson data holder for one customer's contact, location and card details. Each private field is
 * mapped by @SerializedName to a capitalized JSON key, such as FirstName or ZIP. Every value,
 * including the IDs, the expiry month and year, and the ZIP, is kept as a string, so no numeric
 * parsing or checking happens here. The getters and setters only read and assign the fields.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.SerializedName;

public class CustomerInfo {

    @SerializedName("Address1")
    private String mAddress1;
    @SerializedName("Address2")
    private String mAddress2;
    /**
     * Stored and returned exactly as given. The class applies no masking or formatting.
     */
    @SerializedName("CardNumber")
    private String mCardNumber;
    @SerializedName("CompanyID")
    private String mCompanyID;
    @SerializedName("CustomerID")
    private String mCustomerID;
    @SerializedName("EmailID")
    private String mEmailID;
    /**
     * The month and year are separate strings, so a month such as "07" keeps its leading zero.
     */
    @SerializedName("ExpiryMonth")
    private String mExpiryMonth;
    @SerializedName("ExpiryYear")
    private String mExpiryYear;
    @SerializedName("FirstName")
    private String mFirstName;
    @SerializedName("LastName")
    private String mLastName;
    @SerializedName("LocationID")
    private String mLocationID;
    @SerializedName("Phone")
    private String mPhone;
    /**
     * Because this is a string, a ZIP with leading zeros such as "02134" comes through unchanged.
     */
    @SerializedName("ZIP")
    private String mZIP;

    public String getAddress1() {
        return mAddress1;
    }

    public void setAddress1(String Address1) {
        mAddress1 = Address1;
    }

    public String getAddress2() {
        return mAddress2;
    }

    public void setAddress2(String Address2) {
        mAddress2 = Address2;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public void setCardNumber(String CardNumber) {
        mCardNumber = CardNumber;
    }

    public String getCompanyID() {
        return mCompanyID;
    }

    public void setCompanyID(String CompanyID) {
        mCompanyID = CompanyID;
    }

    public String getCustomerID() {
        return mCustomerID;
    }

    public void setCustomerID(String CustomerID) {
        mCustomerID = CustomerID;
    }

    public String getEmailID() {
        return mEmailID;
    }

    public void setEmailID(String EmailID) {
        mEmailID = EmailID;
    }

    public String getExpiryMonth() {
        return mExpiryMonth;
    }

    public void setExpiryMonth(String ExpiryMonth) {
        mExpiryMonth = ExpiryMonth;
    }

    public String getExpiryYear() {
        return mExpiryYear;
    }

    public void setExpiryYear(String ExpiryYear) {
        mExpiryYear = ExpiryYear;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String FirstName) {
        mFirstName = FirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String LastName) {
        mLastName = LastName;
    }

    public String getLocationID() {
        return mLocationID;
    }

    public void setLocationID(String LocationID) {
        mLocationID = LocationID;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String Phone) {
        mPhone = Phone;
    }

    public String getZIP() {
        return mZIP;
    }

    public void setZIP(String ZIP) {
        mZIP = ZIP;
    }

}
