/*
 * One key and value pair from a city list reply. Gson fills both from "key" and "Value", and a
 * missing entry leaves null.
 */
package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Get_Cities_Data {

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("Value")
    @Expose
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
