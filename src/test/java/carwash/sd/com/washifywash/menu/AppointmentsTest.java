package carwash.sd.com.washifywash.menu;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule_Edit.ActivityScheduleTimeEdit;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.fragment.footermenu.Fragment_Appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest extends MenuTestBase {

    @Test
    public void listsAndCancelsAnAppointment() {
        final MainMenu menu = mainMenu("101");
        menu.findViewById(R.id.tab_appointments).performClick();
        waitFor(() -> tab(menu) instanceof Fragment_Appointments);
        View page = tab(menu).getView();
        String shown = rows(page, 1);
        assertTrue(shown, shown.contains("Camry Toyota 7ABC123") && shown.contains("12/28/2026")
                && shown.contains("Minutes\n60") && shown.contains("Interior Detail"));

        row(page, 0).findViewById(R.id.btn_cancel).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final JsonObject appointment = backend.store().find("appointments", "AppointmentID", "301");
        waitFor(() -> "Canceled".equals(appointment.get("Status").getAsString()));
        assertEquals("", rows(page, 0));

        // Opened again, the tab finds none left.
        menu.findViewById(R.id.tab_appointments).performClick();
        assertTrue(dialogText().contains("No Appointments"));
    }

    @Test
    public void leavingTheEditScreenComesBackToTheAppointments() {
        ActivityController<MainMenu> controller = menuController("101");
        final MainMenu menu = controller.get();
        menu.findViewById(R.id.tab_appointments).performClick();
        waitFor(() -> tab(menu) instanceof Fragment_Appointments);
        rows(tab(menu).getView(), 1);
        row(tab(menu).getView(), 0).findViewById(R.id.btn_edit).performClick();
        controller.pause();
        Activity edit = open(started(menu));
        assertTrue(edit instanceof ActivityScheduleTimeEdit);
        shadowOf(edit).clickMenuItem(android.R.id.home);
        assertTrue(edit.isFinishing());
        controller.resume();
        waitFor(() -> tab(menu) instanceof Fragment_Appointments);
    }
}
