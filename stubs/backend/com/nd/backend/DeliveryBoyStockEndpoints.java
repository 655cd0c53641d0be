// Part of the backend stand-in (see BackendServer): the delivery boy's configuration, dashboard and stock - the stock
// the godown keeper allots him (accepted or cancelled here), the stock he transfers to the godown keeper or to another
// delivery boy, and the histories of both and of the imbalance his deliveries leave.
package com.nd.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

class DeliveryBoyStockEndpoints {

    static void register(final BackendServer backend) {
        final State state = backend.state;
        backend.add("DeliveryBoyConfiguration", call -> {
            JSONObject boy = state.find("deliveryBoys", "DeliveryBoyId", call.param("DeliveryBoyId"));
            if (boy == null) {
                return fail();
            }
            String distributorId = state.root.getJSONObject("distributor").getString("DistributorId");
            JSONArray cylinders = new JSONArray();
            for (JSONObject item : state.rows("items")) {
                cylinders.put(new JSONObject().put("ItemId", item.getString("ItemId"))
                        .put("ItemDescription", item.getString("ItemDescription"))
                        .put("ItemSrtDescription", item.getString("ItemShortDescription"))
                        .put("ItemPrice", item.getString("Price")));
            }
            JSONArray boys = new JSONArray();
            for (JSONObject other : state.rows("deliveryBoys")) {
                boys.put(new JSONObject().put("DeliveryBoyId", other.getString("DeliveryBoyId"))
                        .put("DeliveryBoyName", other.getString("Name"))
                        .put("ActiveStatus", other.optString("ActiveStatus")));
            }
            JSONArray vehicles = new JSONArray();
            for (JSONObject vehicle : state.rows("vehicles")) {
                vehicles.put(new JSONObject().put("VehicleId", vehicle.getString("VehicleId"))
                        .put("VehicleNo", vehicle.getString("VehicleNo"))
                        .put("VehicleCapacity", vehicle.optString("VehicleCapacity"))
                        .put("DistributorId", distributorId));
            }
            return success().put("CylindersDetails", cylinders).put("DeliveryBoyDetails", boys)
                    .put("VehicleDetails", vehicles)
                    .put("deliveryBoyVehicle", new JSONObject().put("VehicleId", boy.optString("VehicleId"))
                            .put("VehicleNo", vehicleNo(state, boy.optString("VehicleId"))))
                    .put("PlayStoreVersion", state.value("appVersion"));
        });
        // His stock per item (every item, 0 where he holds none), what his pending orders ask per item, and per item of
        // today's deliveries the filled given, the empties taken back and the difference (today's imbalance).
        backend.add("DeliveryBoyDashboard", call -> {
            String boyId = call.param("DeliveryBoyId");
            if (state.find("deliveryBoys", "DeliveryBoyId", boyId) == null) {
                return fail();
            }
            Map<String, Integer> pending = new LinkedHashMap<String, Integer>();
            Map<String, int[]> delivered = new LinkedHashMap<String, int[]>();
            String today = State.now().substring(0, 10);
            for (JSONObject order : state.where("orders", "DeliveryBoyId", boyId)) {
                String itemId = order.optString("ItemId");
                if (order.optString("OrderStatus").equals("PENDING")) {
                    pending.put(itemId, count(pending, itemId) + order.optInt("OrderQuantity"));
                } else if (order.optString("OrderStatus").equals("DELIVERED")
                        && order.optString("DeliveryDate").startsWith(today)) {
                    int[] sums = delivered.containsKey(itemId) ? delivered.get(itemId) : new int[3];
                    sums[0] += order.optInt("OrderQuantity");
                    sums[1] += order.optInt("FilledDelivered");
                    sums[2] += order.optInt("EmptyReceived");
                    delivered.put(itemId, sums);
                }
            }
            JSONArray current = new JSONArray();
            for (JSONObject item : state.rows("items")) {
                String itemId = item.getString("ItemId");
                JSONObject stock = state.stock("deliveryBoyStock", "DeliveryBoyId", boyId, itemId);
                current.put(stockRow(state, itemId, stock.optInt("Filled"), stock.optInt("Empty"),
                        count(pending, itemId)));
            }
            JSONArray pendingRows = new JSONArray();
            for (Map.Entry<String, Integer> entry : pending.entrySet()) {
                pendingRows.put(stockRow(state, entry.getKey(), 0, 0, entry.getValue()));
            }
            JSONArray deliveredRows = new JSONArray();
            JSONArray imbalance = new JSONArray();
            for (Map.Entry<String, int[]> entry : delivered.entrySet()) {
                int[] sums = entry.getValue();
                deliveredRows.put(stockRow(state, entry.getKey(), sums[1], sums[2], sums[0])
                        .put("DeliveredQty", String.valueOf(sums[1])));
                imbalance.put(new JSONObject().put("ItemShortDescription", shortDescription(state, entry.getKey()))
                        .put("ImbalanceQty", String.valueOf(sums[1] - sums[2])));
            }
            return success().put("CurrentStock", current).put("PendingOrders", pendingRows)
                    .put("TodaysDeliveredOrders", deliveredRows).put("Imbalance", imbalance);
        });
        backend.add("StockAllotedDetails", call -> {
            JSONArray allotments = new JSONArray();
            JSONArray items = new JSONArray();
            for (JSONObject allotment : state.where("allotments", "DeliveryBoyId", call.param("DeliveryBoyId"))) {
                String id = allotment.getString("StockAllotmentId");
                JSONObject keeper = state.find("godownKeepers", "GodownKeeperId", allotment.optString("GodownKeeperId"));
                int total = 0;
                JSONArray allotted = allotment.optJSONArray("Items");
                for (int i = 0; allotted != null && i < allotted.length(); i++) {
                    JSONObject item = allotted.getJSONObject(i);
                    JSONObject described = state.find("items", "ItemId", item.optString("ItemId"));
                    total += item.optInt("Quantity");
                    items.put(new JSONObject().put("StockAllotmentId", id)
                            .put("ItemDescription", described == null ? "" : described.optString("ItemDescription"))
                            .put("ItemShortDescription", shortDescription(state, item.optString("ItemId")))
                            .put("Quantity", String.valueOf(item.optInt("Quantity"))));
                }
                allotments.put(new JSONObject().put("AllotmentDatetime", allotment.optString("AllotmentDatetime"))
                        .put("StockAllotmentId", id)
                        .put("GodownkeeperName", keeper == null ? "" : keeper.optString("Name"))
                        .put("vehicleNumber", vehicleNo(state, allotment.optString("VehicleId")))
                        .put("IsAccepted", orNull(allotment.opt("IsAccepted")))
                        .put("AcceptedDate", orNull(allotment.opt("AcceptedDate")))
                        .put("Quantity", String.valueOf(total))
                        .put("Reason", allotment.optString("Reason")));
            }
            return success().put("StockAltDetails", allotments).put("ItemDetails", items);
        });
        // Accepting ("Y") moves the allotted quantities into the delivery boy's filled stock; cancelling ("N") gives them
        // back to the godown's filled stock, with the remark as the reason. Only a pending allotment of his own.
        backend.add("AcceptStock", call -> {
            JSONObject allotment = state.find("allotments", "StockAllotmentId", call.param("StockAltId"));
            String status = call.param("Status");
            if (allotment == null || !allotment.optString("DeliveryBoyId").equals(call.param("DeliveryBoyId"))
                    || !allotment.isNull("IsAccepted") || !(status.equals("Y") || status.equals("N"))) {
                return "Fail";
            }
            JSONArray allotted = allotment.optJSONArray("Items");
            for (int i = 0; allotted != null && i < allotted.length(); i++) {
                JSONObject item = allotted.getJSONObject(i);
                JSONObject stock = status.equals("Y")
                        ? state.stock("deliveryBoyStock", "DeliveryBoyId", allotment.getString("DeliveryBoyId"),
                                item.optString("ItemId"))
                        : state.stock("godownStock", "GodownKeeperId", allotment.optString("GodownKeeperId"),
                                item.optString("ItemId"));
                stock.put("Filled", stock.optInt("Filled") + item.optInt("Quantity"));
            }
            allotment.put("IsAccepted", status);
            if (status.equals("Y")) {
                allotment.put("AcceptedDate", State.now());
            } else {
                allotment.put("Reason", call.param("Remark"));
            }
            return "Success";
        });
        // One transfer of filled and empty cylinders from the delivery boy: to the godown keeper ("G", pending until the
        // godown keeper accepts it) or straight into another delivery boy's stock ("D"); never more than he holds.
        backend.add("AddStockTrans", call -> {
            JSONObject details = call.object("StockTransDetails");
            String boyId = Call.field(details, "DeliveryBoyId");
            String to = Call.field(details, "TransferedTo");
            String toId = Call.field(details, "TransferedToID");
            JSONArray items = call.array("TransItems");
            boolean known = to.equals("G") ? state.find("godownKeepers", "GodownKeeperId", toId) != null
                    : to.equals("D") && state.find("deliveryBoys", "DeliveryBoyId", toId) != null;
            if (state.find("deliveryBoys", "DeliveryBoyId", boyId) == null || !known || items.length() == 0) {
                return "Fail";
            }
            Map<String, int[]> moved = new LinkedHashMap<String, int[]>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String itemId = Call.field(item, "ItemId");
                int[] sums = moved.containsKey(itemId) ? moved.get(itemId) : new int[2];
                sums[0] += Call.number(item, "FilledQty");
                sums[1] += Call.number(item, "EmptyQty");
                moved.put(itemId, sums);
            }
            JSONArray rows = new JSONArray();
            for (Map.Entry<String, int[]> entry : moved.entrySet()) {
                int[] sums = entry.getValue();
                JSONObject stock = held(state, boyId, entry.getKey());
                if (stock == null || sums[0] < 0 || sums[1] < 0 || sums[0] > stock.optInt("Filled")
                        || sums[1] > stock.optInt("Empty")) {
                    return "Fail";
                }
                rows.put(new JSONObject().put("ItemId", entry.getKey()).put("FilledQty", sums[0]).put("EmptyQty", sums[1]));
            }
            for (Map.Entry<String, int[]> entry : moved.entrySet()) {
                move(held(state, boyId, entry.getKey()), entry.getValue(), -1);
                if (to.equals("D")) {
                    move(state.stock("deliveryBoyStock", "DeliveryBoyId", toId, entry.getKey()), entry.getValue(), 1);
                }
            }
            String id = state.nextId("transfers", "StockTransferId");
            String date = Call.field(details, "TransferDate");
            state.add("transfers", new JSONObject().put("StockTransferId", id)
                    .put("StockTransferNo", String.format("ST%04d", Integer.parseInt(id)))
                    .put("DeliveryBoyId", boyId).put("TransferedTo", to).put("TransferedToID", toId)
                    .put("VehicleId", Call.field(details, "VehicleNo")) // the app sends the vehicle's id there
                    .put("TransDate", date.isEmpty() ? State.now() : date)
                    .put("IsAccepted", to.equals("D") ? "Y" : JSONObject.NULL)
                    .put("AcceptedDatetime", to.equals("D") ? State.now() : JSONObject.NULL)
                    .put("Remark", "").put("Items", rows));
            return "Success";
        });
        backend.add("StockTransHistory", call -> {
            JSONArray transfers = new JSONArray();
            JSONArray items = new JSONArray();
            for (JSONObject transfer : state.where("transfers", "DeliveryBoyId", call.param("DeliveryBoyId"))) {
                String id = transfer.getString("StockTransferId");
                String toId = transfer.optString("TransferedToID");
                JSONObject receiver = transfer.optString("TransferedTo").equals("G")
                        ? state.find("godownKeepers", "GodownKeeperId", toId)
                        : state.find("deliveryBoys", "DeliveryBoyId", toId);
                int total = 0;
                JSONArray moved = transfer.optJSONArray("Items");
                for (int i = 0; moved != null && i < moved.length(); i++) {
                    JSONObject item = moved.getJSONObject(i);
                    total += item.optInt("FilledQty") + item.optInt("EmptyQty");
                    items.put(new JSONObject().put("StockTransId", id)
                            .put("ItemShortDescription", shortDescription(state, item.optString("ItemId")))
                            .put("ItemId", item.optString("ItemId"))
                            .put("FilledQuantity", String.valueOf(item.optInt("FilledQty")))
                            .put("EmptyQuantity", String.valueOf(item.optInt("EmptyQty"))));
                }
                transfers.put(new JSONObject().put("StockTransferId", id)
                        .put("StockTransferNo", transfer.optString("StockTransferNo"))
                        .put("TransDate", transfer.optString("TransDate"))
                        .put("VehicleNo", vehicleNo(state, transfer.optString("VehicleId")))
                        .put("TransferedTo", transfer.optString("TransferedTo"))
                        .put("godownkeeperName", receiver == null ? "" : receiver.optString("Name"))
                        .put("Total", String.valueOf(total))
                        .put("IsAccepted", orNull(transfer.opt("IsAccepted"))));
            }
            return success().put("StockTransDetails", transfers).put("ItemDetails", items);
        });
        // Per order he delivered: filled given and empty taken, the filled short of the order (FilledImbalance) and the
        // empties not returned for the filled given (EmptyImbalance).
        backend.add("ItemImbalanceHistory", call -> {
            JSONObject boy = state.find("deliveryBoys", "DeliveryBoyId", call.param("DeliveryBoyId"));
            if (boy == null) {
                return fail();
            }
            JSONArray history = new JSONArray();
            for (JSONObject order : state.where("orders", "DeliveryBoyId", boy.getString("DeliveryBoyId"))) {
                if (!order.optString("OrderStatus").equals("DELIVERED")) {
                    continue;
                }
                JSONObject consumer = state.find("consumers", "UniqueConsumerId", order.optString("UniqueConsumerId"));
                int filled = order.optInt("FilledDelivered");
                int empty = order.optInt("EmptyReceived");
                history.put(new JSONObject()
                        .put("ConsumerName", consumer == null ? "" : consumer.optString("Name"))
                        .put("ConsumerNo", consumer == null ? "" : consumer.optString("MobileNo"))
                        .put("DeliveredDate", order.optString("DeliveryDate"))
                        .put("DeliveryDate", order.optString("DeliveryDate"))
                        .put("EmptyImbalance", String.valueOf(filled - empty))
                        .put("EmptyQuantity", String.valueOf(empty))
                        .put("FilledImbalance", String.valueOf(order.optInt("OrderQuantity") - filled))
                        .put("FilledQuantity", String.valueOf(filled))
                        .put("ItemID", order.optString("ItemId"))
                        .put("ItemName", shortDescription(state, order.optString("ItemId")))
                        .put("OrderQuantity", order.optString("OrderQuantity"))
                        .put("StaffName", boy.optString("Name")));
            }
            return success().put("ImbalanceHistory", history);
        });
    }

    private static JSONObject stockRow(State state, String itemId, int filled, int empty, int ordered)
            throws JSONException {
        JSONObject item = state.find("items", "ItemId", itemId);
        return new JSONObject().put("ItemId", itemId)
                .put("ItemDescription", item == null ? "" : item.optString("ItemDescription"))
                .put("EmptyQuantity", String.valueOf(empty)).put("FilledQuantity", String.valueOf(filled))
                .put("ItemShortDescription", shortDescription(state, itemId)).put("OrderQty", String.valueOf(ordered));
    }

    /** The delivery boy's stock row of the item, null when he has none. */
    private static JSONObject held(State state, String boyId, String itemId) {
        for (JSONObject stock : state.where("deliveryBoyStock", "DeliveryBoyId", boyId)) {
            if (stock.optString("ItemId").equals(itemId)) {
                return stock;
            }
        }
        return null;
    }

    private static void move(JSONObject stock, int[] filledEmpty, int sign) throws JSONException {
        stock.put("Filled", stock.optInt("Filled") + sign * filledEmpty[0]);
        stock.put("Empty", stock.optInt("Empty") + sign * filledEmpty[1]);
    }

    private static int count(Map<String, Integer> counts, String key) {
        return counts.containsKey(key) ? counts.get(key) : 0;
    }

    private static String shortDescription(State state, String itemId) {
        JSONObject item = state.find("items", "ItemId", itemId);
        return item == null ? "" : item.optString("ItemShortDescription");
    }

    /** The vehicle's number, "null" (as the app reads a missing one) when there is no such vehicle. */
    private static String vehicleNo(State state, String vehicleId) {
        JSONObject vehicle = state.find("vehicles", "VehicleId", vehicleId);
        return vehicle == null ? "null" : vehicle.optString("VehicleNo");
    }

    /** A value the app reads as the text "null" when it is not there. */
    private static Object orNull(Object value) {
        return value == null ? JSONObject.NULL : value;
    }

    private static JSONObject success() throws JSONException {
        return new JSONObject().put("Status", "Success");
    }

    private static JSONObject fail() throws JSONException {
        return new JSONObject().put("Status", "Fail");
    }
}
