/*
 * Part of the backend stand-in: the card on file, plans and wash books for sale, purchases, the
 * wash books a customer holds, and invoices (history).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static backend.Backend.ok;
import static backend.Backend.refuse;
import static backend.Backend.str;

class Shop {

    static void register(final Backend b) {
        b.routes.put("WashifyGetCreditCardCompanyLocations", r -> cardLocations(b, r));
        b.routes.put("WashifySaveCreditCardInformation", r -> saveCard(b, r));
        b.routes.put("WashifyDeleteCreditCardInformation", r -> deleteCard(b, r));
        b.routes.put("WashifyGetUnlimitedServicesWithFirstMonthDiscount", r -> plans(b, r));
        b.routes.put("WashifyGetVertualWashbookListNew", r -> washbooks(b, r));
        b.routes.put("WashifyBuyVirtualWashbook", r -> buyWashbook(b, r));
        b.routes.put("WashifyGetWashbookAssociated", r -> heldWashbooks(b, r));
        b.routes.put("WashifyGetCustomerHistorySection", r -> history(b, r));
        b.routes.put("WashifyMobileInvoiceHistory", r -> invoiceItems(b, r));
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** First month of a plan: price less the first-month discount, plus tax. */
    static String total(JsonObject plan) {
        return money(number(str(plan, "Price")) - number(str(plan, "FirstMonthDiscount")) + number(str(plan, "Tax")));
    }

    // ---- card on file ----

    static JsonObject card(Backend b, JsonObject customer) {
        for (JsonObject card : b.store.list("cards")) {
            if (Backend.same(card, customer, "CustomerID") && Backend.same(card, customer, "CompanyID")) {
                return card;
            }
        }
        return null;
    }

    static boolean expired(String month, String year) {
        int m = Integer.parseInt(month);
        int y = Integer.parseInt(year);
        if (y < 100) {
            y += 2000;
        }
        Calendar now = Calendar.getInstance();
        return y < now.get(Calendar.YEAR) || (y == now.get(Calendar.YEAR) && m < now.get(Calendar.MONTH) + 1);
    }

    /** The customer's card if there is one and it has not expired. */
    static JsonObject validCard(Backend b, JsonObject customer) {
        JsonObject card = customer == null ? null : card(b, customer);
        return card == null || expired(str(card, "ExpiryMonth"), str(card, "ExpiryYear")) ? null : card;
    }

    static String masked(JsonObject card) {
        return "XXXX XXXX XXXX " + str(card, "Last4");
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    static String cardType(String digits) {
        if (digits.startsWith("4")) {
            return "Visa";
        } else if (digits.matches("5[1-5].*")) {
            return "MasterCard";
        } else if (digits.matches("3[47].*")) {
            return "American Express";
        } else if (digits.startsWith("6")) {
            return "Discover";
        }
        return "Card";
    }

    static List<JsonObject> locations(Backend b, JsonObject r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : b.store.list("locations")) {
            if (Backend.same(l, r, "CompanyID")) {
                JsonObject row = new JsonObject();
                row.addProperty("LocationID", str(l, "LocationID"));
                row.addProperty("LcoationName", str(l, "LcoationName"));
                rows.add(row);
            }
        }
        return rows;
    }

    static JsonObject cardLocations(Backend b, JsonObject r) {
        List<JsonObject> rows = locations(b, r);
        return Backend.withData(rows.isEmpty() ? refuse("No locations") : ok("Locations"), rows);
    }

    /** Stores the customer's card (one per customer), refusing a bad number or a past expiry. */
    static JsonObject saveCard(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject info = r.getAsJsonObject("CustomerInfo");
        info.addProperty("ServerID", str(r, "ServerID"));
        JsonObject customer = b.customer(info);
        if (customer == null) {
            return refuse("Unknown customer");
        }
        String number = str(info, "CardNumber") == null ? "" : str(info, "CardNumber").replaceAll("\\s", "");
        if (!number.matches("\\d{13,19}") || !luhn(number)) {
            return refuse("The card number is not valid");
        }
        String month = str(info, "ExpiryMonth"), year = str(info, "ExpiryYear");
        if (month == null || year == null || !month.matches("\\d{1,2}") || !year.matches("\\d{2}|\\d{4}")
                || Integer.parseInt(month) < 1 || Integer.parseInt(month) > 12) {
            return refuse("The expiration date is not valid");
        }
        if (expired(month, year)) {
            return refuse("This card has expired");
        }
        JsonObject old = card(b, customer);
        if (old != null) {
            b.store.remove("cards", old);
        }
        JsonObject card = new JsonObject();
        card.addProperty("CustomerID", str(customer, "CustomerID"));
        card.addProperty("CompanyID", str(customer, "CompanyID"));
        card.addProperty("LocationID", str(info, "LocationID"));
        card.addProperty("Last4", number.substring(number.length() - 4));
        card.addProperty("ExpiryMonth", month);
        card.addProperty("ExpiryYear", year);
        card.addProperty("CardType", cardType(number));
        b.store.add("cards", card);
        return ok("Your card is saved");
    }

    static JsonObject deleteCard(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject customer = b.customer(r);
        JsonObject card = customer == null ? null : card(b, customer);
        if (card == null) {
            return refuse("There is no card on file");
        }
        b.store.remove("cards", card);
        return ok("Your card is deleted");
    }

    // ---- plans and wash books ----

    /** Plans of the type asked for, after a first "Select a plan" entry of that type. */
    static JsonObject plans(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        List<JsonObject> rows = new ArrayList<>();
        JsonObject first = new JsonObject();
        first.addProperty("ServiceID", "0");
        first.addProperty("ServiceName", "Select a plan");
        first.addProperty("ServiceType", str(r, "ServiceType"));
        rows.add(first);
        for (JsonObject plan : b.store.list("plans")) {
            if (Backend.same(plan, r, "CompanyID") && Backend.same(plan, r, "ServiceType")) {
                JsonObject row = plan.deepCopy();
                row.remove("CompanyID");
                row.addProperty("TotalPrice", total(plan));
                rows.add(row);
            }
        }
        return Backend.withData(ok("Plans"), rows);
    }

    static JsonObject washbooks(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject book : b.store.list("washbooks")) {
            if (Backend.same(book, r, "CompanyID")) {
                JsonObject row = book.deepCopy();
                row.addProperty("CustomerID", str(r, "CustomerID"));
                rows.add(row);
            }
        }
        return Backend.withData(ok(rows.isEmpty() ? "No wash books for sale" : "Wash books"), rows);
    }

    /** Charges the card on file for the wash book at its listed price and hands it over. */
    static JsonObject buyWashbook(Backend b, JsonObject r) {
        if (!b.keyOk(r)) {
            return refuse("Invalid key");
        }
        JsonObject detail = r.getAsJsonObject("WashbookDetail");
        detail.addProperty("ServerID", str(r, "ServerID"));
        JsonObject customer = b.customer(detail);
        JsonObject book = b.store.find("washbooks", "ServiceID", str(detail, "ServiceID"));
        if (customer == null || book == null || !Backend.same(book, detail, "CompanyID")) {
            return refuse("This wash book can't be bought");
        }
        if (validCard(b, customer) == null) {
            return refuse("Credit card is missing or expired, please check your payment settings");
        }
        JsonObject held = new JsonObject();
        held.addProperty("CustomerID", str(customer, "CustomerID"));
        held.addProperty("CompanyID", str(customer, "CompanyID"));
        held.addProperty("WashbookName", str(book, "ServiceName"));
        held.addProperty("NumberOfWashes", str(book, "WashNumber"));
        held.addProperty("Price", str(book, "Price"));
        b.store.add("heldWashbooks", held);
        invoice(b, customer, "", str(book, "ServiceName"), str(book, "Price"), "Wash book");
        return ok("You bought the " + str(book, "ServiceName"));
    }

    static JsonObject heldWashbooks(Backend b, JsonObject r) {
        if (!b.keyOk(r) || b.customer(r) == null) {
            return refuse("Unknown customer");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject held : b.store.list("heldWashbooks")) {
            if (Backend.same(held, r, "CustomerID") && Backend.same(held, r, "CompanyID")) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"WashbookName", "NumberOfWashes", "Price"}) {
                    row.addProperty(f, str(held, f));
                }
                rows.add(row);
            }
        }
        return Backend.withData(ok("Wash books"), rows);
    }

    // ---- invoices ----

    /** Records a paid invoice with one item for the customer. */
    static void invoice(Backend b, JsonObject customer, String vehicle, String item, String price, String type) {
        JsonObject inv = new JsonObject();
        String id = b.store.nextId("invoices", "InvoiceId");
        inv.addProperty("InvoiceId", id);
        inv.addProperty("BillNumber", "B-" + id);
        inv.addProperty("CustomerID", str(customer, "CustomerID"));
        inv.addProperty("CompanyID", str(customer, "CompanyID"));
        inv.addProperty("ServerID", str(customer, "ServerID"));
        inv.addProperty("CustomerName", str(customer, "FirstName") + " " + str(customer, "LastName"));
        inv.addProperty("WashDate", Dates.today());
        inv.addProperty("Status", "Paid");
        inv.addProperty("TotalPrice", price);
        inv.addProperty("VehicleName", vehicle);
        JsonArray items = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("Name", item);
        line.addProperty("Price", price);
        line.addProperty("Type", type);
        items.add(line);
        inv.add("Items", items);
        b.store.add("invoices", inv);
    }

    static JsonObject history(Backend b, JsonObject r) {
        if (!b.keyOk(r) || b.customer(r) == null) {
            return refuse("Unknown customer");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject inv : b.store.list("invoices")) {
            if (Backend.same(inv, r, "CustomerID") && Backend.same(inv, r, "CompanyID")) {
                JsonObject row = inv.deepCopy();
                row.remove("Items");
                rows.add(row);
            }
        }
        return Backend.withData(ok("History"), rows);
    }

    /** The items of one invoice of the car wash, as a bare array. */
    static JsonElement invoiceItems(Backend b, JsonObject r) {
        JsonObject inv = b.store.find("invoices", "InvoiceId", str(r, "InvoiceID"));
        if (!b.keyOk(r) || inv == null || !Backend.same(inv, r, "CompanyID")) {
            return new JsonArray();
        }
        return inv.getAsJsonArray("Items");
    }
}
