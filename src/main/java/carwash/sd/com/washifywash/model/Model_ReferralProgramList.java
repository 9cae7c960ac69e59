/*
 * Gson reply pairing a list of referral entries with a Status string; getData returns null, not an
 * empty list, when Data is absent.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_ReferralProgramList {

    @SerializedName("Data")
    @Expose
    private List<Model_ReferralProgramList_Data> data;

    @SerializedName("Status")
    @Expose
    private String status;

    public List<Model_ReferralProgramList_Data> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
