/*
 * One row of wash history, with bill and invoice numbers, customer and vehicle names, a status, a
 * total and a date. All of them are strings copied from the JSON by Gson and read through getters,
 * and missing keys give null.
 */
package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_get_history_data {

    @SerializedName("BillNumber")
    @Expose
    private String billNumber;

    @SerializedName("CustomerName")
    @Expose
    private String customerName;

    /**
     * This reply reads the invoice under "InvoiceId", with a lowercase d, whereas
     * Model_Send_History_Details writes "InvoiceID". Each key string has to match its own
     * endpoint.
     */
    @SerializedName("InvoiceId")
    @Expose
    private String invoiceId;

    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("TotalPrice")
    @Expose
    private String totalPrice;

    @SerializedName("VehicleName")
    @Expose
    private String vehicleName;

    /**
     * The wash date is kept as the server's text, with no parsing into a date type.
     */
    @SerializedName("WashDate")
    @Expose
    private String washDate;

    public String getBillNumber() {
        return billNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getWashDate() {
        return washDate;
    }
}
