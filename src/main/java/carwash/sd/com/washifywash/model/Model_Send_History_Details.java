/*
 * Request body asking the backend for the details of one invoice. It carries the company, invoice,
 * key and server values through setters. Any value left null is dropped from the JSON by default
 * Gson.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Send_History_Details {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    /**
     * The invoice ID goes out as a String, so the server receives a JSON string, not a number.
     */
    @SerializedName("InvoiceID")
    @Expose
    private String invoiceID;

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setInvoiceID(String invoiceID) {
        this.invoiceID = invoiceID;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }
}
