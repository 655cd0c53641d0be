// Part of the backend stand-in (see BackendServer): the service's whole state, in memory, loaded at start from the
// seed data file. Each table is a JSON array of rows; what any role does changes this one state.
package com.nd.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class State {

    public static final String DEFAULT_SEED = "stubs/backend/seed.json";
    /** The form the app itself sends dates in, and the form they go out in. */
    public static final String DATE_FORMAT = "dd-MM-yyyy hh:mm a";

    public final JSONObject root;

    private State(JSONObject root) {
        this.root = root;
    }

    public static State load(String seedFile) throws IOException {
        try {
            return new State(new JSONObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException("bad seed file " + seedFile, e);
        }
    }

    public String value(String key) {
        return root.optString(key, "");
    }

    /** The rows of a table (created empty when the seed has none). */
    public JSONArray table(String name) {
        JSONArray rows = root.optJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            try {
                root.put(name, rows);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return rows;
    }

    public List<JSONObject> rows(String table) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            list.add(rows.optJSONObject(i));
        }
        return list;
    }

    /** The rows whose key holds value ("" matches a missing key). */
    public List<JSONObject> where(String table, String key, String value) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject row : rows(table)) {
            if (row.optString(key, "").equals(value)) {
                list.add(row);
            }
        }
        return list;
    }

    /** The first row whose key holds value, or null. */
    public JSONObject find(String table, String key, String value) {
        List<JSONObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A new numeric id for the table's key column: one above the highest there. */
    public String nextId(String table, String key) {
        long max = 0;
        for (JSONObject row : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(row.optString(key, "0")));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    public JSONObject add(String table, JSONObject row) {
        table(table).put(row);
        return row;
    }

    /** The stock row of one owner (ownerKey = ownerId) for one item in a stock table, added with 0/0 when missing. */
    public JSONObject stock(String table, String ownerKey, String ownerId, String itemId) throws JSONException {
        for (JSONObject row : where(table, ownerKey, ownerId)) {
            if (row.optString("ItemId").equals(itemId)) {
                return row;
            }
        }
        return add(table, new JSONObject().put(ownerKey, ownerId).put("ItemId", itemId).put("Filled", 0).put("Empty", 0));
    }

    /** Cylinders a consumer holds beyond the empties returned: filled delivered less empty received over his delivered
     *  orders, of one item (all items when itemId is null). */
    public int cylinderImbalance(String consumerId, String itemId) {
        int imbalance = 0;
        for (JSONObject order : deliveredOrders(consumerId, itemId)) {
            imbalance += order.optInt("FilledDelivered") - order.optInt("EmptyReceived");
        }
        return imbalance;
    }

    /** What a consumer still owes: price times filled delivered less paid, over his delivered orders. */
    public double duesImbalance(String consumerId, String itemId) {
        double dues = 0;
        for (JSONObject order : deliveredOrders(consumerId, itemId)) {
            dues += order.optDouble("Price", 0) * order.optInt("FilledDelivered") - order.optDouble("PaidAmount", 0);
        }
        return dues;
    }

    private List<JSONObject> deliveredOrders(String consumerId, String itemId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject order : where("orders", "UniqueConsumerId", consumerId)) {
            if (order.optString("OrderStatus").equals("DELIVERED")
                    && (itemId == null || order.optString("ItemId").equals(itemId))) {
                list.add(order);
            }
        }
        return list;
    }

    public static String now() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(new Date());
    }
}
