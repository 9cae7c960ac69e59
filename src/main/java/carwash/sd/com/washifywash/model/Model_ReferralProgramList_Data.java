/*
 * One referral entry with an ID, a URL and three counts, read through getters after Gson parses
 * it.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_ReferralProgramList_Data {

    @SerializedName("ReferralProgramID")
    @Expose
    private String referralProgramID;

    @SerializedName("ReferralUrl")
    @Expose
    private String referralUrl;

    /**
     * The counts arrive as strings, so callers must parse them before arithmetic and handle null
     * when a key is missing.
     */
    @SerializedName("NumberFreeMonthEarned")
    @Expose
    private String numberFreeMonthEarned;

    /**
     * The JSON key "NumberPeoplereferred", with its lowercase r, must match the server exactly.
     */
    @SerializedName("NumberPeoplereferred")
    @Expose
    private String numberPeoplereferred;

    @SerializedName("NumberOfFreewashes")
    @Expose
    private String numberOfFreewashes;

    public String getReferralProgramID() {
        return referralProgramID;
    }

    public String getReferralUrl() {
        return referralUrl;
    }

    public String getNumberFreeMonthEarned() {
        return numberFreeMonthEarned;
    }

    public String getNumberPeoplereferred() {
        return numberPeoplereferred;
    }

    public String getNumberOfFreewashes() {
        return numberOfFreewashes;
    }
}
