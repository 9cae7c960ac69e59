/*
 * Request body sending a year together with the lowercase "key" and "ServerID". The year is a
 * String, so it goes out quoted, for example "2018".
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Send_Year_Server_Key {

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    @SerializedName("Year")
    @Expose
    private String year;

    public void setKey(String key) {
        this.key = key;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
