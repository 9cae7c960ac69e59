/*
 * Gson reply holding a Results list of plate matches and an Error flag.
 */
package carwash.sd.com.washifywash.model.Model_OpenAlpr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model_OpenAlpr_Response {

    @SerializedName("Results")
    @Expose
    private List<Model_OpenAlpr_Result> results;

    /**
     * A primitive boolean, so a missing Error key reads as false.
     */
    @SerializedName("Error")
    @Expose
    private boolean error;

    public List<Model_OpenAlpr_Result> getResults() {
        return results;
    }

    public boolean isError() {
        return error;
    }
}
