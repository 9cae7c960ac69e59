/*
 * Wraps a CustomerInfo object together with key and ServerID strings into one JSON body for Gson,
 * with the nested object written under "CustomerInfo".
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.SerializedName;

public class SendCreditCardData {

    @SerializedName("CustomerInfo")
    private CustomerInfo mCustomerInfo;
    /**
     * The wire key is lowercase "key" while the other two are capitalized, and Gson matches keys
     * case-sensitively.
     */
    @SerializedName("key")
    private String mKey;
    @SerializedName("ServerID")
    private String mServerID;

    public CustomerInfo getCustomerInfo() {
        return mCustomerInfo;
    }

    public void setCustomerInfo(CustomerInfo CustomerInfo) {
        mCustomerInfo = CustomerInfo;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getServerID() {
        return mServerID;
    }

    public void setServerID(String ServerID) {
        mServerID = ServerID;
    }

}
