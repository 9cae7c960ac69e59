/*
 * Part of the backend stand-in: offers and which ones the customer has seen, feedback and the
 * referral program.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.ok;
import static backend.Backend.refuse;
import static backend.Backend.str;

class Social {

    static void register(final Backend b) {
        b.routes.put("WashifyGetOffers", r -> offers(b, r));
        b.routes.put("WashifyGetOffersDetail", r -> offer(b, r));
        b.routes.put("WashifySaveFeedback", r -> feedback(b, r));
        b.routes.put("GetReferralPrgoramList", r -> referral(b, r));
        b.routes.put("WashifyGetReferralMessage", r -> referralMessage(b, r));
        b.routes.put("SendReferralMail", r -> referralMail(b, r));
    }

    static boolean seen(Backend b, JsonObject customer, JsonObject offer) {
        for (JsonObject view : b.store.list("offerViews")) {
            if (Backend.same(view, customer, "CustomerID") && Backend.same(view, customer, "CompanyID") && Backend.same(view, offer, "OfferID")) {
                return true;
            }
        }
        return false;
    }

    static List<JsonObject> companyOffers(Backend b, JsonObject customer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.store.list("offers")) {
            if (Backend.same(o, customer, "CompanyID")) {
                out.add(o);
            }
        }
        return out;
    }

    static int unseenOffers(Backend b, JsonObject customer) {
        int n = 0;
        for (JsonObject o : companyOffers(b, customer)) {
            n += seen(b, customer, o) ? 0 : 1;
        }
        return n;
    }

    static JsonObject offers(Backend b, JsonObject r) {
        JsonObject c = b.keyOk(r) ? b.customer(r) : null;
        if (c == null) {
            return refuse("Unknown customer");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : companyOffers(b, c)) {
            JsonObject row = new JsonObject();
            for (String f : new String[]{"OfferID", "Heading", "ExpiryDate"}) {
                row.addProperty(f, str(o, f));
            }
            row.addProperty("Seen", seen(b, c, o) ? "True" : "False");
            rows.add(row);
        }
        return Backend.withData(ok("Offers"), rows);
    }

    /** One offer in full; reading it marks it seen. */
    static JsonObject offer(Backend b, JsonObject r) {
        JsonObject c = b.keyOk(r) ? b.customer(r) : null;
        JsonObject o = b.store.find("offers", "OfferID", str(r, "OfferID"));
        if (c == null || o == null || !Backend.same(o, c, "CompanyID")) {
            return refuse("No such offer");
        }
        if (!seen(b, c, o)) {
            JsonObject view = new JsonObject();
            view.addProperty("CustomerID", str(c, "CustomerID"));
            view.addProperty("CompanyID", str(c, "CompanyID"));
            view.addProperty("OfferID", str(o, "OfferID"));
            b.store.add("offerViews", view);
        }
        JsonObject row = o.deepCopy();
        row.remove("CompanyID");
        row.addProperty("Seen", "True");
        row.addProperty("CountNotSeen", String.valueOf(unseenOffers(b, c)));
        List<JsonObject> rows = new ArrayList<>();
        rows.add(row);
        return Backend.withData(ok("Offer"), rows);
    }

    static JsonObject feedback(Backend b, JsonObject r) {
        JsonObject info = r.getAsJsonObject("FeedbackInfo");
        if (info == null || !b.keyOk(r)) {
            return refuse("Invalid request");
        }
        info.addProperty("ServerID", str(r, "ServerID"));
        if (b.customer(info) == null) {
            return refuse("Unknown customer");
        }
        if (str(info, "FeedbackTitle") == null || str(info, "FeedbackTitle").trim().isEmpty()
                || str(info, "Summary") == null || str(info, "Summary").trim().isEmpty()) {
            return refuse("Please write a subject and your thoughts");
        }
        b.store.add("feedback", info.deepCopy());
        return ok("Thank you for your feedback");
    }

    /** The referral program of the customer's car wash, open to customers with a plan. */
    static JsonObject referral(Backend b, JsonObject r) {
        JsonObject c = b.keyOk(r) ? b.customer(r) : null;
        if (c == null) {
            return refuse("Unknown customer");
        }
        boolean member = false;
        for (JsonObject v : Vehicles.vehicles(b, c)) {
            member |= Vehicles.hasPlan(v);
        }
        JsonObject company = b.store.find("companies", "CompanyID", str(c, "CompanyID"));
        if (!member || str(company, "ReferralProgramID") == null) {
            return refuse("Please sign up for an unlimited plan first");
        }
        int sent = 0;
        for (JsonObject mail : b.store.list("referrals")) {
            sent += Backend.same(mail, c, "CustomerID") && Backend.same(mail, c, "CompanyID") ? 1 : 0;
        }
        JsonObject row = new JsonObject();
        row.addProperty("ReferralProgramID", str(company, "ReferralProgramID"));
        row.addProperty("ReferralUrl", str(company, "ReferralUrl") + str(c, "CustomerID"));
        row.addProperty("NumberPeoplereferred", String.valueOf(sent));
        row.addProperty("NumberFreeMonthEarned", str(c, "FreeMonthsEarned") == null ? "0" : str(c, "FreeMonthsEarned"));
        row.addProperty("NumberOfFreewashes", str(c, "FreeWashesEarned") == null ? "0" : str(c, "FreeWashesEarned"));
        List<JsonObject> rows = new ArrayList<>();
        rows.add(row);
        return Backend.withData(ok("Referral program"), rows);
    }

    static JsonObject program(Backend b, JsonObject r, JsonObject c) {
        JsonObject company = c == null ? null : b.store.find("companies", "CompanyID", str(c, "CompanyID"));
        return company != null && Backend.same(company, r, "ReferralProgramID") ? company : null;
    }

    static JsonObject referralMessage(Backend b, JsonObject r) {
        JsonObject c = b.keyOk(r) ? b.customer(r) : null;
        JsonObject company = program(b, r, c);
        if (company == null) {
            return refuse("No such referral program");
        }
        return ok(str(company, "ReferralMessage") + str(company, "ReferralUrl") + str(c, "CustomerID"));
    }

    /** Sends the referral message to the friend's address (recorded here). */
    static JsonObject referralMail(Backend b, JsonObject r) {
        JsonObject c = b.keyOk(r) ? b.customer(r) : null;
        JsonObject company = program(b, r, c);
        String to = str(r, "ToEmailID");
        if (company == null || to == null || !to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return refuse("The referral can't be sent");
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("CustomerID", str(c, "CustomerID"));
        mail.addProperty("CompanyID", str(c, "CompanyID"));
        mail.addProperty("ToEmailID", to);
        mail.addProperty("Message", str(company, "ReferralMessage") + str(company, "ReferralUrl") + str(c, "CustomerID"));
        b.store.add("referrals", mail);
        return ok("Your referral was sent to " + to);
    }
}
