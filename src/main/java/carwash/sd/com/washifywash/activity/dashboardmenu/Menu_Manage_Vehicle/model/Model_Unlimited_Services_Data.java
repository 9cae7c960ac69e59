/*
 * Gson maps one unlimited-service entry onto these fields, each from the key in its
 * @SerializedName. Amounts such as Price, Tax, TotalPrice and FirstMonthDiscount stay text, so any
 * arithmetic must parse them first. The class has only getters.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Unlimited_Services_Data {

    @SerializedName("FirstMonthDiscount")
    @Expose
    private String firstMonthDiscount;

    @SerializedName("Price")
    @Expose
    private String price;

    @SerializedName("ServiceDescription")
    @Expose
    private String serviceDescription;

    @SerializedName("ServiceID")
    @Expose
    private String serviceID;

    @SerializedName("ServiceName")
    @Expose
    private String serviceName;

    @SerializedName("ServiceType")
    @Expose
    private String serviceType;

    @SerializedName("Tax")
    @Expose
    private String tax;

    @SerializedName("TotalPrice")
    @Expose
    private String totalPrice;

    /**
     * The field, the getter and the key all use the spelling "UnlmitedDuration". Gson fills the
     * field only while the annotation string matches the key in the reply exactly.
     */
    @SerializedName("UnlmitedDuration")
    @Expose
    private String unlmitedDuration;

    public String getFirstMonthDiscount() {
        return firstMonthDiscount;
    }

    public String getPrice() {
        return price;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public String getServiceID() {
        return serviceID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getTax() {
        return tax;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getUnlmitedDuration() {
        return unlmitedDuration;
    }
}
