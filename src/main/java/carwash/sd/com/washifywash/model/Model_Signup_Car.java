/*
 * Sign-up request wrapping a new vehicle. Gson writes "key" and "ServerID" at the top level and
 * nests the vehicle object beneath them.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Signup_Car {

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    /**
     * The vehicle becomes a nested JSON object under "VehicleInfo"; if it is never set, the key is
     * omitted entirely.
     */
    @SerializedName("VehicleInfo")
    @Expose
    private Model_Signup_Car_Data vehicleInfo;

    public void setKey(String key) {
        this.key = key;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setVehicleInfo(Model_Signup_Car_Data vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }
}
