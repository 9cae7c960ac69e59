/*
 * Request wrapper that Gson serializes with the keys FeedbackInfo, ServerID and key. It pairs a
 * Feedback_Model_Data with the server ID and a key. All three fields carry @Expose. The Java field
 * Key maps to the lowercase JSON name key, so renaming the field does not change the JSON.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.Feedback_Model_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Feedback {

    @Expose
    @SerializedName("FeedbackInfo")
    private Feedback_Model_Data feedbackInfo;
    @Expose
    @SerializedName("ServerID")
    private String serverID;
    @Expose
    @SerializedName("key")
    private String Key;

    public void setKey(String key) {
        this.Key = key;
    }


    /**
     * @return The feedbackInfo
     */
    public Feedback_Model_Data getFeedbackInfo() {
        return feedbackInfo;
    }

    /**
     * @param feedbackInfo The FeedbackInfo
     */
    public void setFeedbackInfo(Feedback_Model_Data feedbackInfo) {
        this.feedbackInfo = feedbackInfo;
    }

    /**
     * @return The serverID
     */
    public String getServerID() {
        return serverID;
    }

    /**
     * @param serverID The ServerID
     */
    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getKey() {
        return Key;
    }
}
