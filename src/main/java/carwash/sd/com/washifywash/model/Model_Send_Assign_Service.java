/*
 * Request body that nests a Model_Send_Assign_Service_Data under VehicleInfo, beside key and
 * ServerID, so Gson writes the vehicle and service details as a child JSON object.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Send_Assign_Service {

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    @SerializedName("VehicleInfo")
    @Expose
    private Model_Send_Assign_Service_Data vehicleInfo;

    public void setKey(String key) {
        this.key = key;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    /**
     * Held by reference; edits to the object made before sending still show in the request.
     */
    public void setVehicleInfo(Model_Send_Assign_Service_Data vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }
}
