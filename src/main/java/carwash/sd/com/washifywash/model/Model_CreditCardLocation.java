/*
 * Gson reply holding a list of location entries and a server message; either getter returns null
 * when its JSON field is missing.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_CreditCardLocation {

    @SerializedName("Data")
    @Expose
    private List<Model_CreditCardLocation_Data> data;

    @SerializedName("Message")
    @Expose
    private String message;

    public List<Model_CreditCardLocation_Data> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
