/*
 * Gson data model for one wash-book entry sent by the server. Each field is filled from the JSON
 * key named in its @SerializedName, and the plain getters and setters expose it. @Expose only
 * matters when the Gson instance is built to exclude fields that lack it.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Buy_Washes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Get_Wash_Book_Model_Data {
    @Expose
    @SerializedName("CompanyID")
    private String companyID;
    /**
     * Typed as Object, so Gson keeps whatever JSON type arrives here: null, a string, a number (as
     * Double) or a nested object (as a map). Callers must check the runtime type before casting.
     */
    @Expose
    @SerializedName("CustomerID")
    private Object customerID;
    /**
     * Money values are kept as the server's text. Nothing here parses or rounds them, so any
     * arithmetic, such as comparing this with the tax-free price plus tax, needs explicit parsing
     * by the caller.
     */
    @Expose
    @SerializedName("Price")
    private String price;
    @Expose
    @SerializedName("ServiceID")
    private String serviceID;
    @Expose
    @SerializedName("ServiceName")
    private String serviceName;
    /**
     * Held as text. A plain string comparison orders "10" before "9", so a numeric ordering needs
     * parsing first.
     */
    @Expose
    @SerializedName("SortingOrder")
    private String sortingOrder;
    @Expose
    @SerializedName("Tax")
    private String tax;
    @Expose
    @SerializedName("WashBookType")
    private String washBookType;
    @Expose
    @SerializedName("WashBookTypeID")
    private String washBookTypeID;
    @Expose
    @SerializedName("WashNumber")
    private String washNumber;
    @Expose
    @SerializedName("WithoutTaxPrice")
    private String withoutTaxPrice;

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public Object getCustomerID() {
        return customerID;
    }

    public void setCustomerID(Object customerID) {
        this.customerID = customerID;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getSortingOrder() {
        return sortingOrder;
    }

    public void setSortingOrder(String sortingOrder) {
        this.sortingOrder = sortingOrder;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getWashBookType() {
        return washBookType;
    }

    public void setWashBookType(String washBookType) {
        this.washBookType = washBookType;
    }

    public String getWashBookTypeID() {
        return washBookTypeID;
    }

    public void setWashBookTypeID(String washBookTypeID) {
        this.washBookTypeID = washBookTypeID;
    }

    public String getWashNumber() {
        return washNumber;
    }

    public void setWashNumber(String washNumber) {
        this.washNumber = washNumber;
    }

    public String getWithoutTaxPrice() {
        return withoutTaxPrice;
    }

    public void setWithoutTaxPrice(String withoutTaxPrice) {
        this.withoutTaxPrice = withoutTaxPrice;
    }
}
