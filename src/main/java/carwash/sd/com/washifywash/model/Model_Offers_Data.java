/*
 * One offer entry with a heading, an ID, an expiry date and a seen flag, all strings read through
 * getters.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Offers_Data {

    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;

    @SerializedName("Heading")
    @Expose
    private String heading;

    @SerializedName("OfferID")
    @Expose
    private String offerID;

    /**
     * Seen is a string, not a boolean, so callers compare its text.
     */
    @SerializedName("Seen")
    @Expose
    private String seen;

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getHeading() {
        return heading;
    }

    public String getOfferID() {
        return offerID;
    }

    public String getSeen() {
        return seen;
    }
}
