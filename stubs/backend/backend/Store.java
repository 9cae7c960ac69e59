/*
 * Part of the backend stand-in: the in-memory store, collections of JSON rows seeded from
 * backend-data.json and changed by the requests.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Store {
    final JsonObject db;

    Store(JsonObject db) {
        this.db = db;
    }

    /** The rows of a collection; a collection not seeded starts empty. */
    public List<JsonObject> list(String collection) {
        if (!db.has(collection)) {
            db.add(collection, new JsonArray());
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(collection)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    public void add(String collection, JsonObject row) {
        list(collection);
        db.getAsJsonArray(collection).add(row);
    }

    public void remove(String collection, JsonObject row) {
        db.getAsJsonArray(collection).remove(row);
    }

    /** The first row whose field has the value, or null. */
    public JsonObject find(String collection, String field, String value) {
        for (JsonObject row : list(collection)) {
            if (value != null && value.equals(Backend.str(row, field))) {
                return row;
            }
        }
        return null;
    }

    /** A new id for a collection: one more than the largest number under the field. */
    String nextId(String collection, String field) {
        int max = 0;
        for (JsonObject row : list(collection)) {
            try {
                max = Math.max(max, Integer.parseInt(Backend.str(row, field)));
            } catch (NumberFormatException | NullPointerException ignored) {
                // rows with no numeric id take no part
            }
        }
        return String.valueOf(max + 1);
    }
}
