/*
 * Reply holding a list of history entries under "Data" and a text "Message". Either getter returns
 * null when its key is absent from the reply.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.Model_get_history_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_get_history {

    @SerializedName("Data")
    @Expose
    private List<Model_get_history_data> data;

    @SerializedName("Message")
    @Expose
    private String message;

    public List<Model_get_history_data> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
