/*
 * Part of the backend stand-in: detailing locations, services, discounts, free slots and the
 * customer's appointments.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static backend.Backend.ok;
import static backend.Backend.refuse;
import static backend.Backend.str;

class Schedule {
    static final int STEP = 30;

    static void register(final Backend b) {
        b.routes.put("WashifyGetCompanyDetailingLocations", r -> locations(b, r));
        b.routes.put("WashifyGetAppointmentServices", r -> services(b, r));
        b.routes.put("WashifyDetailingDiscontOnServices", r -> discounts(b, r));
        b.routes.put("WashifyGetDetailAppointmentSlots", r -> slots(b, r));
        b.routes.put("WashifySaveAppointment", r -> book(b, r));
        b.routes.put("WashifyManageAppointments", r -> appointments(b, r));
        b.routes.put("WashifyCancelAppointment", r -> cancel(b, r));
        b.routes.put("WashifyRescheduleAppointment", r -> appointment(b, r));
        b.routes.put("WashifySaveRescheduleAppointment", r -> reschedule(b, r));
    }

    static JsonObject locations(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        List<JsonObject> rows = Shop.locations(b, r);
        return Backend.withData(rows.isEmpty() ? refuse("No detailing locations") : ok("Locations"), rows);
    }

    static JsonObject location(Backend b, JsonObject r) {
        JsonObject l = b.store.find("locations", "LocationID", str(r, "LocationID"));
        return l != null && Backend.same(l, r, "CompanyID") ? l : null;
    }

    static JsonObject services(Backend b, JsonObject r) {
        if (!b.keyOk(r) || location(b, r) == null) {
            return refuse("Unknown location");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : b.store.list("detailingServices")) {
            if (Backend.same(s, r, "LocationID")) {
                JsonObject row = s.deepCopy();
                row.remove("LocationID");
                rows.add(row);
            }
        }
        return Backend.withData(ok("Services"), rows);
    }

    static JsonObject discounts(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : b.store.list("discounts")) {
            if (Backend.same(d, r, "CompanyID")) {
                JsonObject row = d.deepCopy();
                row.remove("CompanyID");
                rows.add(row);
            }
        }
        return Backend.withData(ok("Discounts"), rows);
    }

    static int minutes(String time) {
        String[] hm = time.split(":");
        return Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim());
    }

    static String clock(int minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    static String display(int minutes) {
        int h = minutes / 60 % 12;
        return String.format(Locale.US, "%d:%02d %s", h == 0 ? 12 : h, minutes % 60, minutes < 720 ? "AM" : "PM");
    }

    /** True when [start, end) at the location on the date meets no booked appointment but skip. */
    static boolean free(Backend b, String location, String date, int start, int end, JsonObject skip) {
        for (JsonObject a : b.store.list("appointments")) {
            if (a != skip && location.equals(str(a, "LocationID")) && date.equals(str(a, "AppointMentDate"))
                    && "Scheduled".equals(str(a, "Status"))
                    && start < minutes(str(a, "EndTime")) && minutes(str(a, "StartTime")) < end) {
                return false;
            }
        }
        return true;
    }

    /** Starts every half hour within the location's hours where the whole service fits free. */
    static JsonObject slots(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject l = location(b, r);
        if (l == null) {
            return refuse("Unknown location");
        }
        if (Dates.parse(str(r, "Date")) == null) {
            return refuse("Invalid date " + str(r, "Date"));
        }
        String date = Dates.format().format(Dates.parse(str(r, "Date")));
        int length;
        try {
            length = Math.max(STEP, Integer.parseInt(str(r, "Time")));
        } catch (NumberFormatException | NullPointerException e) {
            return refuse("Invalid time");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int start = minutes(str(l, "Open")); start + length <= minutes(str(l, "Close")); start += STEP) {
            if (free(b, str(l, "LocationID"), date, start, start + length, null)) {
                JsonObject slot = new JsonObject();
                slot.addProperty("Start", clock(start));
                slot.addProperty("DisplayTime", display(start));
                rows.add(slot);
            }
        }
        return Backend.withData(ok(rows.isEmpty() ? "No free time on " + date : "Slots"), rows);
    }

    /** Length in minutes of the services for the car type, and their names. */
    static Object[] servicesOf(Backend b, JsonObject detail) {
        int length = 0;
        StringBuilder names = new StringBuilder();
        String ids = str(detail, "SelectedServices");
        for (String id : (ids == null ? "" : ids).split(",")) {
            JsonObject s = b.store.find("detailingServices", "ServiceID", id.trim());
            if (s == null || !Backend.same(s, detail, "LocationID")) {
                return null;
            }
            length += Integer.parseInt(str(s, "AllotedTime"));
            if (!"Sedan".equalsIgnoreCase(str(detail, "CarType"))) {
                length += Integer.parseInt(str(s, "ExtraTime"));
            }
            names.append(names.length() == 0 ? "" : ", ").append(str(s, "ServiceName"));
        }
        return new Object[]{length, names.toString()};
    }

    /** Why the appointment can't be set at its date and start, or null; fills in its times. */
    static String place(Backend b, JsonObject detail, JsonObject a, JsonObject skip) {
        Object[] services = servicesOf(b, detail);
        if (location(b, detail) == null || services == null) {
            return "Unknown location or service";
        }
        if (Dates.parse(str(detail, "AppointMentDate")) == null) {
            return "Invalid date " + str(detail, "AppointMentDate");
        }
        String date = Dates.format().format(Dates.parse(str(detail, "AppointMentDate")));
        int start = minutes(str(detail, "StartTime"));
        int end = start + Math.max(STEP, (Integer) services[0]);
        JsonObject l = location(b, detail);
        if (start < minutes(str(l, "Open")) || end > minutes(str(l, "Close"))
                || !free(b, str(detail, "LocationID"), date, start, end, skip)) {
            return "The time slot already taken by another user please select other time slot";
        }
        a.addProperty("LocationID", str(detail, "LocationID"));
        a.addProperty("AppointMentDate", date);
        a.addProperty("StartTime", clock(start));
        a.addProperty("EndTime", clock(end));
        a.addProperty("Time", display(start));
        a.addProperty("SelectedServices", str(detail, "SelectedServices"));
        a.addProperty("ServiceName", (String) services[1]);
        a.addProperty("CarType", str(detail, "CarType"));
        a.addProperty("Price", str(detail, "Price"));
        a.addProperty("Comment", str(detail, "Comment") == null ? "" : str(detail, "Comment"));
        return null;
    }

    static JsonObject book(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject detail = r.getAsJsonObject("AppointmentDetail");
        detail.addProperty("ServerID", str(r, "ServerID"));
        JsonObject customer = b.customer(detail);
        JsonObject v = customer == null ? null : Vehicles.vehicle(b, detail, "VehicleID");
        if (v == null) {
            return refuse("Unknown customer or vehicle");
        }
        JsonObject a = new JsonObject();
        String bad = place(b, detail, a, null);
        if (bad != null) {
            return refuse(bad);
        }
        a.addProperty("AppointmentID", b.store.nextId("appointments", "AppointmentID"));
        a.addProperty("CustomerID", str(customer, "CustomerID"));
        a.addProperty("CompanyID", str(customer, "CompanyID"));
        a.addProperty("ServerID", str(customer, "ServerID"));
        a.addProperty("VehicleID", str(v, "VehicleID"));
        a.addProperty("VehicleName", Vehicles.label(v));
        a.addProperty("Status", "Scheduled");
        a.addProperty("InvoiceID", "0");
        b.store.add("appointments", a);
        return ok("Your appointment is booked");
    }

    /** The appointment's length in minutes: the "Time" the app asks free slots for when moving it. */
    static String length(JsonObject a) {
        return String.valueOf(minutes(str(a, "EndTime")) - minutes(str(a, "StartTime")));
    }

    static JsonObject appointments(Backend b, JsonObject r) {
        if (!b.keyOk(r) || b.customer(r) == null) {
            return refuse("Unknown customer");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : b.store.list("appointments")) {
            if (Backend.same(a, r, "CustomerID") && Backend.same(a, r, "CompanyID") && "Scheduled".equals(str(a, "Status"))) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"AppointmentID", "VehicleName", "ServiceName", "Status", "LocationID", "Comment"}) {
                    row.addProperty(f, str(a, f));
                }
                row.addProperty("Time", length(a));
                row.addProperty("AppointmentDate", str(a, "AppointMentDate"));
                rows.add(row);
            }
        }
        return Backend.withData(ok("Appointments"), rows);
    }

    static JsonObject cancel(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject a = b.store.find("appointments", "AppointmentID", str(r, "AppointmentID"));
        if (a == null || !Backend.same(a, r, "ServerID") || !"Scheduled".equals(str(a, "Status"))) {
            return refuse("No such appointment");
        }
        a.addProperty("Status", "Canceled");
        return ok("Your appointment is canceled");
    }

    static JsonObject owned(Backend b, JsonObject r, String idField) {
        JsonObject a = b.store.find("appointments", "AppointmentID", str(r, idField));
        return a != null && Backend.same(a, r, "CustomerID") && Backend.same(a, r, "CompanyID")
                && "Scheduled".equals(str(a, "Status")) ? a : null;
    }

    static JsonObject appointment(Backend b, JsonObject r) {
        JsonObject a = b.keyOk(r) ? owned(b, r, "AppointmentID") : null;
        if (a == null) {
            return refuse("No such appointment");
        }
        JsonObject row = new JsonObject();
        for (String f : new String[]{"LocationID", "VehicleID", "SelectedServices", "CarType", "Price", "InvoiceID"}) {
            row.addProperty(f, str(a, f));
        }
        row.addProperty("Time", length(a));
        row.addProperty("PreviousAppointmentID", str(a, "AppointmentID"));
        List<JsonObject> rows = new ArrayList<>();
        rows.add(row);
        return Backend.withData(ok("Appointment"), rows);
    }

    /** Moves the appointment named by PreviousAppointmentID to the new date and start. */
    static JsonObject reschedule(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject detail = r.getAsJsonObject("AppointmentDetail");
        JsonObject a = owned(b, detail, "PreviousAppointmentID");
        if (a == null || !Backend.same(a, detail, "VehicleID")) {
            return refuse("No such appointment");
        }
        String bad = place(b, detail, a.deepCopy(), a);
        if (bad != null) {
            return refuse(bad);
        }
        place(b, detail, a, a);
        return ok("Your appointment is rescheduled");
    }
}
