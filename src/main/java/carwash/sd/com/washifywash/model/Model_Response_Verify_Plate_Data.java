/*
 * One plate entry: the plate number and its accuracy, both strings.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Response_Verify_Plate_Data {

    /**
     * Accuracy is text, so parse it before comparing it with a threshold.
     */
    @SerializedName("LicensePlateAccuracy")
    @Expose
    private String licensePlateAccuracy;

    /**
     * The key "LicensePlateNumer" must match the server exactly.
     */
    @SerializedName("LicensePlateNumer")
    @Expose
    private String licensePlateNumer;

    public String getLicensePlateAccuracy() {
        return licensePlateAccuracy;
    }

    public String getLicensePlateNumer() {
        return licensePlateNumer;
    }
}
