/*
 * Part of the backend stand-in: customers and their devices.
 */
package backend;

import com.google.gson.JsonObject;

class Accounts {

    static void register(final Backend b) {
        b.routes.put("WashifySaveMobileDeviceID", r -> saveDevice(b, r));
    }

    /** Stores the device and push token for a known customer, one row per device. */
    static JsonObject saveDevice(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return Backend.refuse("Invalid key");
        }
        JsonObject customer = b.customer(r);
        if (customer == null) {
            return Backend.refuse("No customer " + Backend.str(r, "CustomerID") + " at this car wash");
        }
        JsonObject device = b.store.find("devices", "MobileUDID", Backend.str(r, "MobileUDID"));
        if (device != null) {
            b.store.remove("devices", device);
        }
        device = new JsonObject();
        for (String field : new String[]{"CompanyID", "CustomerID", "ServerID", "MobileUDID", "DeviceType", "MobileDeviceID"}) {
            device.addProperty(field, Backend.str(r, field));
        }
        b.store.add("devices", device);
        return Backend.ok("Device saved");
    }
}
