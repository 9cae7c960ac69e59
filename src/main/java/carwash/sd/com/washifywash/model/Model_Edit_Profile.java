/*
 * Request body that nests a Model_Edit_Profile_Data object under CustomerInformation, beside key
 * and ServerID, so Gson writes the profile as a child JSON object.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.Model_Edit_Profile_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Edit_Profile {

    @SerializedName("CustomerInformation")
    @Expose
    private Model_Edit_Profile_Data customerInformation;

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    /**
     * The object is held by reference, so changes made to it before serialization still appear in
     * the request.
     */
    public void setCustomerInformation(Model_Edit_Profile_Data customerInformation) {
        this.customerInformation = customerInformation;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }
}
