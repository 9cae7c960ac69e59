/*
 * Gson serializes the fields inherited from Model_Send_Data_Save_Car_Data together with the four
 * plan fields declared here. All of them land flat in one JSON object, up to thirteen keys, and
 * that object is nested under "VehicleInfo" by Model_Signup_Car.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A new vehicle, as Model_Send_Data_Save_Car_Data sends it, with the plan it signs up for. */
public class Model_Signup_Car_Data extends Model_Send_Data_Save_Car_Data {

    @SerializedName("Price")
    @Expose
    private String price;

    @SerializedName("ServiceID")
    @Expose
    private String serviceID;

    @SerializedName("ServiceType")
    @Expose
    private String serviceType;

    /**
     * The duration is sent as a String under "UnlimitedDuration"; this class does not check its
     * format or range.
     */
    @SerializedName("UnlimitedDuration")
    @Expose
    private String unlimitedDuration;

    public void setPrice(String price) {
        this.price = price;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setUnlimitedDuration(String unlimitedDuration) {
        this.unlimitedDuration = unlimitedDuration;
    }
}
