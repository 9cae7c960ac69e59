/*
 * Holds a discount entry read from JSON: an amount and a number of services, both kept as strings.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscountModelData {

    /**
     * Neither value is parsed here, so callers must convert Amount and Numberofservices before
     * doing any arithmetic.
     */
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("Numberofservices")
    @Expose
    private String numberofservices;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNumberofservices() {
        return numberofservices;
    }

    public void setNumberofservices(String numberofservices) {
        this.numberofservices = numberofservices;
    }

}
