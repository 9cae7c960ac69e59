/*
 * Part of the backend stand-in: customers, sign-in by phone and passcode, sign-up, devices,
 * states and cities, and the profile.
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import static backend.Backend.ok;
import static backend.Backend.refuse;
import static backend.Backend.str;

class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final Backend b) {
        b.routes.put("WashifySaveMobileDeviceID", r -> saveDevice(b, r));
        b.routes.put("WashifyCompanyValidatePhoneNumber", r -> validatePhone(b, r));
        b.routes.put("WashifyCompanyValidatePhoneNumberAndEmailID", r -> validatePhoneAndEmail(b, r));
        b.routes.put("GetWashifyCompanies", r -> companies(b, r));
        b.routes.put("WashifyIsVerifiedCustomer", r -> isVerified(b, r));
        b.routes.put("WashifyVerifyPasscode", r -> verifyPasscode(b, r));
        b.routes.put("WashifySaveCustomer", r -> saveCustomer(b, r));
        b.routes.put("GetStates", r -> Backend.withData(new JsonObject(), b.store.list("states")));
        b.routes.put("GetCities", r -> cities(b, r));
        b.routes.put("WashifyGetCustomerProfileInfo", r -> profile(b, r));
        b.routes.put("WashifyUpdateCustomerInformation", r -> updateProfile(b, r));
    }

    /** Stores the device and push token for a known customer, one row per device. */
    static JsonObject saveDevice(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject customer = b.customer(r);
        if (customer == null) {
            return refuse("No customer " + str(r, "CustomerID") + " at this car wash");
        }
        JsonObject device = b.store.find("devices", "MobileUDID", str(r, "MobileUDID"));
        if (device != null) {
            b.store.remove("devices", device);
        }
        device = new JsonObject();
        for (String field : new String[]{"CompanyID", "CustomerID", "ServerID", "MobileUDID", "DeviceType", "MobileDeviceID"}) {
            device.addProperty(field, str(r, field));
        }
        b.store.add("devices", device);
        return ok("Device saved");
    }

    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "");
    }

    private static List<JsonObject> byPhone(Backend b, String serverId, String phone) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : b.store.list("customers")) {
            if (!digits(phone).isEmpty() && digits(phone).equals(digits(str(c, "Phone"))) && (serverId == null || serverId.equals(str(c, "ServerID")))) {
                out.add(c);
            }
        }
        return out;
    }

    /** Makes a new four-digit passcode for the customer and sends it (printed, as the SMS). */
    static void issuePasscode(JsonObject customer) {
        String code;
        do {
            code = String.format("%04d", RANDOM.nextInt(10000));
        } while (code.equals(str(customer, "Passcode")));
        customer.addProperty("Passcode", code);
        System.out.println("backend: SMS to " + str(customer, "Phone") + ": your passcode is " + code);
    }

    /** The reply of the sign-in steps, naming the customer and what the app asks next. */
    static JsonObject signInReply(JsonObject customer, String askEmail, String showCarwashes, String message) {
        JsonObject o = ok(message);
        o.addProperty("CompanyID", customer == null ? "" : str(customer, "CompanyID"));
        o.addProperty("CustomerID", customer == null ? "" : str(customer, "CustomerID"));
        o.addProperty("ServerID", customer == null ? "" : str(customer, "ServerID"));
        o.addProperty("IsVerifiedCusotmer", customer == null ? "0" : str(customer, "IsVerified"));
        o.addProperty("AskEmailAddress", askEmail);
        o.addProperty("ShowCarwashes", showCarwashes);
        return o;
    }

    /**
     * A phone the company knows names its customer; the e-mail is asked for when the customer has
     * none, or when the phone is registered at more than one car wash. An unverified customer
     * gets a (new) passcode. A phone can be registered at several car washes, so the request must
     * name the car wash by CompanyID and ServerID.
     */
    static JsonObject validatePhone(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        if (str(r, "CompanyID") == null || str(r, "ServerID") == null) {
            return refuse("Which car wash? CompanyID and ServerID are required");
        }
        List<JsonObject> all = byPhone(b, str(r, "ServerID"), str(r, "PhoneNumber"));
        JsonObject here = null;
        for (JsonObject c : all) {
            if (Backend.same(c, r, "CompanyID")) {
                here = c;
            }
        }
        if (all.isEmpty()) {
            return refuse("This phone number is not registered. Please sign up.");
        }
        boolean askEmail = here == null || all.size() > 1 || str(here, "EmailID").isEmpty();
        if (here != null && !askEmail && !"1".equals(str(here, "IsVerified"))) {
            issuePasscode(here);
        }
        return signInReply(askEmail && all.size() > 1 ? null : here, askEmail ? "1" : "0", "0",
                askEmail ? "Please enter your e-mail address" : "Phone number found");
    }

    /**
     * Phone and e-mail together: a customer of this car wash without an e-mail on file gets it; one
     * match goes on to the passcode (a verified customer needs none), several let the user pick
     * the car wash.
     */
    static JsonObject validatePhoneAndEmail(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        String email = str(r, "EmailID") == null ? "" : str(r, "EmailID").trim();
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject c : byPhone(b, str(r, "ServerID"), str(r, "PhoneNumber"))) {
            if (str(c, "EmailID").isEmpty() && Backend.same(c, r, "CompanyID")) {
                c.addProperty("EmailID", email);
            }
            if (str(c, "EmailID").equalsIgnoreCase(email)) {
                matches.add(c);
            }
        }
        if (matches.isEmpty()) {
            return refuse("No customer has this phone number and e-mail address");
        }
        if (matches.size() > 1) {
            return signInReply(null, "0", "1", "Please choose your car wash");
        }
        JsonObject c = matches.get(0);
        if ("1".equals(str(c, "IsVerified"))) {
            return signInReply(c, "0", "0", "Your phone number and e-mail address are confirmed");
        }
        issuePasscode(c);
        return signInReply(c, "0", "0", "We sent a passcode to your phone");
    }

    static JsonObject companies(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : byPhone(b, null, str(r, "PhoneNumber"))) {
            if (str(c, "EmailID").equalsIgnoreCase(str(r, "EmailID") == null ? "" : str(r, "EmailID").trim())) {
                JsonObject company = b.store.find("companies", "CompanyID", str(c, "CompanyID"));
                JsonObject row = new JsonObject();
                row.addProperty("CompanyID", str(c, "CompanyID"));
                row.addProperty("CustomerID", str(c, "CustomerID"));
                row.addProperty("ServerID", str(c, "ServerID"));
                row.addProperty("CompanyName", str(company, "CompanyName"));
                rows.add(row);
            }
        }
        return Backend.withData(rows.isEmpty() ? refuse("No car wash knows this phone and e-mail") : ok("Car washes found"), rows);
    }

    static JsonObject isVerified(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject c = b.customer(r);
        if (c == null || !digits(str(c, "Phone")).equals(digits(str(r, "PhoneNumber")))) {
            return refuse("This car wash does not know this phone number");
        }
        if (!"1".equals(str(c, "IsVerified"))) {
            issuePasscode(c);
        }
        JsonObject o = ok("1".equals(str(c, "IsVerified")) ? "Customer verified" : "We sent a passcode to your phone");
        o.addProperty("IsVerifiedCusotmer", str(c, "IsVerified"));
        return o;
    }

    static JsonObject verifyPasscode(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject c = b.customer(r);
        if (c == null) {
            return refuse("Unknown customer");
        }
        String code = str(r, "Passcode");
        if (code == null || !code.equals(str(c, "Passcode"))) {
            return refuse("The passcode is not correct");
        }
        c.remove("Passcode");
        c.addProperty("IsVerified", "1");
        return signInReply(c, "0", "0", "Your phone number is verified");
    }

    /** Registers a new, unverified customer; the phone must be new to the car wash. */
    static JsonObject saveCustomer(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject info = r.getAsJsonObject("CustomerInformation");
        if (info == null || digits(str(info, "Phone")).isEmpty() || str(info, "EmailID") == null || str(info, "EmailID").trim().isEmpty()) {
            return refuse("Phone and e-mail are required");
        }
        for (JsonObject c : byPhone(b, str(r, "ServerID"), str(info, "Phone"))) {
            if (Backend.same(c, info, "CompanyID")) {
                return refuse("This phone number is already registered");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("CustomerID", b.store.nextId("customers", "CustomerID"));
        c.addProperty("CompanyID", str(info, "CompanyID"));
        c.addProperty("ServerID", str(r, "ServerID"));
        for (String field : new String[]{"FirstName", "LastName", "Phone", "EmailID", "StateID", "CityID"}) {
            c.addProperty(field, str(info, field) == null ? "" : str(info, field).trim());
        }
        c.addProperty("Address1", str(info, "Address") == null ? "" : str(info, "Address"));
        c.addProperty("ZIP", "");
        c.addProperty("IsVerified", "0");
        c.addProperty("TotalPoints", "0");
        b.store.add("customers", c);
        JsonObject o = ok("Your account is created");
        o.addProperty("Data", str(c, "CustomerID"));
        return o;
    }

    static JsonObject cities(Backend b, JsonObject r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject city : b.store.list("cities")) {
            if (Backend.same(city, r, "StateID")) {
                rows.add(city);
            }
        }
        return Backend.withData(rows.isEmpty() ? refuse("No cities for this state") : ok("Cities"), rows);
    }

    static String name(Backend b, String collection, String key, String field) {
        JsonObject row = b.store.find(collection, "key", key);
        return row == null ? "" : str(row, field);
    }

    /** The profile fields the app stores: contact, points, card, state and city, flags. */
    static JsonObject profileRow(Backend b, JsonObject c) {
        JsonObject company = b.store.find("companies", "CompanyID", str(c, "CompanyID"));
        JsonObject card = Shop.card(b, c);
        JsonObject p = new JsonObject();
        for (String field : new String[]{"CompanyID", "CustomerID", "FirstName", "LastName", "Phone", "EmailID", "Address1", "ZIP"}) {
            p.addProperty(field, str(c, field) == null ? "" : str(c, field));
        }
        p.addProperty("Address2", "");
        p.addProperty("State", str(c, "StateID"));
        p.addProperty("City", str(c, "CityID"));
        p.addProperty("StateName", name(b, "states", str(c, "StateID"), "ValueState"));
        p.addProperty("CityName", name(b, "cities", str(c, "CityID"), "Value"));
        p.addProperty("CustomerTotalPoints", str(c, "TotalPoints"));
        p.addProperty("AppMaxPointsToRedeemFreeWash", str(company, "AppMaxPointsToRedeemFreeWash"));
        p.addProperty("ShowPointsOnMobileApp", "1");
        p.addProperty("AppAllowCancelUnlimited", str(company, "AppAllowCancelUnlimited"));
        p.addProperty("LocationID", card == null ? "" : str(card, "LocationID"));
        p.addProperty("CardNumber", card == null ? "" : Shop.masked(card));
        p.addProperty("ExpiryMonth", card == null ? "" : str(card, "ExpiryMonth"));
        p.addProperty("ExpiryYear", card == null ? "" : str(card, "ExpiryYear"));
        p.addProperty("CardDetails", card == null ? "" : str(card, "CardType"));
        p.addProperty("Numberoffersnotseen", String.valueOf(Social.unseenOffers(b, c)));
        return p;
    }

    static JsonObject profile(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject c = b.customer(r);
        if (c == null) {
            return refuse("Unknown customer");
        }
        List<JsonObject> rows = new ArrayList<>();
        rows.add(profileRow(b, c));
        return Backend.withData(ok("Profile"), rows);
    }

    static JsonObject updateProfile(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject info = r.getAsJsonObject("CustomerInformation");
        info.addProperty("ServerID", str(r, "ServerID"));
        JsonObject c = b.customer(info);
        if (c == null) {
            return refuse("Unknown customer");
        }
        String[][] fields = {{"FirstName", "FirstName"}, {"LastName", "LastName"}, {"EmailID", "EmailID"},
                {"Address1", "Address1"}, {"ZIP", "ZIP"}, {"State", "StateID"}, {"City", "CityID"},
                {"IsRecurringEnabled", "IsRecurringEnabled"}, {"SendMassEmails", "SendMassEmails"}};
        for (String[] f : fields) {
            c.addProperty(f[1], str(info, f[0]) == null ? "" : str(info, f[0]));
        }
        List<JsonObject> rows = new ArrayList<>();
        rows.add(profileRow(b, c));
        return Backend.withData(ok("Your profile is updated"), rows);
    }
}
