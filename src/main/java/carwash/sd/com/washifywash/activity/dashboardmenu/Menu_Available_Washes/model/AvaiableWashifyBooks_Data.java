/*
 * Gson model for one available wash book as the server sends it: the JSON keys NumberOfWashes,
 * Price and WashbookName fill three string fields, each with a plain getter and setter.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Available_Washes.model;

import com.google.gson.annotations.SerializedName;

public class AvaiableWashifyBooks_Data {

    /**
     * All three values are kept as strings, so the wash count and price reach callers unparsed,
     * exactly as the JSON text gives them.
     */
    @SerializedName("NumberOfWashes")
    private String mNumberOfWashes;
    @SerializedName("Price")
    private String mPrice;
    @SerializedName("WashbookName")
    private String mWashbookName;

    public String getNumberOfWashes() {
        return mNumberOfWashes;
    }

    public void setNumberOfWashes(String NumberOfWashes) {
        mNumberOfWashes = NumberOfWashes;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String Price) {
        mPrice = Price;
    }

    public String getWashbookName() {
        return mWashbookName;
    }

    public void setWashbookName(String WashbookName) {
        mWashbookName = WashbookName;
    }

}
