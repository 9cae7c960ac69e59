/*
 * Feedback request carrying a title and a summary for a customer of a company. Gson writes the
 * four keys from the setters' values and omits the unset ones.
 */
package carwash.sd.com.washifywash.model.model_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Feedback_Model_Data {

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("CustomerID")
    @Expose
    private String customerID;

    @SerializedName("FeedbackTitle")
    @Expose
    private String feedbackTitle;

    /**
     * The summary is sent as set, with no length limit or trimming applied in this class.
     */
    @SerializedName("Summary")
    @Expose
    private String summary;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setFeedbackTitle(String feedbackTitle) {
        this.feedbackTitle = feedbackTitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
