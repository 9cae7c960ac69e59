package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendBasicInformationForReferralEmail {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("ReferralProgramID")
    @Expose
    private String referralProgramID;

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    @SerializedName("ToEmailID")
    @Expose
    private String toEmailID;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setReferralProgramID(String referralProgramID) {
        this.referralProgramID = referralProgramID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setToEmailID(String toEmailID) {
        this.toEmailID = toEmailID;
    }
}
