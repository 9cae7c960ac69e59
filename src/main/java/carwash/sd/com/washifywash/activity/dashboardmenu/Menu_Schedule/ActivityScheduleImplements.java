/*
 * Callback contract that hands a list of selected schedule services to whoever implements
 * sendScheduleServices.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule;

import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.ModelGetServicesScheduleData;

import java.util.List;

public interface ActivityScheduleImplements {
    void sendScheduleServices(List<ModelGetServicesScheduleData> selected_services);
}
