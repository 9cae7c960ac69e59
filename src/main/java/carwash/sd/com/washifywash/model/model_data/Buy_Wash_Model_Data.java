/*
 * One wash-book purchase, set field by field and serialized by Gson under the keys in the
 * annotations. Every value except the customer ID is a String, so prices, tax and counts go out
 * quoted. The class makes no link between Price, Tax and WithoutTaxPrice; whatever the caller sets
 * for each is sent as is.
 */
package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Buy_Wash_Model_Data {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    /**
     * CustomerID is a primitive int, so it is always written as a JSON number and cannot be
     * omitted. If setCustomerID is never called, the server receives 0.
     */
    @SerializedName("CustomerID")
    @Expose
    private int customerID;

    @SerializedName("Price")
    @Expose
    private String price;

    @SerializedName("ServiceID")
    @Expose
    private String serviceID;

    @SerializedName("ServiceName")
    @Expose
    private String serviceName;

    /**
     * The sorting order is a String, so a value such as "10" would sort before "9" if it were ever
     * compared as text.
     */
    @SerializedName("SortingOrder")
    @Expose
    private String sortingOrder;

    /**
     * Tax, like Price and WithoutTaxPrice, is passed through unchanged as a string. No rounding or
     * arithmetic happens here.
     */
    @SerializedName("Tax")
    @Expose
    private String tax;

    @SerializedName("WashBookType")
    @Expose
    private String washBookType;

    @SerializedName("WashBookTypeID")
    @Expose
    private String washBookTypeID;

    @SerializedName("WashNumber")
    @Expose
    private String washNumber;

    @SerializedName("WithoutTaxPrice")
    @Expose
    private String withoutTaxPrice;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    /**
     * This setter takes an int, unlike the String IDs elsewhere in the package, so a String ID
     * must be parsed by the caller first.
     */
    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setSortingOrder(String sortingOrder) {
        this.sortingOrder = sortingOrder;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setWashBookType(String washBookType) {
        this.washBookType = washBookType;
    }

    public void setWashBookTypeID(String washBookTypeID) {
        this.washBookTypeID = washBookTypeID;
    }

    public void setWashNumber(String washNumber) {
        this.washNumber = washNumber;
    }

    public void setWithoutTaxPrice(String withoutTaxPrice) {
        this.withoutTaxPrice = withoutTaxPrice;
    }
}
