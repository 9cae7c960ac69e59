/*
 * Reply listing car washes under "Data", each entry a Select_Car_Wash_Model_Data, along with a
 * message.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.Select_Car_Wash_Model_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Select_Car_Wash_Model {

    /**
     * When the server sends an empty array, getData returns an empty list; when the key is
     * missing, it returns null.
     */
    @SerializedName("Data")
    @Expose
    private List<Select_Car_Wash_Model_Data> data;

    @SerializedName("Message")
    @Expose
    private String message;

    public List<Select_Car_Wash_Model_Data> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
