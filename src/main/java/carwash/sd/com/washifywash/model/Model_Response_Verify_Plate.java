/*
 * Gson reply with a list of plate entries plus Message and Status strings; each getter returns
 * null when its key is absent, so check Data before indexing into it.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_Response_Verify_Plate {

    @SerializedName("Data")
    @Expose
    private List<Model_Response_Verify_Plate_Data> data;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("Status")
    @Expose
    private String status;

    public List<Model_Response_Verify_Plate_Data> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
