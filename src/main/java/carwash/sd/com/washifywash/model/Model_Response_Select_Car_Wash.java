/*
 * Gson reply with a verification flag, a message and a status, all strings.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Response_Select_Car_Wash {

    /**
     * The JSON key keeps the spelling "IsVerifiedCusotmer", the same as in
     * Model_EnterNumber_Response, and must match exactly.
     */
    @SerializedName("IsVerifiedCusotmer")
    @Expose
    private String isVerifiedCusotmer;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("Status")
    @Expose
    private String status;

    public String getIsVerifiedCusotmer() {
        return isVerifiedCusotmer;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
