/*
 * One time slot from the date reply: a label for display and a start in "HH:mm" form, from which
 * getEnd works out the end.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class ModelPickDateData {

    @SerializedName("DisplayTime")
    @Expose
    private String displayTime;

    @SerializedName("Start")
    @Expose
    private String start;

    public String getDisplayTime() {
        return displayTime;
    }

    public String getStart() {
        return start;
    }

    /** The slot's end in the start's "HH:mm" form, for services that take the given minutes. */
    public String getEnd(String minutes) {
        String[] clock = start.split(":");
        // "09:45" with "30" minutes gives 9*60+45+30 = 615, printed as "10:15". Past midnight the
        // hour keeps growing, so "23:30" plus "60" gives "24:30".
        int end = Integer.parseInt(clock[0]) * 60 + Integer.parseInt(clock[1]) + Integer.parseInt(minutes);
        return String.format(Locale.US, "%02d:%02d", end / 60, end % 60);
    }
}
