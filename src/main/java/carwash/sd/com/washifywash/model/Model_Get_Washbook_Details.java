/*
 * Mutable holder of a name, a price and a type, all strings, filled by Gson or by the setters and
 * read back through the getters.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Get_Washbook_Details {

    @SerializedName("Name")
    @Expose
    private String name;

    /**
     * Price is text, so it must be parsed before any sum or comparison.
     */
    @SerializedName("Price")
    @Expose
    private String price;

    @SerializedName("Type")
    @Expose
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
