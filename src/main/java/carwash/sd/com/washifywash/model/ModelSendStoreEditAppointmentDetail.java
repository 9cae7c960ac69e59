package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.SendConfirmAppointmentData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A booked appointment moved to a new date and time: the booking's fields plus the invoice and
 * the appointment it replaces.
 */
public class ModelSendStoreEditAppointmentDetail extends SendConfirmAppointmentData {

    @SerializedName("InvoiceID")
    @Expose
    private String invoiceID;

    @SerializedName("PreviousAppointmentID")
    @Expose
    private String previousAppointmentID;

    public void setInvoiceID(String invoiceID) {
        this.invoiceID = invoiceID;
    }

    public void setPreviousAppointmentID(String previousAppointmentID) {
        this.previousAppointmentID = previousAppointmentID;
    }
}
