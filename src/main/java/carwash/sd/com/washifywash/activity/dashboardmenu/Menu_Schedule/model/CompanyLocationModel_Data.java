/*
 * Holds one company location as Gson reads it from JSON: a name, an ID, and latitude, longitude
 * and radius values, each bound to its JSON key by @SerializedName.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyLocationModel_Data {

    /**
     * Latitude, Longitude and Radius are typed Object, so they hold whatever JSON type arrives (a
     * number, a string or null), and callers must check the type before casting.
     */
    @SerializedName("Latitude")
    @Expose
    private Object latitude;
    /**
     * The annotation key must stay exactly "LcoationName" to match the JSON; only the annotation
     * decides the mapping.
     */
    @SerializedName("LcoationName")
    @Expose
    private String lcoationName;
    @SerializedName("LocationID")
    @Expose
    private String locationID;
    @SerializedName("Longitude")
    @Expose
    private Object longitude;
    @SerializedName("Radius")
    @Expose
    private Object radius;

    public Object getLatitude() {
        return latitude;
    }

    public void setLatitude(Object latitude) {
        this.latitude = latitude;
    }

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

    public Object getLongitude() {
        return longitude;
    }

    public void setLongitude(Object longitude) {
        this.longitude = longitude;
    }

    public Object getRadius() {
        return radius;
    }

    public void setRadius(Object radius) {
        this.radius = radius;
    }

}
