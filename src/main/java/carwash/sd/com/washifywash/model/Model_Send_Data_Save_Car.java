/*
 * Request body that nests a Model_Send_Data_Save_Car_Data under VehicleInformation, beside key and
 * ServerID, so Gson writes the vehicle as a child JSON object.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Send_Data_Save_Car {

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    @SerializedName("VehicleInformation")
    @Expose
    private Model_Send_Data_Save_Car_Data vehicleInformation;

    public void setKey(String key) {
        this.key = key;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    /**
     * Held by reference; the object is serialized in whatever state it has when the request is
     * sent.
     */
    public void setVehicleInformation(Model_Send_Data_Save_Car_Data vehicleInformation) {
        this.vehicleInformation = vehicleInformation;
    }
}
