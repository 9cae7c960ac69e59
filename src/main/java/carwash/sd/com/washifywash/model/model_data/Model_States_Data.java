/*
 * One state entry from a states reply. Gson reads the ID from "key" and the display text from
 * "ValueState".
 */
package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_States_Data {

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("ValueState")
    @Expose
    private String valueState;

    public String getKey() {
        return key;
    }

    public String getValueState() {
        return valueState;
    }
}
