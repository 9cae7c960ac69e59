/*
 * Bundles company, customer, device and server ids plus a key into one JSON object through Gson's
 * @SerializedName keys, with passthrough accessors. None of its fields carry @Expose. A Gson
 * instance set to exclude fields without that annotation would therefore write or read none of
 * them.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.SerializedName;

public class SendUserProfileData {

    @SerializedName("CompanyID")
    private String mCompanyID;
    @SerializedName("CustomerID")
    private String mCustomerID;
    /**
     * The lowercase key "key" must stay exactly as written, even though every other key here is
     * capitalized.
     */
    @SerializedName("key")
    private String mKey;
    @SerializedName("MobileUDID")
    private String mMobileUDID;
    @SerializedName("ServerID")
    private String mServerID;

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

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getMobileUDID() {
        return mMobileUDID;
    }

    public void setMobileUDID(String MobileUDID) {
        mMobileUDID = MobileUDID;
    }

    public String getServerID() {
        return mServerID;
    }

    public void setServerID(String ServerID) {
        mServerID = ServerID;
    }

}
