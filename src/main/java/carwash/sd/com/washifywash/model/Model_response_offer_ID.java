/*
 * Request body naming one offer by ID for a customer and company, plus the key and server values.
 * Its fields are write-only through setters, and Gson writes the keys shown in the annotations
 * while omitting the null ones.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_response_offer_ID {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    @SerializedName("key")
    @Expose
    private String key;

    /**
     * The offer ID is sent as a string under "OfferID"; nothing checks that it is non-empty.
     */
    @SerializedName("OfferID")
    @Expose
    private String offerID;

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOfferID(String offerID) {
        this.offerID = offerID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }
}
