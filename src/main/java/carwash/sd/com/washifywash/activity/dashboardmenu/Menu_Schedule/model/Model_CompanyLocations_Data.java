/*
 * Holds a company location reduced to a name and an ID, both strings bound to JSON keys through
 * @SerializedName.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_CompanyLocations_Data {

    /**
     * The annotation key "LcoationName" must match the JSON exactly, whatever the Java field is
     * called.
     */
    @SerializedName("LcoationName")
    @Expose
    private String lcoationName;
    @SerializedName("LocationID")
    @Expose
    private String locationID;

    public String getLcoationName() {
        return lcoationName;
    }

    public void setLcoationName(String lcoationName) {
        this.lcoationName = lcoationName;
    }

    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

}
