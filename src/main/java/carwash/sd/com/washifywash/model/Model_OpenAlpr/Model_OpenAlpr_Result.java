/*
 * One entry of the Results list, exposing only the Plate string through its getter.
 */
package carwash.sd.com.washifywash.model.Model_OpenAlpr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_OpenAlpr_Result {

    @SerializedName("Plate")
    @Expose
    private String plate;

    public String getPlate() {
        return plate;
    }
}
