/*
 * Holds one offer as Gson reads it from JSON. Each field is filled from the key named in its
 * @SerializedName, and each has a plain getter and setter with no other logic. A key missing from
 * the JSON leaves its field null.
 */
package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_offer_ID_Data {
    /**
     * Declared as Object, so any JSON value fits here. With Gson's default handling, a number such
     * as 3 arrives as Double 3.0, a string stays a String, and a JSON object becomes a map.
     * Callers must check the runtime type before casting.
     */
    @SerializedName("CountNotSeen")
    @Expose
    private Object countNotSeen;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ExpiryDate")
    @Expose
    private Object expiryDate;
    @SerializedName("Heading")
    @Expose
    private String heading;
    /**
     * Uses the same Object typing as CountNotSeen, ExpiryDate and PromotinalCodeNo. If the ID is
     * sent as the number 12, getOfferID() returns Double 12.0 and String.valueOf on it gives
     * "12.0". Getting an int therefore needs a Number cast, not a string parse.
     */
    @SerializedName("OfferID")
    @Expose
    private Object offerID;
    @SerializedName("PromotinalCodeNo")
    @Expose
    private Object promotinalCodeNo;
    @SerializedName("PromotionName")
    @Expose
    private String promotionName;
    /**
     * Stored as a String. Gson's string handling also turns a JSON boolean true into the text
     * "true".
     */
    @SerializedName("Seen")
    @Expose
    private String seen;

    public Object getCountNotSeen() {
        return countNotSeen;
    }

    public void setCountNotSeen(Object countNotSeen) {
        this.countNotSeen = countNotSeen;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Object expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public Object getOfferID() {
        return offerID;
    }

    public void setOfferID(Object offerID) {
        this.offerID = offerID;
    }

    public Object getPromotinalCodeNo() {
        return promotinalCodeNo;
    }

    public void setPromotinalCodeNo(Object promotinalCodeNo) {
        this.promotinalCodeNo = promotinalCodeNo;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getSeen() {
        return seen;
    }

    public void setSeen(String seen) {
        this.seen = seen;
    }

}
