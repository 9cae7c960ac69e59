/*
 * Request body carrying a server ID and a state ID. Gson serializes the two fields under
 * "ServerID" and "StateID", and omits whichever was not set.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Send_State_ID {

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    @SerializedName("StateID")
    @Expose
    private String stateID;

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setStateID(String stateID) {
        this.stateID = stateID;
    }
}
