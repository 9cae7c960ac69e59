/*
 * Gson reply with a list of Model_Response_Edit_Profile_Data entries and a Status string; the list
 * holds whatever Data array the server returns, so callers check for null or empty.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.Model_Response_Edit_Profile_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_Response_Edit_Profile {

    @SerializedName("Data")
    @Expose
    private List<Model_Response_Edit_Profile_Data> data;

    @SerializedName("Status")
    @Expose
    private String status;

    public List<Model_Response_Edit_Profile_Data> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
