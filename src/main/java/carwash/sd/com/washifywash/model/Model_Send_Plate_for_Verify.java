/*
 * Request body that sends the URL of a licence-plate image, along with the company, key and server
 * values, for the server to check. Only setters exist, and unset fields are omitted from the JSON.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Send_Plate_for_Verify {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("key")
    @Expose
    private String key;

    /**
     * The image is referred to by URL under "LicensePlateImageUrl"; the image bytes are not part
     * of this body.
     */
    @SerializedName("LicensePlateImageUrl")
    @Expose
    private String licensePlateImageUrl;

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLicensePlateImageUrl(String licensePlateImageUrl) {
        this.licensePlateImageUrl = licensePlateImageUrl;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }
}
