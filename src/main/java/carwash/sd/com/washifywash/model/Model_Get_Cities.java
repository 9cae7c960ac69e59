/*
 * Gson reply listing Model_Get_Cities_Data entries with a server message; getData returns null
 * rather than an empty list when Data is missing, so check it before iterating.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.Model_Get_Cities_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_Get_Cities {

    @SerializedName("Data")
    @Expose
    private List<Model_Get_Cities_Data> data;

    @SerializedName("Message")
    @Expose
    private String message;

    public List<Model_Get_Cities_Data> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
