/*
 * Part of the backend stand-in: makes and models, the customer's vehicles, plate photos and the
 * plans put on vehicles.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static backend.Backend.ok;
import static backend.Backend.refuse;
import static backend.Backend.str;

class Vehicles {

    static void register(final Backend b) {
        b.routes.put("WashifyGetVehicleMake", r -> makes(b, r));
        b.routes.put("WashifyGetVehicleModal", r -> models(b, r));
        b.routes.put("WashifyGetVehicleSectionInfo", r -> list(b, r));
        b.routes.put("WashifyGetNonUnlimitedVehicles", r -> withoutPlan(b, r));
        b.routes.put("WashifyGetVehicleInfo", r -> info(b, r));
        b.routes.put("WashifySaveVehicle", r -> save(b, r));
        b.routes.put("WashifyUpdateVehicle", r -> update(b, r));
        b.routes.put("WashifyDeleteVehicle", r -> delete(b, r));
        b.routes.put("WashifyValidateLicencePlateUrl", r -> readPlate(b, r));
        b.routes.put("WashifySignupVehicleWithUnlimited", r -> signUp(b, r));
        b.routes.put("WashifyAssignUnlimitedtoVehicle", r -> assign(b, r));
        b.routes.put("WashifyAssignUnlimitedtoVehicleWithFirstMonthDiscount", r -> assign(b, r));
        b.routes.put("WashifyCancelRecurringSubscription", r -> cancel(b, r));
        b.routes.put("WashifyRenewExtendPrepaidSubscription", r -> renew(b, r));
    }

    private static JsonObject keyValue(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("Value", value);
        return o;
    }

    /** The makes built in a year, after a first "Select a Make" entry. */
    static JsonObject makes(Backend b, JsonObject r) {
        List<JsonObject> rows = new ArrayList<>();
        rows.add(keyValue("", "Select a Make"));
        int year;
        try {
            year = Integer.parseInt(str(r, "Year"));
        } catch (NumberFormatException | NullPointerException e) {
            return Backend.withData(refuse("Unknown year"), new ArrayList<JsonObject>());
        }
        for (JsonObject make : b.store.list("vehicleMakes")) {
            if (make.get("From").getAsInt() <= year && year <= make.get("To").getAsInt()) {
                rows.add(keyValue(str(make, "Make"), str(make, "Make")));
            }
        }
        return Backend.withData(ok("Makes"), rows);
    }

    static JsonObject models(Backend b, JsonObject r) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject make = b.store.find("vehicleMakes", "Make", str(r, "VehicleMake"));
        if (make != null) {
            for (JsonElement model : make.getAsJsonArray("Models")) {
                rows.add(keyValue(model.getAsString(), model.getAsString()));
            }
        }
        return Backend.withData(make == null ? refuse("Unknown make") : ok("Models"), rows);
    }

    /** The customer's vehicles; a request without CustomerID names none. */
    static List<JsonObject> vehicles(Backend b, JsonObject owner) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : b.store.list("vehicles")) {
            if (Backend.same(v, owner, "CustomerID") && Backend.same(v, owner, "CompanyID")) {
                out.add(v);
            }
        }
        return out;
    }

    static JsonObject vehicle(Backend b, JsonObject r, String idField) {
        for (JsonObject v : vehicles(b, r)) {
            if (str(v, "VehicleID").equals(str(r, idField))) {
                return v;
            }
        }
        return null;
    }

    /** "Model/Make/Plate", the form the vehicle lists show. */
    static String label(JsonObject v) {
        return str(v, "Model") + "/" + str(v, "Make") + "/" + str(v, "PlateNumber");
    }

    static JsonObject list(Backend b, JsonObject r) {
        if (!b.keyOk(r) || b.customer(r) == null) {
            return refuse("Unknown customer");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : vehicles(b, r)) {
            JsonObject row = new JsonObject();
            row.addProperty("CustomerID", str(v, "CustomerID"));
            row.addProperty("VehicleID", str(v, "VehicleID"));
            row.addProperty("Vehicle", label(v));
            row.addProperty("RfidTag", str(v, "RfidTag"));
            row.addProperty("VehicleStatus", str(v, "VehicleStatus"));
            row.addProperty("ServiceID", str(v, "ServiceID"));
            row.addProperty("ServiceName", str(v, "ServiceName"));
            row.addProperty("NextPaymentDate", str(v, "NextPaymentDate"));
            row.addProperty("LicensePlateImageUrl", str(v, "LicensePlateImageUrl"));
            rows.add(row);
        }
        return Backend.withData(ok(rows.isEmpty() ? "You have no vehicles" : "Vehicles"), rows);
    }

    static boolean hasPlan(JsonObject v) {
        return "Recurring".equals(str(v, "VehicleStatus")) || "Prepaid".equals(str(v, "VehicleStatus"));
    }

    static JsonObject withoutPlan(Backend b, JsonObject r) {
        if (!b.keyOk(r) || b.customer(r) == null) {
            return refuse("Unknown customer");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : vehicles(b, r)) {
            if (!hasPlan(v)) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"VehicleID", "CustomerID", "Make", "Model", "Year"}) {
                    row.addProperty(f, str(v, f));
                }
                row.addProperty("Vehicle", label(v));
                row.addProperty("RfidTag", str(v, "RfidTag"));
                row.addProperty("LicensePlate", str(v, "PlateNumber"));
                rows.add(0, row); // newest first: the vehicle just added heads the list
            }
        }
        return Backend.withData(ok(rows.isEmpty() ? "No vehicle without a plan" : "Vehicles"), rows);
    }

    static JsonObject info(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject v = vehicle(b, r, "Vehicleid");
        if (v == null) {
            return refuse("No such vehicle");
        }
        String status = str(v, "VehicleStatus");
        JsonObject d = new JsonObject();
        d.addProperty("VehicleID", str(v, "VehicleID"));
        d.addProperty("CustomerID", str(v, "CustomerID"));
        d.addProperty("Make", str(v, "Make"));
        d.addProperty("Modal", str(v, "Model"));
        d.addProperty("Year", str(v, "Year"));
        d.addProperty("LicensePlate", str(v, "PlateNumber"));
        d.addProperty("RfidTag", str(v, "RfidTag"));
        d.addProperty("ServiceID", str(v, "ServiceID"));
        d.addProperty("ServiceName", str(v, "ServiceName"));
        d.addProperty("Serviceprice", str(v, "Price"));
        d.addProperty("UnitmitedMonthDuration", str(v, "Duration"));
        d.addProperty("NextPaymentDate", str(v, "NextPaymentDate"));
        d.addProperty("NextPaymentDateOnPrepaidExtend", "Prepaid".equals(status) ? Dates.addMonths(str(v, "NextPaymentDate"), str(v, "Duration")) : "");
        d.addProperty("IsRecurring", "Recurring".equals(status) ? "1" : "0");
        d.addProperty("IsUnlimitedWash", hasPlan(v) ? "1" : "0");
        d.addProperty("IsServiceExpired", "Canceled".equals(status) ? "1" : "0");
        d.addProperty("IsDecline", "0");
        d.addProperty("ButtonCancel", "Recurring".equals(status) ? "1" : "0");
        d.addProperty("ButtonAssignSubscription", hasPlan(v) ? "0" : "1");
        d.addProperty("ButtonChangeSubsription", "Prepaid".equals(status) ? "1" : "0");
        List<JsonObject> rows = new ArrayList<>();
        rows.add(d);
        return Backend.withData(ok("Vehicle"), rows);
    }

    /** A new vehicle, with no plan; its plate must be new among the customer's vehicles. */
    static JsonObject newVehicle(Backend b, JsonObject info, String serverId) {
        JsonObject v = new JsonObject();
        v.addProperty("VehicleID", b.store.nextId("vehicles", "VehicleID"));
        v.addProperty("CustomerID", str(info, "CustomerID"));
        v.addProperty("CompanyID", str(info, "CompanyID"));
        v.addProperty("ServerID", serverId);
        fill(v, info);
        v.addProperty("VehicleStatus", "Not Unlimited");
        for (String f : new String[]{"ServiceID", "ServiceName", "Price", "Duration", "NextPaymentDate"}) {
            v.addProperty(f, "");
        }
        return v;
    }

    private static void fill(JsonObject v, JsonObject info) {
        v.addProperty("Make", str(info, "Make"));
        v.addProperty("Model", str(info, "Model"));
        v.addProperty("Year", str(info, "VehicleYear"));
        v.addProperty("PlateNumber", str(info, "PlateNumber").trim());
        v.addProperty("RfidTag", str(info, "RFIDTag") == null ? "" : str(info, "RFIDTag"));
        v.addProperty("LicensePlateImageUrl", str(info, "LicensePlateImageUrl") == null ? "" : str(info, "LicensePlateImageUrl"));
    }

    /** Why the vehicle data can't be stored, or null. */
    private static String badVehicle(Backend b, JsonObject info, String serverId, JsonObject self) {
        info.addProperty("ServerID", serverId);
        if (b.customer(info) == null) {
            return "Unknown customer";
        }
        String plate = str(info, "PlateNumber");
        if (plate == null || plate.trim().isEmpty()) {
            return "Please enter the plate number";
        }
        for (JsonObject v : vehicles(b, info)) {
            if (v != self && str(v, "PlateNumber").equalsIgnoreCase(plate.trim())) {
                return "A vehicle with plate " + plate.trim() + " is already saved";
            }
        }
        return null;
    }

    static JsonObject save(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject info = r.getAsJsonObject("VehicleInformation");
        String bad = badVehicle(b, info, str(r, "ServerID"), null);
        if (bad != null) {
            return refuse(bad);
        }
        b.store.add("vehicles", newVehicle(b, info, str(r, "ServerID")));
        return ok("Your vehicle is saved");
    }

    static JsonObject update(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject info = r.getAsJsonObject("VehicleInformation");
        info.addProperty("ServerID", str(r, "ServerID"));
        JsonObject v = vehicle(b, info, "VehicleID");
        if (v == null) {
            return refuse("No such vehicle");
        }
        String bad = badVehicle(b, info, str(r, "ServerID"), v);
        if (bad != null) {
            return refuse(bad);
        }
        fill(v, info);
        return ok("Your vehicle is updated");
    }

    static JsonObject delete(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject v = vehicle(b, r, "Vehicleid");
        if (v == null) {
            return refuse("No such vehicle");
        }
        b.store.remove("vehicles", v);
        return ok("Your vehicle is deleted");
    }

    /**
     * Reads the plate from the photo at the URL: a plate written in the photo as a barcode is read
     * with accuracy 100; a photo without one gives accuracy 0. Only photos on this machine are
     * fetched.
     */
    static JsonObject readPlate(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        String plate = "";
        String accuracy = "0";
        try {
            URL url = new URL(str(r, "LicensePlateImageUrl"));
            if (!InetAddress.getByName(url.getHost()).isLoopbackAddress()) {
                return refuse("The photo can't be fetched");
            }
            BufferedImage image = ImageIO.read(url);
            if (image == null) {
                return refuse("The photo can't be read");
            }
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            try {
                Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))));
                plate = result.getText();
                accuracy = "100";
            } catch (com.google.zxing.NotFoundException e) {
                // no plate in the photo
            }
        } catch (Exception e) {
            return refuse("The photo can't be fetched");
        }
        JsonObject d = new JsonObject();
        d.addProperty("LicensePlateNumer", plate);
        d.addProperty("LicensePlateAccuracy", accuracy);
        List<JsonObject> rows = new ArrayList<>();
        rows.add(d);
        return Backend.withData(ok("Plate read"), rows);
    }

    /** Puts the plan on the vehicle and bills it: the first month with its discount. */
    private static JsonObject putPlan(Backend b, JsonObject customer, JsonObject v, JsonObject plan) {
        JsonObject card = Shop.validCard(b, customer);
        if (card == null) {
            return refuse("Credit card is missing or expired, please check your payment settings");
        }
        String status = "1".equals(str(plan, "ServiceType")) ? "Recurring" : "Prepaid";
        v.addProperty("VehicleStatus", status);
        v.addProperty("ServiceID", str(plan, "ServiceID"));
        v.addProperty("ServiceName", str(plan, "ServiceName"));
        v.addProperty("Price", str(plan, "Price"));
        v.addProperty("Duration", str(plan, "UnlmitedDuration"));
        v.addProperty("NextPaymentDate", Dates.addMonths(Dates.today(), str(plan, "UnlmitedDuration")));
        Shop.invoice(b, customer, str(v, "Model") + " " + str(v, "Make"), str(plan, "ServiceName"),
                Shop.total(plan), "Unlimited plan");
        return ok("The " + str(plan, "ServiceName") + " plan is on your " + str(v, "Make") + " " + str(v, "Model"));
    }

    private static JsonObject plan(Backend b, JsonObject info) {
        JsonObject plan = b.store.find("plans", "ServiceID", str(info, "ServiceID"));
        return plan != null && Backend.same(plan, info, "CompanyID") ? plan : null;
    }

    /** Saves a new vehicle with a plan in one step. */
    static JsonObject signUp(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject info = r.getAsJsonObject("VehicleInfo");
        String bad = badVehicle(b, info, str(r, "ServerID"), null);
        if (bad != null) {
            return refuse(bad);
        }
        JsonObject plan = plan(b, info);
        if (plan == null) {
            return refuse("Please select a plan");
        }
        JsonObject v = newVehicle(b, info, str(r, "ServerID"));
        JsonObject reply = putPlan(b, b.customer(info), v, plan);
        if ("1".equals(str(reply, "Status"))) {
            b.store.add("vehicles", v);
        }
        return reply;
    }

    /** Puts a plan on a saved vehicle that has none. */
    static JsonObject assign(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject info = r.getAsJsonObject("VehicleInfo");
        info.addProperty("ServerID", str(r, "ServerID"));
        JsonObject customer = b.customer(info);
        JsonObject v = customer == null ? null : vehicle(b, info, "VehicleID");
        if (v == null) {
            return refuse("Object reference not set: no vehicle was chosen");
        }
        if (hasPlan(v)) {
            return refuse("This vehicle already has a plan");
        }
        if (str(info, "UnlmitedDuration") == null) {
            return refuse("Object reference not set: no plan duration was sent");
        }
        JsonObject plan = plan(b, info);
        if (plan == null) {
            return refuse("Please select a plan");
        }
        return putPlan(b, customer, v, plan);
    }

    static JsonObject cancel(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject v = vehicle(b, r, "Vehicleid");
        JsonObject company = b.store.find("companies", "CompanyID", str(r, "CompanyID"));
        if (v == null || !"Recurring".equals(str(v, "VehicleStatus"))) {
            return refuse("This vehicle has no recurring plan");
        }
        if (!"1".equals(str(company, "AppAllowCancelUnlimited"))) {
            return refuse("Please see an employee at the car wash to cancel");
        }
        v.addProperty("VehicleStatus", "Canceled");
        return ok("Your subscription is canceled");
    }

    static JsonObject renew(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject v = vehicle(b, r, "Vehicleid");
        if (v == null || !"Prepaid".equals(str(v, "VehicleStatus"))) {
            return refuse("This vehicle has no prepaid plan");
        }
        JsonObject customer = b.customer(r);
        if (Shop.validCard(b, customer) == null) {
            return refuse("Credit card is missing or expired, please check your payment settings");
        }
        JsonObject plan = b.store.find("plans", "ServiceID", str(v, "ServiceID"));
        v.addProperty("NextPaymentDate", Dates.addMonths(str(v, "NextPaymentDate"), str(v, "Duration")));
        Shop.invoice(b, customer, str(v, "Model") + " " + str(v, "Make"), str(v, "ServiceName"),
                str(plan, "Price"), "Prepaid renewal");
        return ok("Your prepaid plan is extended to " + str(v, "NextPaymentDate"));
    }
}
