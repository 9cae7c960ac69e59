/*
 * One location entry with a name and an ID.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_CreditCardLocation_Data {

    /**
     * The annotated key "LcoationName" must match the server's key exactly, so keep its spelling
     * as is.
     */
    @SerializedName("LcoationName")
    @Expose
    private String lcoationName;

    @SerializedName("LocationID")
    @Expose
    private String locationID;

    public String getLcoationName() {
        return lcoationName;
    }

    public String getLocationID() {
        return locationID;
    }
}
