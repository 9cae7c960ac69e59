/*
 * Request body that Gson serializes as a JSON object with the keys WashbookDetail, ServerID and
 * key. It wraps a Buy_Wash_Model_Data, the server ID and a key set by the caller. Each field
 * carries @Expose, so it is written even by a Gson instance that only serializes exposed fields.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.Buy_Wash_Model_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Buy_Wash_Model {
    @Expose
    @SerializedName("WashbookDetail")
    private Buy_Wash_Model_Data washbookDetail;
    @Expose
    @SerializedName("ServerID")
    private String serverID;
    /**
     * The JSON name is the lowercase "key", while the Java field is named Key.
     */
    @Expose
    @SerializedName("key")
    private String Key;

    public void setKey(String key) {
        this.Key = key;
    }

    public Buy_Wash_Model_Data getWashbookDetail() {
        return washbookDetail;
    }

    public void setWashbookDetail(Buy_Wash_Model_Data WashbookDetail) {
        washbookDetail = WashbookDetail;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getKey() {
        return Key;
    }
}
