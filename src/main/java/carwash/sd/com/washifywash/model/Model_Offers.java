/*
 * Gson reply with a list of Model_Offers_Data entries, a message and an Integer status that is
 * null when the JSON lacks Status, so check it before unboxing.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_Offers {

    @SerializedName("Data")
    @Expose
    private List<Model_Offers_Data> data;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("Status")
    @Expose
    private Integer status;

    public List<Model_Offers_Data> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }
}
