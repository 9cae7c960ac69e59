/*
 * Reply holding a status, a message and a list of Model_UserProfile records. Gson fills it, and
 * each getter returns null when its key is absent.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserProfile {

    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * The profile arrives as a list under "Data"; callers that expect one profile have to check
     * that the list is non-null and non-empty before taking the first element.
     */
    @SerializedName("Data")
    @Expose
    private List<Model_UserProfile> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Model_UserProfile> getData() {
        return data;
    }
}
