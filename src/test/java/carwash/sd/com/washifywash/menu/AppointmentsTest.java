/*
 * Drives the Appointments tab of the signed-in main menu under Robolectric, against the backend
 * store that the tests read and change. One test lists the one seeded appointment and cancels it
 * through the confirm dialog. Another stages a refused cancel and an offline cancel, and a third
 * goes to the edit screen and back with the menu's lifecycle paused and resumed. The helpers click
 * through the menu's own views and poll with waitFor, so each test first builds a menu with
 * mainMenu or menuController.
 */
package carwash.sd.com.washifywash.menu;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest extends MenuTestBase {

    /** The Appointments tab, once it shows. */
    private View appointments(final MainMenu menu) {
        menu.findViewById(R.id.tab_appointments).performClick();
        // The fragment swap is not read at once: main_container must hold Fragment_Appointments
        // before getView, or the view of the tab shown before would be returned.
        waitFor(() -> tab(menu) instanceof Fragment_Appointments);
        return tab(menu).getView();
    }

    @Test
    public void listsAndCancelsAnAppointment() {
        final MainMenu menu = mainMenu("101");
        View page = appointments(menu);
        // rows waits for at least one adapter item and lays the list out, so that row(page, 0)
        // below finds a bound view holder.
        String shown = rows(page, 1);
        assertTrue(shown, shown.contains("Camry Toyota 7ABC123") && shown.contains("12/28/2026")
                && shown.contains("Minutes\n60") && shown.contains("Interior Detail"));

        row(page, 0).findViewById(R.id.btn_cancel).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stored appointment 301 is polled until the server side marks it Canceled, which
        // proves the confirm reached the backend.
        final JsonObject appointment = backend.store().find("appointments", "AppointmentID", "301");
        waitFor(() -> "Canceled".equals(appointment.get("Status").getAsString()));
        // The row goes once the reply confirms the cancel.
        waitFor(() -> "".equals(rows(page, 0)));

        // Opened again, the tab finds none left.
        menu.findViewById(R.id.tab_appointments).performClick();
        // With no appointments left, the tab reports "No Appointments" in a dialog rather than
        // showing rows.
        assertTrue(dialogText().contains("No Appointments"));
    }

    /** Cancel on the first row, Yes; the dialog that follows shows the text, then closes. */
    private void cancelFirst(View page, String text) {
        row(page, 0).findViewById(R.id.btn_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the cancel reply post its result dialog before that dialog's
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogText().contains(text));
        // Dismissing the dialog means a later cancelFirst reads only the dialog of its own tap.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void aCancelThatFailsKeepsTheAppointmentAndSaysSo() {
        final MainMenu menu = mainMenu("101");
        View page = appointments(menu);
        rows(page, 1);
        // Canceled on another device meanwhile: the server refuses it.
        backend.store().find("appointments", "AppointmentID", "301").addProperty("Status", "Canceled");
        cancelFirst(page, "An error occurred");
        assertTrue(rows(page, 1).contains("12/28/2026"));
        // Its edit screen finds no appointment to move, and stays.
        row(page, 0).findViewById(R.id.btn_edit).performClick();
        Activity edit = open(started(menu));
        final RecyclerView slots = edit.findViewById(R.id.recy_time_pick);
        // The edit screen counts as loaded once its time list has an adapter; it must then still
        // be open and not finishing.
        waitFor(() -> slots.getAdapter() != null);
        assertFalse(edit.isFinishing());

        // The same cancel is tried again with no network, so the failure path without any reply
        // runs as well.
        offline();
        cancelFirst(page, "An error occurred");
        assertTrue(rows(page, 1).contains("12/28/2026"));
        // The tab opened again without a network stops its spinner and says so.
        menu.findViewById(R.id.tab_appointments).performClick();
        assertTrue(dialogText().contains("An error occurred"));
        // The spinner must be GONE after the failure, not left spinning behind the dialog.
        assertEquals(View.GONE, tab(menu).getView().findViewById(R.id.progress_view).getVisibility());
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
        // Up, given as android.R.id.home, must finish the edit screen so that the paused menu
        // comes back.
        shadowOf(edit).clickMenuItem(android.R.id.home);
        assertTrue(edit.isFinishing());
        controller.resume();
        waitFor(() -> tab(menu) instanceof Fragment_Appointments);
    }
}
