/*
 * Request body of customer details, filled through write-only setters and serialized by Gson under
 * the PascalCase names in the annotations. Fields never set stay null, and Gson's default
 * configuration leaves null fields out of the JSON.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerInformation {

    @SerializedName("Address")
    @Expose
    private String address;

    /**
     * IDs are held as strings, so Gson sends them as quoted JSON strings rather than numbers; a
     * city ID of 12 goes out as "12".
     */
    @SerializedName("CityID")
    @Expose
    private String cityID;

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("EmailID")
    @Expose
    private String emailID;

    @SerializedName("FirstName")
    @Expose
    private String firstName;

    @SerializedName("LastName")
    @Expose
    private String lastName;

    @SerializedName("LocationID")
    @Expose
    private String locationID;

    @SerializedName("Phone")
    @Expose
    private String phone;

    @SerializedName("StateID")
    @Expose
    private String stateID;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStateID(String stateID) {
        this.stateID = stateID;
    }
}
