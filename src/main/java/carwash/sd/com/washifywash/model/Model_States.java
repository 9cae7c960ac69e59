/*
 * Reply wrapper that Gson fills from a JSON object whose "Data" array becomes a list of
 * Model_States_Data. If the reply has no "Data", getData returns null, not an empty list.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.Model_States_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_States {

    @SerializedName("Data")
    @Expose
    private List<Model_States_Data> data;

    public List<Model_States_Data> getData() {
        return data;
    }
}
