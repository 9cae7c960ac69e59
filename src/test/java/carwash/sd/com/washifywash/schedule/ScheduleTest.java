/*
 * Robolectric tests of booking a detailing appointment. Home's Schedule card lists vehicles, and a
 * row's button opens the location picker. The location leads to the services screen, where a car
 * type and services set the total price and time; a date and slot then lead to the confirm screen.
 * Rescheduling starts from the appointments tab. The helpers follow that path (myCars,
 * selectLocationFor, detailAt, timeFor), each returning the screen next() opened, and the list
 * helpers lay out RecyclerViews so their rows exist to read and tap. Tests add appointments,
 * services and vehicles to backend.store() to set up each case, then check both the screens and
 * the records the backend keeps.
 */
package carwash.sd.com.washifywash.schedule;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.imageio.ImageIO;

import carwash.sd.com.washifywash.AppTestBase;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.Activity_Manage_Unlimited_Schedule;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.Activity_Schedule_Create;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.Activity_Schedule_Detail;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.Activity_Schedule_My_Cars;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.Activity_Schedule_Select_Location;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.Activity_Schedule_Time;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.Activity_Schedule_Time_Old;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.thank_you_screen.ActivitySavedAppointment;
import carwash.sd.com.washifywash.activity.thank_you_screen.ActivitySavedAppointmentEdit;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou_Schedule;
import carwash.sd.com.washifywash.vehicles.AddVehicleByPhotoTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book a detailing appointment from Home's Schedule card, add a vehicle on the way, reschedule. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest extends AppTestBase {

    /** The main menu's tab, once the profile has landed. */
    Activity menuTab(int tab) {
        // While the side menu's name still starts with "Please", the profile has not arrived.
        final Activity menu = open(new Intent(RuntimeEnvironment.getApplication(), MainMenu.class));
        waitFor(() -> !((TextView) menu.findViewById(R.id.side_name)).getText().toString().startsWith("Please"));
        // Clicked and idled so the tab's content is shown before the menu is returned.
        menu.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /** Home's Schedule card opens the vehicle list. */
    Activity myCars() {
        Activity menu = menuTab(R.id.tab_home);
        menu.findViewById(R.id.card_schedule).performClick();
        return next(menu);
    }

    /** The list's row at the position, laid out as the screen shows it. */
    static View row(RecyclerView list, int position) {
        // A layout 1080 wide and up to 20000 high makes the list bind its rows, so a holder exists
        // for the position asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View find(RecyclerView list, String text) {
        // Returns null at once when the list has no adapter yet.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Only the first pass lays the list out; later rows use the holders that layout bound.
            View row = i == 0 ? row(list, 0) : list.findViewHolderForAdapterPosition(i).itemView;
            // A line break is put in front and the text must sit between line breaks, so only
            // whole lines match: a row reading "9:00 AM\n" matches "9:00 AM" but not "9:00".
            if (("\n" + texts(row)).contains("\n" + text + "\n")) {
                return row;
            }
        }
        return null;
    }

    /** The first row showing the text as one of its lines, once one does. */
    View rowWith(final RecyclerView list, final String text) {
        // Waits for the row, then finds it again to return it, since the wait keeps no result.
        waitFor(() -> find(list, text) != null);
        return find(list, text);
    }

    void tap(RecyclerView list, String rowText, int button) {
        rowWith(list, rowText).findViewById(button).performClick();
        // Idled so the click's effects show before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The vehicle's row button, then the location picker. */
    Activity selectLocationFor(String plate) {
        Activity cars = myCars();
        tap(cars.findViewById(R.id.recycler_view), plate, R.id.btn_edit);
        return next(cars);
    }

    /** Picks the location by name and goes on to the services. */
    Activity detailAt(Activity select, String location) {
        // choose() waits until the location is listed before picking it.
        choose(select, R.id.spinner_locations, location);
        select.findViewById(R.id.btn_sign_up).performClick();
        return next(select);
    }

    /** Dana's Camry at Harbor Road, a Sedan with the services, on to the date and slot. */
    Activity timeFor(String... services) {
        Activity detail = detailAt(selectLocationFor("7ABC123"), "Harbor Road");
        // The sedan type is picked first, because services tapped without a type are refused.
        detail.findViewById(R.id.sedan_car_radio).performClick();
        for (String service : services) {
            tap(detail.findViewById(R.id.recyclerview_services), service, R.id.add_service);
        }
        detail.findViewById(R.id.send_schedule_details).performClick();
        return next(detail);
    }

    static Calendar daysAhead(int days) {
        Calendar day = Calendar.getInstance();
        // Calendar rolls the month and year over when the days cross a month end.
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    static String mmddyyyy(Calendar day) {
        // Zero-padded and in Locale.US, the form the backend's AppointMentDate holds; March 7
        // becomes 03/07 followed by the year.
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime());
    }

    /** "Change", then the day in the date picker. */
    void pickDate(Activity screen, Calendar day) {
        screen.findViewById(R.id.btn_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so it passes unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Books the location's whole day, then picks that day on the screen showing another day's
     * slots: the screen lists none, none of the other day's, and says so.
     */
    void fullyBooked(Activity screen, String locationId, Calendar day) {
        // One appointment from 00:00 to 23:59 with status Scheduled fills every slot of that day
        // at the location.
        JsonObject allDay = new JsonObject();
        allDay.addProperty("LocationID", locationId);
        allDay.addProperty("AppointMentDate", mmddyyyy(day));
        allDay.addProperty("StartTime", "00:00");
        allDay.addProperty("EndTime", "23:59");
        allDay.addProperty("Status", "Scheduled");
        backend.store().add("appointments", allDay);
        RecyclerView slots = screen.findViewById(R.id.recy_time_pick);
        // Compared by identity: the wait ends only once the screen has set a new adapter for the
        // picked day, so the old day's rows are never checked.
        final RecyclerView.Adapter before = slots.getAdapter();
        pickDate(screen, day);
        waitFor(() -> slots.getAdapter() != before);
        assertEquals(0, slots.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_no_data).getVisibility());
        assertTrue(text(screen, R.id.txt_no_data).startsWith("No time slots available"));
    }

    /** Waits until no progress dialog shows. */
    void replyLanded() {
        waitFor(() -> {
            // Any progress dialog still showing keeps the wait going; if none was ever shown, the
            // wait ends at once.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The screen the activity is starting, not yet opened. */
    Intent startedBy(final Activity from) {
        // peek waits without taking the intent, then getNext takes it, so a later call sees the
        // next screen started.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the screen the intent names, with its lifecycle at hand. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> controller(Intent intent) throws ClassNotFoundException {
        // setup() runs create, start and resume; the controller is returned so a test can pause,
        // stop or destroy the screen.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** Waits for a dialog showing the text, then closes it. */
    void shown(final String text) {
        // The latest dialog must both be showing and carry the text. It is dismissed so later
        // waits see a new dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        ShadowDialog.getLatestDialog().dismiss();
    }

    /**
     * Appends the whole text in one call, unlike the key-by-key typing in PlansBase.
     */
    void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).append(text);
    }

    static int index(Spinner spinner, String entry) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            // Compares with equals, so the adapter's items must be strings equal to the entry.
            if (entry.equals(spinner.getAdapter().getItem(i))) {
                return i;
            }
        }
        // Returns -1 when there is no adapter or no such entry.
        return -1;
    }

    /** Picks the entry in a spinner once it is listed; the spinner shows it as the user sees it. */
    void choose(Activity screen, int id, final String entry) {
        final Spinner spinner = screen.findViewById(id);
        waitFor(() -> index(spinner, entry) >= 0);
        // The index is looked up again, since the wait keeps no result.
        spinner.setSelection(index(spinner, entry));
        // The measure, layout and idle let the spinner show the selection and deliver its
        // selection callback before the test goes on.
        spinner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        spinner.layout(0, 0, 1080, spinner.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vehicleAtTwoLocationsPicksTheLocationThenItsServices() {
        signIn("15", "101", "1");
        Activity select = selectLocationFor("7ABC123");
        assertTrue(select instanceof Activity_Schedule_Select_Location);
        final Spinner spinner = select.findViewById(R.id.spinner_locations);
        waitFor(() -> spinner.getAdapter() != null);
        // Three entries; while none is chosen, going on is refused by a toast.
        assertEquals(3, spinner.getAdapter().getCount());
        select.findViewById(R.id.btn_sign_up).performClick();
        assertEquals("Please select one location", ShadowToast.getTextOfLatestToast());
        Activity detail = detailAt(select, "Harbor Road");
        // The services screen names the vehicle make first, then the model.
        assertEquals("Toyota Camry", text(detail, R.id.car_name));
        rowWith(detail.findViewById(R.id.recyclerview_services), "Tire Shine");
        // The services list has loaded and shows a $45.00 price.
        assertTrue(texts(detail.findViewById(R.id.recyclerview_services)).contains("$45.00"));
    }

    @Test
    public void locationsThatFailToLoadAreReportedAndNoneIsTaken() {
        signIn("15", "101", "1");
        Activity cars = myCars();
        // The list is loaded before the server is made to fail, so only the location request errs.
        rowWith(cars.findViewById(R.id.recycler_view), "7ABC123");
        serverErrors();
        tap(cars.findViewById(R.id.recycler_view), "7ABC123", R.id.btn_edit);
        // The failed location request is reported by a toast.
        waitFor(() -> "An error occurred".equals(ShadowToast.getTextOfLatestToast()));
        // The base URL property is pointed at the backend again before the second tap, which then
        // starts the location screen.
        System.setProperty("washify.base_url", backend.baseUrl());
        tap(cars.findViewById(R.id.recycler_view), "7ABC123", R.id.btn_edit);
        Intent locations = startedBy(cars);
        // The server is made to fail again after the screen is started but before it opens, so its
        // location load fails.
        serverErrors();
        Activity select = open(locations);
        replyLanded();
        select.findViewById(R.id.btn_sign_up).performClick();
        assertEquals("Please select one location", ShadowToast.getTextOfLatestToast());
        // With no location chosen, the button only shows a toast and starts nothing.
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void withoutANetworkTheListsStopLoadingAndSaySo() {
        signIn("15", "101", "1");
        Activity select = selectLocationFor("7ABC123");
        choose(select, R.id.spinner_locations, "Harbor Road");
        select.findViewById(R.id.btn_sign_up).performClick();
        // The services intent is taken before going offline, so the services screen opens with no
        // network.
        Intent services = startedBy(select);
        offline();
        open(services);
        replyLanded();
        shown("An error occurred");
        // My Cars and Create, opened directly, also fail: the first with a dialog and hidden
        // progress, the second with a toast.
        Activity cars = Robolectric.buildActivity(Activity_Schedule_My_Cars.class).setup().get();
        shown("An error occurred");
        assertEquals(View.GONE, cars.findViewById(R.id.progress_view).getVisibility());
        final Activity create = Robolectric.buildActivity(Activity_Schedule_Create.class).setup().get();
        waitFor(() -> create.findViewById(R.id.progress_view).getVisibility() == View.GONE);
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderDateScreenListensToItsLocationSpinner() {
        signIn("15", "101", "1");
        final Spinner spinner = Robolectric.buildActivity(Activity_Schedule_Time_Old.class).setup().get()
                .findViewById(R.id.spinner_locations);
        // Waits until the location spinner has a selection listener set.
        waitFor(() -> spinner.getOnItemSelectedListener() != null);
    }

    @Test
    public void aVehicleWithoutAPhotoShowsNoOtherVehiclesPhoto() throws Exception {
        signIn("15", "101", "1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 160×90 black PNG is served for any path by a local server on a free port (port 0),
        // whose number is read back for the URL.
        ImageIO.write(new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer photos = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        photos.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        photos.start();
        // Only vehicle 1 gets a photo.
        backend.store().find("vehicles", "VehicleID", "1").addProperty("LicensePlateImageUrl",
                "http://127.0.0.1:" + photos.getAddress().getPort() + "/plate.png");
        // Eight copies of vehicle 2, with ids 90 to 97 and plates ending 000 to 007, make the list
        // long enough to scroll and recycle rows.
        for (int i = 0; i < 8; i++) {
            JsonObject more = backend.store().find("vehicles", "VehicleID", "2").deepCopy();
            more.addProperty("VehicleID", "9" + i);
            more.addProperty("PlateNumber", "9CAR00" + i);
            backend.store().add("vehicles", more);
        }
        final RecyclerView list = myCars().findViewById(R.id.recycler_view);
        // A TransitionDrawable in the first row marks its photo as loaded.
        waitFor(() -> list.getChildCount() > 0
                && ((ImageView) list.getChildAt(0).findViewById(R.id.imageView10)).getDrawable() instanceof TransitionDrawable);
        // The server stops, so no other photo can load later.
        photos.stop(0);
        // Scrolled down, the rows below take the holders of the rows scrolled away.
        while (!texts(list).contains("9CAR007")) {
            // Scrolls 50 pixels at a time with an idle, checking after each step, until the last
            // copy's plate shows.
            list.scrollBy(0, 50);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only adapter position 0 may hold the loaded photo; any other row showing it
                // would have taken it from a recycled holder.
                assertTrue(list.getChildAdapterPosition(list.getChildAt(i)) == 0
                        || !(((ImageView) list.getChildAt(i).findViewById(R.id.imageView10)).getDrawable() instanceof TransitionDrawable));
            }
        }
    }

    @Test
    public void vehicleAddedByHandIsListedAndGoesStraightToTheOneLocation() throws Exception {
        // Signs in with other ids whose customer has no vehicle yet, so the list opens with the
        // add-vehicle prompt.
        signIn("16", "201", "1");
        Activity cars = myCars();
        assertTrue(dialogText().contains("Please Add a Vehicle First"));
        cars.findViewById(R.id.btn_sign_up).performClick();
        // The add screen is opened through a controller so it can be paused and later destroyed.
        ActivityController<Activity> adding = controller(startedBy(cars));
        Activity add = adding.get();
        assertTrue(add instanceof Activity_Manage_Unlimited_Schedule);
        add.findViewById(R.id.card_manually).performClick();
        add.findViewById(R.id.btn_change_subscription).performClick();
        // Saving with nothing entered asks for the plate first.
        assertTrue(dialogText().contains("Please enter the plate number"));
        choose(add, R.id.spinnercarYear, "2021");
        choose(add, R.id.spinnercarBrand, "Toyota");
        choose(add, R.id.spinnercarModel, "Corolla");
        // Typed in lower case with a space; the backend stores it as "5HRB321", upper-cased with
        // the space removed.
        type(add, R.id.edt_plate_number, "5hrb 321");
        type(add, R.id.edt_rfid, "RF-2001");
        add.findViewById(R.id.btn_change_subscription).performClick();
        // The user leaves the screen before the save is answered.
        adding.pause();
        // Even while paused, the screen starts the thank-you screen once the save is answered.
        Activity thanks = next(add);
        assertTrue(thanks instanceof Activity_SaveVehicle_ThankYou_Schedule);
        JsonObject saved = backend.store().find("vehicles", "PlateNumber", "5HRB321");
        assertEquals("201 2021 Toyota Corolla RF-2001", saved.get("CustomerID").getAsString() + " " + saved.get("Year").getAsString()
                + " " + saved.get("Make").getAsString() + " " + saved.get("Model").getAsString() + " " + saved.get("RfidTag").getAsString());
        adding.stop().destroy();
        // Once destroyed, the add screen is no longer registered on the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(add));
        thanks.findViewById(R.id.btn_close).performClick();
        Activity list = next(thanks);
        assertTrue(list instanceof Activity_Schedule_My_Cars);
        // With only one location, the vehicle's button goes straight to the services screen and
        // skips the location picker.
        tap(list.findViewById(R.id.recycler_view), "Toyota Corolla", R.id.btn_edit);
        Activity detail = next(list);
        assertTrue(detail instanceof Activity_Schedule_Detail);
        rowWith(detail.findViewById(R.id.recyclerview_services), "Hand Wash");
    }

    /** A media store whose picked photo has no file path. */
    public static class NoPathMediaStore extends AddVehicleByPhotoTest.MediaStoreProvider {
        /**
         * Every query yields one row holding null, so the picked photo has no file path.
         */
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{null});
            return cursor;
        }
    }

    @Test
    public void aGalleryPhotoWithoutAFilePathIsReported() {
        signIn("15", "101", "1");
        // The media-store authority is served by the provider that returns no path.
        Robolectric.setupContentProvider(NoPathMediaStore.class, MediaStore.AUTHORITY);
        Activity cars = myCars();
        cars.findViewById(R.id.btn_sign_up).performClick();
        Activity add = next(cars);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add.findViewById(R.id.rel_takepict).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The gallery's answer is a content URI for image 7 in external media.
        shadowOf(add).receiveResult(startedBy(add), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        shown("Could not find the filepath of the selected file");
        // Apart from the error dialog, no MaterialDialog, such as a loading one, is left showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof MaterialDialog && d.isShowing());
        }
    }

    /** Adds a copy of Harbor Road's Tire Shine (an exterior service) under another name. */
    void exteriorService(String id, String name, String isOnly) {
        // A deep copy of service 26 keeps its prices and times; only the id, name and IsOnly flag
        // change, so each copy costs the same as the original.
        JsonObject service = backend.store().find("detailingServices", "ServiceID", "26").deepCopy();
        service.addProperty("ServiceID", id);
        service.addProperty("ServiceName", name);
        service.addProperty("IsOnly", isOnly);
        backend.store().add("detailingServices", service);
    }

    @Test
    public void typeAndServicesGiveTotalTimeAndDiscount() {
        signIn("15", "101", "1");
        // Hand Polish combines with other exterior services; Exterior Package, with IsOnly 1,
        // stands alone.
        exteriorService("27", "Hand Polish", "0");
        exteriorService("28", "Exterior Package", "1");
        Activity detail = detailAt(selectLocationFor("7ABC123"), "Harbor Road");
        RecyclerView services = detail.findViewById(R.id.recyclerview_services);
        detail.findViewById(R.id.sedan_car_radio).performClick();
        tap(services, "Tire Shine", R.id.add_service);
        // A sedan with one service: 19.99 and 30 minutes.
        assertEquals("$19.99 30 min", text(detail, R.id.total_price) + " " + text(detail, R.id.total_time));
        tap(services, "Interior Detail", R.id.add_service);
        // Adding the second service gives 59.99, a 5.00 discount and 90 minutes, so 90 − 30 = 60
        // minutes for the second service.
        assertEquals("$59.99 90 min $5.00", text(detail, R.id.total_price) + " " + text(detail, R.id.total_time)
                + " " + text(detail, R.id.total_discount));
        detail.findViewById(R.id.suv_car_radio).performClick();
        // Switching to SUV reprices both selections, to 74.99 and 115 minutes.
        assertEquals("$74.99 115 min", text(detail, R.id.total_price) + " " + text(detail, R.id.total_time));
        tap(services, "Tire Shine", R.id.add_service);
        // Tapping the first service again removes it. The discount drops to 0.00, so it comes only
        // with the pair; the SUV times give 115 − 75 = 40 minutes for the removed service.
        assertEquals("$55.00 75 min $0.00", text(detail, R.id.total_price) + " " + text(detail, R.id.total_time)
                + " " + text(detail, R.id.total_discount));
        assertTrue(texts(rowWith(services, "Tire Shine")).contains("+Add"));
        // An exterior service that stands alone replaces both exterior picks before it.
        tap(services, "Tire Shine", R.id.add_service);
        tap(services, "Hand Polish", R.id.add_service);
        tap(services, "Exterior Package", R.id.add_service);
        assertTrue(texts(rowWith(services, "Tire Shine")).contains("+Add"));
        assertTrue(texts(rowWith(services, "Hand Polish")).contains("+Add"));
        // The interior service plus a copy of the first service at SUV prices gives the same 74.99
        // and 115 minutes as before the removal.
        assertEquals("$74.99 115 min", text(detail, R.id.total_price) + " " + text(detail, R.id.total_time));
    }

    @Test
    public void servicesWaitForAVehicleTypeOnEveryVisit() {
        signIn("15", "101", "1");
        Activity select = selectLocationFor("7ABC123");
        Activity first = detailAt(select, "Harbor Road");
        rowWith(first.findViewById(R.id.recyclerview_services), "Tire Shine");
        // The sedan type picked on the first visit does not carry over to the second.
        first.findViewById(R.id.sedan_car_radio).performClick();
        Activity again = detailAt(select, "Harbor Road");
        RecyclerView services = again.findViewById(R.id.recyclerview_services);
        tap(services, "Tire Shine", R.id.add_service);
        // The refused tap leaves the row offering +Add, and sending without a type opens a dialog
        // and starts nothing.
        assertEquals("Please select a car type first!", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(rowWith(services, "Tire Shine")).contains("+Add"));
        again.findViewById(R.id.send_schedule_details).performClick();
        assertTrue(dialogText().contains("Select Car Type and Services"));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void slotsStartTodayWithinTheHoursForTheServiceTime() {
        signIn("15", "101", "1");
        Activity time = timeFor("Interior Detail", "Tire Shine");
        assertTrue(time instanceof Activity_Schedule_Time);
        // The date starts at today.
        assertEquals(mmddyyyy(Calendar.getInstance()), text(time, R.id.in_date));
        RecyclerView slots = time.findViewById(R.id.recy_time_pick);
        rowWith(slots, "8:00 AM");
        // Six slots from 8:00 AM to 10:30 AM, which is half-hour steps if they are evenly spaced.
        assertEquals(6, slots.getAdapter().getItemCount());
        assertTrue(texts(row(slots, 5)).contains("10:30 AM"));
        // Location 2 is the one timeFor picks.
        fullyBooked(time, "2", daysAhead(3));
    }

    @Test
    public void confirmedAppointmentIsStoredListedAndItsSlotTaken() throws Exception {
        signIn("15", "101", "1");
        Activity time = timeFor("Interior Detail", "Tire Shine");
        Calendar day = daysAhead(10);
        RecyclerView slots = time.findViewById(R.id.recy_time_pick);
        rowWith(slots, "9:00 AM");
        // Today's adapter is kept, so the wait after picking the date ends only on the new day's
        // list.
        final RecyclerView.Adapter today = slots.getAdapter();
        pickDate(time, day);
        waitFor(() -> slots.getAdapter() != today);
        // The new day's adapter is kept, to wait for the list that reloads after booking.
        final RecyclerView.Adapter before = slots.getAdapter();
        tap(slots, "9:00 AM", R.id.schedule_btn);
        ActivityController<Activity> confirming = controller(startedBy(time));
        Activity confirm = confirming.get();
        // 90 minutes from 09:00 gives 10:30, the two services' sedan time.
        assertEquals("09:00-10:30", confirm.getIntent().getStringExtra("start_time") + "-" + confirm.getIntent().getStringExtra("end_time"));
        assertEquals("$59.99", text(confirm, R.id.title_price));
        type(confirm, R.id.comment_txt, "Please vacuum the trunk");
        confirm.findViewById(R.id.confirm_appointment).performClick();
        // The screen is rotated away before the booking is answered: its loading dialog goes with it.
        confirming.pause().stop().destroy();
        // The destroyed screen's loading dialog is no longer showing, yet the booking still
        // completes and its thank-you screen starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(next(confirm) instanceof ActivitySavedAppointment);
        JsonObject booked = backend.store().find("appointments", "Comment", "Please vacuum the trunk");
        // The stored booking holds the date, 09:00-10:30, location 2, vehicle 1, service ids 24
        // and 26 (26 being the service copied above) and the 59.99 shown on the confirm screen.
        assertEquals(mmddyyyy(day) + " 09:00-10:30 at 2 for 1: 24,26 59.99", booked.get("AppointMentDate").getAsString() + " "
                + booked.get("StartTime").getAsString() + "-" + booked.get("EndTime").getAsString() + " at "
                + booked.get("LocationID").getAsString() + " for " + booked.get("VehicleID").getAsString() + ": "
                + booked.get("SelectedServices").getAsString() + " " + booked.get("Price").getAsString());
        // The same day is picked again on the still-open time screen: 9:00 AM is now taken, while
        // 10:30 AM, where the booking ends, is free.
        pickDate(time, day);
        waitFor(() -> slots.getAdapter() != before);
        rowWith(slots, "10:30 AM");
        assertNull(find(slots, "9:00 AM"));
        // The appointments tab lists the new booking under its date.
        Activity menu = menuTab(R.id.tab_appointments);
        rowWith(menu.findViewById(R.id.recycler_view), mmddyyyy(day));
    }

    /** Appointment 301 (12/28/2026 at Main Street): Edit, the day in the picker, the slot. */
    Activity rescheduleTo(Calendar day, String slot) {
        signIn("15", "101", "1");
        Activity menu = menuTab(R.id.tab_appointments);
        // Edit is tapped on the appointment's row, found by its date.
        tap(menu.findViewById(R.id.recycler_view), "12/28/2026", R.id.btn_edit);
        Activity edit = next(menu);
        RecyclerView slots = edit.findViewById(R.id.recy_time_pick);
        // The edit screen opens on the appointment's own date.
        assertEquals("12/28/2026", text(edit, R.id.in_date));
        rowWith(slots, "9:00 AM");
        replyLanded();
        // Checked only after every progress dialog has closed, so the absent 10:00 AM is not read
        // from a list still loading.
        assertNull(find(slots, "10:00 AM"));
        // Location 1, four days ahead, checks the no-slots message on this screen too before the
        // target day is picked.
        fullyBooked(edit, "1", daysAhead(4));
        final RecyclerView.Adapter before = slots.getAdapter();
        pickDate(edit, day);
        waitFor(() -> slots.getAdapter() != before);
        tap(slots, slot, R.id.schedule_btn);
        return next(edit);
    }

    @Test
    public void rescheduleMovesTheAppointmentToThePickedDayAndSlot() {
        Calendar day = daysAhead(5);
        Activity confirm = rescheduleTo(day, "3:00 PM");
        // A slot starting at 3:00 PM ends at 16:00, one hour later; the end time is passed in the
        // extra_info bundle.
        assertEquals("16:00", confirm.getIntent().getBundleExtra("extra_info").getString("end_time"));
        // MONTH is zero-based, so 1 is added; the int sum is done before the string concatenation
        // starts. The date is written without zero padding.
        assertTrue(texts(confirm.getWindow().getDecorView()).contains(day.get(Calendar.MONTH) + 1 + "/"
                + day.get(Calendar.DAY_OF_MONTH) + "/" + day.get(Calendar.YEAR)));
        confirm.findViewById(R.id.confirm_appointment).performClick();
        assertTrue(next(confirm) instanceof ActivitySavedAppointmentEdit);
        JsonObject moved = backend.store().find("appointments", "AppointmentID", "301");
        // The appointment is stored at 15:00-16:00 on the chosen day.
        assertEquals(mmddyyyy(day) + " 15:00-16:00", moved.get("AppointMentDate").getAsString() + " "
                + moved.get("StartTime").getAsString() + "-" + moved.get("EndTime").getAsString());
    }

    @Test
    public void rescheduleToASlotTakenMeanwhileIsRefused() {
        Calendar day = daysAhead(5);
        Activity confirm = rescheduleTo(day, "2:00 PM");
        // A copy of appointment 301 for another customer, booked 14:00-15:00 on the same day,
        // takes the 2:00 PM slot after the screen listed it.
        JsonObject other = backend.store().find("appointments", "AppointmentID", "301").deepCopy();
        other.addProperty("AppointmentID", "302");
        other.addProperty("CustomerID", "102");
        other.addProperty("AppointMentDate", mmddyyyy(day));
        other.addProperty("StartTime", "14:00");
        other.addProperty("EndTime", "15:00");
        backend.store().add("appointments", other);
        confirm.findViewById(R.id.confirm_appointment).performClick();
        replyLanded();
        // The reschedule is refused: nothing is started and appointment 301 keeps its original
        // date.
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertEquals("12/28/2026", backend.store().find("appointments", "AppointmentID", "301").get("AppointMentDate").getAsString());
    }
}
