/*
 * Gson data model for one wash-book record, carrying price, wash-book ID and name, number of
 * washes, company and customer IDs, and a friend email. Each field is tied to a capitalised JSON
 * key through @SerializedName and marked @Expose, and the accessors read and write the fields with
 * no checks or conversion. Every value except the friend email is kept as a String, so numbers
 * arrive as text and any parsing falls to the caller.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Send_Washes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_SendWashGetInfo_Data {

    @SerializedName("Price")
    @Expose
    private String price;
    @SerializedName("WashBookID")
    @Expose
    private String washBookID;
    @SerializedName("NumberOfWashes")
    @Expose
    private String numberOfWashes;
    @SerializedName("CompanyID")
    @Expose
    private String companyID;
    @SerializedName("CustomerID")
    @Expose
    private String customerID;
    @SerializedName("WashBookName")
    @Expose
    private String washBookName;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: a JSON string becomes
     * a String, a number a Double, an object a map, and JSON null leaves it null. Callers must
     * check the runtime type before casting.
     */
    @SerializedName("FriendEmail")
    @Expose
    private Object friendEmail;

    /**
     * 
     * @return
     *     The price
     */
    public String getPrice() {
        return price;
    }

    /**
     * 
     * @param price
     *     The Price
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * 
     * @return
     *     The washBookID
     */
    public String getWashBookID() {
        return washBookID;
    }

    /**
     * 
     * @param washBookID
     *     The WashBookID
     */
    public void setWashBookID(String washBookID) {
        this.washBookID = washBookID;
    }

    /**
     * 
     * @return
     *     The numberOfWashes
     */
    public String getNumberOfWashes() {
        return numberOfWashes;
    }

    /**
     * 
     * @param numberOfWashes
     *     The NumberOfWashes
     */
    public void setNumberOfWashes(String numberOfWashes) {
        this.numberOfWashes = numberOfWashes;
    }

    /**
     * 
     * @return
     *     The companyID
     */
    public String getCompanyID() {
        return companyID;
    }

    /**
     * 
     * @param companyID
     *     The CompanyID
     */
    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    /**
     * 
     * @return
     *     The customerID
     */
    public String getCustomerID() {
        return customerID;
    }

    /**
     * 
     * @param customerID
     *     The CustomerID
     */
    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    /**
     * 
     * @return
     *     The washBookName
     */
    public String getWashBookName() {
        return washBookName;
    }

    /**
     * 
     * @param washBookName
     *     The WashBookName
     */
    public void setWashBookName(String washBookName) {
        this.washBookName = washBookName;
    }

    /**
     * 
     * @return
     *     The friendEmail
     */
    public Object getFriendEmail() {
        return friendEmail;
    }

    /**
     * 
     * @param friendEmail
     *     The FriendEmail
     */
    public void setFriendEmail(Object friendEmail) {
        this.friendEmail = friendEmail;
    }

}
