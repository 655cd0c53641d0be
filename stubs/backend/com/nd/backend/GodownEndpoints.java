// Part of the backend stand-in (see BackendServer): the godown keeper's calls. His dashboard, stock allotted to delivery
// boys, stock delivery boys transferred back to him, invoices received from the plant and cylinders returned to it, all
// computed from and written to the shared state (godownStock, allotments, transfers, receipts, returns).
package com.nd.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

class GodownEndpoints {

    static void register(final BackendServer backend) {
        final State state = backend.state;
        backend.add("GodownKeeperConfiguration", call -> {
            String keeperId = call.param("GodownKeeperId");
            if (state.find("godownKeepers", "GodownKeeperId", keeperId) == null) {
                return new JSONObject().put("Status", "Fail");
            }
            JSONArray cylinders = new JSONArray();
            JSONArray dashboard = new JSONArray();
            for (JSONObject item : state.rows("items")) {
                String itemId = item.optString("ItemId");
                cylinders.put(new JSONObject().put("ItemId", itemId)
                        .put("ItemSrtDescription", item.optString("ItemShortDescription")));
                JSONObject stock = godownStock(state, keeperId, itemId);
                dashboard.put(new JSONObject().put("ItemID", itemId)
                        .put("ItemShortDescription", item.optString("ItemShortDescription"))
                        .put("FilledQty", stock.optString("Filled")).put("EmptyQty", stock.optString("Empty")));
            }
            JSONArray deliveryBoys = new JSONArray();
            for (JSONObject boy : state.where("deliveryBoys", "GodownKeeperId", keeperId)) {
                deliveryBoys.put(new JSONObject().put("DeliveryBoyId", boy.optString("DeliveryBoyId"))
                        .put("DeliveryBoyName", boy.optString("Name")).put("ActiveStatus", boy.optString("ActiveStatus")));
            }
            JSONArray vehicles = new JSONArray();
            for (JSONObject vehicle : state.rows("vehicles")) {
                vehicles.put(new JSONObject().put("VehicleId", vehicle.optString("VehicleId"))
                        .put("VehicleNo", vehicle.optString("VehicleNo"))
                        .put("VehicleCapacity", vehicle.optString("VehicleCapacity"))
                        .put("DistributorId", distributorId(state)));
            }
            return new JSONObject().put("Status", "Success").put("CylindersDetails", cylinders)
                    .put("DashboardDetails", dashboard).put("DeliveryBoyDetails", deliveryBoys)
                    .put("VehicleDetails", vehicles).put("PlayStoreVersion", state.value("appVersion"));
        });
        backend.add("AddStockAllotment", call -> {
            JSONObject details = call.object("stockaltDetails");
            String keeperId = Call.field(details, "GodownKeeperId");
            JSONObject answer = new JSONObject().put("StockAllotmentId", call.param("StockAllotmentId"));
            Map<String, Integer> quantities = quantities(state, call.array("AllotItems"), "Quantity");
            boolean known = state.find("godownKeepers", "GodownKeeperId", keeperId) != null
                    && state.find("deliveryBoys", "DeliveryBoyId", Call.field(details, "DeliveryBoyId")) != null
                    && state.find("vehicles", "VehicleId", Call.field(details, "VehicleId")) != null;
            if (!known || total(quantities) == 0 || !inStock(state, keeperId, quantities, "Filled")) {
                return answer.put("Status", "Fail");
            }
            JSONArray items = new JSONArray();
            for (Map.Entry<String, Integer> entry : quantities.entrySet()) {
                JSONObject stock = godownStock(state, keeperId, entry.getKey());
                stock.put("Filled", stock.optInt("Filled") - entry.getValue());
                items.put(new JSONObject().put("ItemId", entry.getKey()).put("Quantity", entry.getValue()));
            }
            String id = state.nextId("allotments", "StockAllotmentId");
            String date = Call.field(details, "AllotmentDate");
            state.add("allotments", new JSONObject().put("StockAllotmentId", id)
                    .put("StockAllotmentNo", String.format("SA%04d", Integer.parseInt(id)))
                    .put("GodownKeeperId", keeperId).put("DeliveryBoyId", Call.field(details, "DeliveryBoyId"))
                    .put("VehicleId", Call.field(details, "VehicleId"))
                    .put("AllotmentDatetime", date.isEmpty() ? State.now() : date)
                    .put("IsAccepted", JSONObject.NULL).put("AcceptedDate", JSONObject.NULL).put("Reason", "")
                    .put("Items", items));
            return answer.put("Status", "Success");
        });
        backend.add("StockAllotmentHistory", call -> {
            JSONArray allotments = new JSONArray();
            JSONArray items = new JSONArray();
            for (JSONObject allotment : state.where("allotments", "GodownKeeperId", call.param("GodownKeeperId"))) {
                String id = allotment.optString("StockAllotmentId");
                allotments.put(new JSONObject().put("StockAllotmentId", id)
                        .put("StockAllotmentNo", allotment.optString("StockAllotmentNo"))
                        .put("AllotmentDate", allotment.optString("AllotmentDatetime"))
                        .put("AcceptedDatetime", nullable(allotment, "AcceptedDate"))
                        .put("IsAccepted", nullable(allotment, "IsAccepted"))
                        .put("DeliveryBoyName", deliveryBoyName(state, allotment.optString("DeliveryBoyId")))
                        .put("VehicleNo", vehicleNo(state, allotment.optString("VehicleId")))
                        .put("DistributorId", distributorId(state)));
                JSONArray allotted = allotment.optJSONArray("Items");
                for (int i = 0; allotted != null && i < allotted.length(); i++) {
                    JSONObject item = allotted.getJSONObject(i);
                    JSONObject described = state.find("items", "ItemId", item.optString("ItemId"));
                    items.put(new JSONObject().put("StockAllotmentId", id).put("ItemId", item.optString("ItemId"))
                            .put("Quantity", item.optString("Quantity"))
                            .put("ItemDescription", described.optString("ItemDescription"))
                            .put("ItemShortDescription", described.optString("ItemShortDescription")));
                }
            }
            return new JSONObject().put("Status", "Success").put("StockAllotmentHistory", allotments)
                    .put("ItemDetails", items);
        });
        backend.add("PendingAcceptStock", call -> {
            JSONArray transfers = new JSONArray();
            JSONArray items = new JSONArray();
            for (JSONObject transfer : state.where("transfers", "TransferedToID", call.param("GodownKeeperId"))) {
                if (!transfer.optString("TransferedTo").equals("G")) {
                    continue;
                }
                String id = transfer.optString("StockTransferId");
                transfers.put(new JSONObject().put("StockTransferId", id)
                        .put("IsAccepted", nullable(transfer, "IsAccepted"))
                        .put("AcceptedDatetime", nullable(transfer, "AcceptedDatetime"))
                        .put("DeliveryBoyName", deliveryBoyName(state, transfer.optString("DeliveryBoyId")))
                        .put("TransferDate", transfer.optString("TransDate"))
                        .put("VehicleNo", vehicleNo(state, transfer.optString("VehicleId"))));
                JSONArray transferred = transfer.optJSONArray("Items");
                for (int i = 0; transferred != null && i < transferred.length(); i++) {
                    JSONObject item = transferred.getJSONObject(i);
                    items.put(new JSONObject().put("StockTransferId", id).put("ItemId", item.optString("ItemId"))
                            .put("ItemShortDescription", shortDescription(state, item.optString("ItemId")))
                            .put("FilledQty", item.optString("FilledQty")).put("EmptyQty", item.optString("EmptyQty")));
                }
            }
            return new JSONObject().put("Status", "Success").put("AccpetStockTransDetail", transfers)
                    .put("ItemDetails", items);
        });
        backend.add("GodownKeeperAcceptStock", call -> {
            JSONObject answer = new JSONObject().put("AcceptStockId", call.param("AcceptStockId"));
            JSONObject transfer = state.find("transfers", "StockTransferId", call.param("StockTransferId"));
            String status = call.param("Status").toUpperCase();
            if (transfer == null || !transfer.isNull("IsAccepted") || !transfer.optString("TransferedTo").equals("G")
                    || !transfer.optString("TransferedToID").equals(call.param("GodownKeeperId"))
                    || !(status.equals("Y") || status.equals("N"))) {
                return answer.put("Status", "Fail");
            }
            JSONArray transferred = transfer.optJSONArray("Items");
            for (int i = 0; transferred != null && i < transferred.length(); i++) {
                JSONObject item = transferred.getJSONObject(i);
                // Accepted stock comes into the godown; cancelled stock goes back to the delivery boy who sent it.
                JSONObject stock = status.equals("Y")
                        ? godownStock(state, call.param("GodownKeeperId"), item.optString("ItemId"))
                        : state.stock("deliveryBoyStock", "DeliveryBoyId", transfer.optString("DeliveryBoyId"),
                                item.optString("ItemId"));
                stock.put("Filled", stock.optInt("Filled") + item.optInt("FilledQty"));
                stock.put("Empty", stock.optInt("Empty") + item.optInt("EmptyQty"));
            }
            transfer.put("IsAccepted", status).put("AcceptedDatetime", State.now());
            if (status.equals("N")) {
                transfer.put("Remark", call.param("Remark"));
            }
            return answer.put("Status", "Success");
        });
        backend.add("AddItemReceipt", call -> {
            JSONObject details = call.object("InvoiceDtls");
            String keeperId = Call.field(details, "GodownKeeperId");
            JSONObject answer = new JSONObject().put("InvoiceNo", call.param("ReceiptId"));
            Map<String, Integer> quantities = quantities(state, call.array("InvoiceItems"), "Quantity");
            if (state.find("godownKeepers", "GodownKeeperId", keeperId) == null || total(quantities) == 0
                    || Call.field(details, "InvoiceNo").trim().isEmpty()) {
                return answer.put("Status", "Fail");
            }
            JSONArray items = new JSONArray();
            for (Map.Entry<String, Integer> entry : quantities.entrySet()) {
                JSONObject stock = godownStock(state, keeperId, entry.getKey());
                stock.put("Filled", stock.optInt("Filled") + entry.getValue());
                items.put(new JSONObject().put("ItemId", entry.getKey()).put("Quantity", entry.getValue()));
            }
            state.add("receipts", new JSONObject().put("ReceiptId", state.nextId("receipts", "ReceiptId"))
                    .put("GodownKeeperId", keeperId).put("InvoiceNo", Call.field(details, "InvoiceNo"))
                    .put("InvoiceDate", dateTime(Call.field(details, "InvoiceDate")))
                    .put("ReceiptDate", dateTime(Call.field(details, "ReceiptDate")))
                    .put("VehicleNo", Call.field(details, "VehicleNo")).put("Items", items));
            return answer.put("Status", "Success");
        });
        backend.add("ItemReceiptHistory", call -> {
            JSONArray lines = new JSONArray();
            for (JSONObject receipt : state.where("receipts", "GodownKeeperId", call.param("GodownKeeperId"))) {
                JSONArray items = receipt.optJSONArray("Items");
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    lines.put(new JSONObject().put("InvoiceNo", receipt.optString("InvoiceNo"))
                            .put("InvoiceDate", receipt.optString("InvoiceDate"))
                            .put("ReceiptDate", receipt.optString("ReceiptDate"))
                            .put("VehicleNo", receipt.optString("VehicleNo"))
                            .put("InvoiceQty", item.optString("Quantity"))
                            .put("ItemShortDescription", shortDescription(state, item.optString("ItemId"))));
                }
            }
            return new JSONObject().put("Status", "Success").put("ItemReceiptDetails", lines);
        });
        backend.add("ItemReturn", call -> {
            JSONObject details = call.object("ItemRtnDetails");
            String keeperId = Call.field(details, "GodownKeeperId");
            Map<String, Integer> empties = quantities(state, call.array("ItemDetails"), "EmptyQty");
            Map<String, Integer> defectives = quantities(state, call.array("ItemDetails"), "DefectiveQty");
            // Defective cylinders leave the godown's filled stock, as the app checks them against it.
            if (state.find("godownKeepers", "GodownKeeperId", keeperId) == null
                    || state.find("deliveryBoys", "DeliveryBoyId", Call.field(details, "DriverId")) == null
                    || empties == null || defectives == null || total(empties) + total(defectives) == 0
                    || !inStock(state, keeperId, empties, "Empty")
                    || !inStock(state, keeperId, defectives, "Filled")) {
                return "Fail";
            }
            JSONArray items = new JSONArray();
            for (String itemId : empties.keySet()) {
                JSONObject stock = godownStock(state, keeperId, itemId);
                stock.put("Empty", stock.optInt("Empty") - empties.get(itemId));
                stock.put("Filled", stock.optInt("Filled") - defectives.get(itemId));
                items.put(new JSONObject().put("ItemId", itemId).put("EmptyQty", empties.get(itemId))
                        .put("DefectiveQty", defectives.get(itemId)));
            }
            String id = state.nextId("returns", "ReturnId");
            String date = Call.field(details, "ReturnDate");
            state.add("returns", new JSONObject().put("ReturnId", id)
                    .put("ItemReturnRefNo", String.format("IR%04d", Integer.parseInt(id))).put("GodownKeeperId", keeperId)
                    .put("DriverId", Call.field(details, "DriverId")).put("VehicleNo", Call.field(details, "VehicleNo"))
                    .put("ReturnDate", date.isEmpty() ? State.now() : date).put("Items", items));
            return "Success";
        });
        backend.add("ItemReturnHistory", call -> {
            JSONArray returns = new JSONArray();
            JSONArray items = new JSONArray();
            for (JSONObject row : state.where("returns", "GodownKeeperId", call.param("GodownKeeperId"))) {
                String refNo = row.optString("ItemReturnRefNo");
                returns.put(new JSONObject().put("ItemReturnRefNo", refNo).put("ReturnDate", row.optString("ReturnDate"))
                        .put("DriverName", deliveryBoyName(state, row.optString("DriverId")))
                        .put("VehicleNo", row.optString("VehicleNo")).put("DistributorId", distributorId(state)));
                JSONArray returned = row.optJSONArray("Items");
                for (int i = 0; returned != null && i < returned.length(); i++) {
                    JSONObject item = returned.getJSONObject(i);
                    items.put(new JSONObject().put("ItemReturnRefNo", refNo)
                            .put("ItemShortDescription", shortDescription(state, item.optString("ItemId")))
                            .put("EmptyQty", item.optString("EmptyQty"))
                            .put("DefectiveQty", item.optString("DefectiveQty")));
                }
            }
            return new JSONObject().put("Status", "Success").put("ItemReturnDetails", returns).put("ItemDetails", items);
        });
    }

    /** The quantity under key of each item the app sent, added up per item; null when an item is unknown or a
     *  quantity negative. */
    private static Map<String, Integer> quantities(State state, JSONArray items, String key) throws JSONException {
        Map<String, Integer> quantities = new LinkedHashMap<String, Integer>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String itemId = Call.field(item, "ItemId");
            int quantity = Call.number(item, key);
            if (state.find("items", "ItemId", itemId) == null || quantity < 0) {
                return null;
            }
            quantities.put(itemId, quantities.containsKey(itemId) ? quantities.get(itemId) + quantity : quantity);
        }
        return quantities;
    }

    /** All the quantities together; 0 also when they were refused (null). */
    private static int total(Map<String, Integer> quantities) {
        int total = 0;
        if (quantities != null) {
            for (int quantity : quantities.values()) {
                total += quantity;
            }
        }
        return total;
    }

    /** A key the app reads: JSON null when the row holds none (the app reads it as the text "null"). */
    private static Object nullable(JSONObject row, String key) {
        return row.isNull(key) ? JSONObject.NULL : row.opt(key);
    }

    /** Whether the godown holds at least the quantities in its stock column (Filled or Empty). */
    private static boolean inStock(State state, String keeperId, Map<String, Integer> quantities, String column)
            throws JSONException {
        for (Map.Entry<String, Integer> entry : quantities.entrySet()) {
            if (godownStock(state, keeperId, entry.getKey()).optInt(column) < entry.getValue()) {
                return false;
            }
        }
        return true;
    }

    private static JSONObject godownStock(State state, String keeperId, String itemId) throws JSONException {
        return state.stock("godownStock", "GodownKeeperId", keeperId, itemId);
    }

    /** A date the app sent without a time ("dd-MM-yyyy") in the form dates go out in ("dd-MM-yyyy hh:mm a"). */
    private static String dateTime(String date) {
        return date.trim().length() == 10 ? date.trim() + " 12:00 AM" : date;
    }

    private static String distributorId(State state) {
        return state.root.optJSONObject("distributor").optString("DistributorId");
    }

    private static String deliveryBoyName(State state, String deliveryBoyId) {
        JSONObject boy = state.find("deliveryBoys", "DeliveryBoyId", deliveryBoyId);
        return boy == null ? "" : boy.optString("Name");
    }

    private static String vehicleNo(State state, String vehicleId) {
        JSONObject vehicle = state.find("vehicles", "VehicleId", vehicleId);
        return vehicle == null ? "" : vehicle.optString("VehicleNo");
    }

    private static String shortDescription(State state, String itemId) {
        JSONObject item = state.find("items", "ItemId", itemId);
        return item == null ? "" : item.optString("ItemShortDescription");
    }
}
