/*
 * Reply holding a list of Model_offer_ID_Data, a message and a status, all read through getters
 * after Gson fills them.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.Model_offer_ID_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_offer_ID {

    @SerializedName("Data")
    @Expose
    private List<Model_offer_ID_Data> data;

    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * Status is kept as the raw string from the server; no parsing into a number or enum takes
     * place here.
     */
    @SerializedName("Status")
    @Expose
    private String status;

    public List<Model_offer_ID_Data> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
