package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The referral program request, with the friend's e-mail address to send the referral to.
 */
public class SendBasicInformationForReferralEmail extends SendBasicInformationForReferral {

    @SerializedName("ToEmailID")
    @Expose
    private String toEmailID;

    public void setToEmailID(String toEmailID) {
        this.toEmailID = toEmailID;
    }
}
