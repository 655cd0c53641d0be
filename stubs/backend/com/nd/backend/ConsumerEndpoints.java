// Part of the backend stand-in (see BackendServer): the consumer's calls. A consumer sees his cylinder items with
// price, holding and imbalances, places orders (served by his delivery boy), lists and cancels them.
package com.nd.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class ConsumerEndpoints {

    static void register(final BackendServer backend) {
        final State state = backend.state;
        backend.add("ConsCylinderDetails", call -> {
            String consumerId = call.param("UniqueConsumerId");
            JSONObject consumer = state.find("consumers", "UniqueConsumerId", consumerId);
            if (consumer == null) {
                return fail();
            }
            JSONArray details = new JSONArray();
            JSONArray holdings = consumer.optJSONArray("Holdings");
            for (int i = 0; holdings != null && i < holdings.length(); i++) {
                String itemId = holdings.getJSONObject(i).getString("ItemId");
                JSONObject item = state.find("items", "ItemId", itemId);
                details.put(new JSONObject()
                        .put("CylinderHoldingQuantity", holdings.getJSONObject(i).optString("Quantity"))
                        .put("ItemDescription", item.getString("ItemShortDescription"))
                        .put("ItemID", itemId)
                        .put("ItemPrice", item.getString("Price"))
                        .put("ConsCylImbalance", String.valueOf(state.cylinderImbalance(consumerId, itemId)))
                        .put("ConsDuesImbalance", money(state.duesImbalance(consumerId, itemId))));
            }
            return success().put("CustomerDetails", details).put("PlayStoreVersion", state.value("appVersion"));
        });
        backend.add("PlaceOrder", call -> {
            JSONObject details = call.object("OrderDetails");
            JSONObject consumer = state.find("consumers", "UniqueConsumerId", Call.field(details, "UniqueConsumerId"));
            JSONObject answer = new JSONObject().put("Status", "Fail").put("IsPriceChange", "No")
                    .put("OrderId", call.param("MobOrderId"));
            String orderDate = Call.field(details, "OrderDate");
            JSONArray items = call.array("ItemDetails");
            List<JSONObject> orders = new ArrayList<JSONObject>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject sent = items.getJSONObject(i);
                JSONObject item = state.find("items", "ItemId", Call.field(sent, "ItemId"));
                int quantity = Call.number(sent, "CylinderQty");
                if (consumer == null || item == null || quantity <= 0) {
                    return answer;
                }
                if (Math.abs(Double.parseDouble(Call.field(sent, "Price")) - item.getDouble("Price")) > 0.005) {
                    return answer.put("Status", "Success").put("IsPriceChange", "Yes");
                }
                orders.add(new JSONObject()
                        .put("UniqueConsumerId", consumer.getString("UniqueConsumerId"))
                        .put("DeliveryBoyId", consumer.getString("DeliveryBoyId"))
                        .put("ItemId", item.getString("ItemId"))
                        .put("OrderQuantity", String.valueOf(quantity))
                        .put("Price", item.getString("Price"))
                        .put("TotalPrice", money(quantity * item.getDouble("Price")))
                        .put("DelieveryAddress", Call.field(details, "DelieveryAddress"))
                        .put("OrderDate", orderDate.isEmpty() || orderDate.equals("null") ? State.now() : orderDate)
                        .put("ConsExpectedDeliveryDate", Call.field(details, "ExpectedDeliveryDate"))
                        .put("DeliveryBoyExpectedDeliDate", JSONObject.NULL).put("IsAccepted", JSONObject.NULL)
                        .put("OrderStatus", "PENDING").put("DeliveryDate", JSONObject.NULL)
                        .put("FilledDelivered", "0").put("EmptyReceived", "0").put("PaidAmount", "0")
                        .put("PaymentType", JSONObject.NULL).put("PaidAmountDate", JSONObject.NULL));
            }
            for (JSONObject order : orders) {
                String orderId = state.nextId("orders", "OrderId");
                state.add("orders", order.put("OrderId", orderId)
                        .put("OrderNo", String.format(Locale.ENGLISH, "ORD%04d", Integer.parseInt(orderId))));
            }
            return orders.isEmpty() ? answer : answer.put("Status", "Success");
        });
        backend.add("ConsumerOrderDetails", call -> {
            if (state.find("consumers", "UniqueConsumerId", call.param("UniqueConsumerId")) == null) {
                return fail();
            }
            JSONArray orders = new JSONArray();
            for (JSONObject order : state.where("orders", "UniqueConsumerId", call.param("UniqueConsumerId"))) {
                JSONObject boy = deliveryBoy(state, order);
                orders.put(new JSONObject()
                        .put("OrderId", order.getString("OrderId"))
                        .put("OrderNo", order.getString("OrderNo"))
                        .put("DelieveryAddress", value(order, "DelieveryAddress"))
                        .put("DeliveryBoyName", value(boy, "Name"))
                        .put("DeliveryBoyMobileNo", value(boy, "MobileNo"))
                        .put("ConsExpectedDeliveryDate", value(order, "ConsExpectedDeliveryDate"))
                        .put("DeliveredDate", value(order, "DeliveryDate"))
                        .put("DeliveryBoyExpectedDeliDate", value(order, "DeliveryBoyExpectedDeliDate"))
                        .put("EmptyQuantity", order.optInt("EmptyReceived"))
                        .put("FilledQuantity", order.optInt("FilledDelivered"))
                        .put("IsAceepted", value(order, "IsAccepted"))
                        .put("ItemID", order.getString("ItemId"))
                        .put("ItemShortDescription", shortDescription(state, order))
                        .put("OrderDate", value(order, "OrderDate"))
                        .put("OrderQuantity", value(order, "OrderQuantity"))
                        .put("OrderStatus", order.getString("OrderStatus"))
                        .put("PaidAmount", money(order.optDouble("PaidAmount", 0)))
                        .put("PaymentType", value(order, "PaymentType"))
                        .put("Price", value(order, "Price"))
                        .put("TotalPrice", value(order, "TotalPrice")));
            }
            return success().put("OrderDetails", orders);
        });
        backend.add("ConsumerCancelOrder", call -> {
            JSONObject order = state.find("orders", "OrderId", call.param("OrderId"));
            if (order != null && order.optString("OrderStatus").equals("PENDING")) {
                order.put("OrderStatus", "CANCELLED");
            }
            boolean cancelled = order != null && order.optString("OrderStatus").equals("CANCELLED");
            return new JSONObject().put("Status", cancelled ? "Success" : "Fail").put("OrderId", call.param("OrderId"));
        });
        backend.add("ConsumerPendingOrders", call -> {
            if (state.find("consumers", "UniqueConsumerId", call.param("UniqueConsumerId")) == null) {
                return fail();
            }
            JSONArray orders = new JSONArray();
            for (JSONObject order : state.where("orders", "UniqueConsumerId", call.param("UniqueConsumerId"))) {
                if (order.optString("OrderStatus").equals("PENDING")) {
                    JSONObject boy = deliveryBoy(state, order);
                    orders.put(new JSONObject()
                            .put("OrderNo", order.getString("OrderNo"))
                            .put("StaffName", value(boy, "Name"))
                            .put("OrderDate", value(order, "OrderDate"))
                            .put("ItemShortDescription", shortDescription(state, order))
                            .put("OrderQuantity", value(order, "OrderQuantity"))
                            .put("Price", value(order, "Price"))
                            .put("TotalPrice", value(order, "TotalPrice"))
                            .put("ContactPhone1", value(boy, "MobileNo"))
                            .put("DeliveryBoyExptDeliDate", value(order, "DeliveryBoyExpectedDeliDate"))
                            .put("ConsExpectedDeliveryDate", value(order, "ConsExpectedDeliveryDate")));
                }
            }
            return success().put("objPendingOrdersModel", orders);
        });
    }

    private static JSONObject success() throws JSONException {
        return new JSONObject().put("Status", "Success");
    }

    private static JSONObject fail() throws JSONException {
        return new JSONObject().put("Status", "Fail");
    }

    private static JSONObject deliveryBoy(State state, JSONObject order) {
        JSONObject boy = state.find("deliveryBoys", "DeliveryBoyId", order.optString("DeliveryBoyId"));
        return boy == null ? new JSONObject() : boy;
    }

    private static String shortDescription(State state, JSONObject order) {
        JSONObject item = state.find("items", "ItemId", order.optString("ItemId"));
        return item == null ? "" : item.optString("ItemShortDescription");
    }

    /** The row's value as it is, JSON null when it has none (the app reads that as the text "null"). */
    private static Object value(JSONObject row, String key) {
        return row.isNull(key) ? JSONObject.NULL : row.opt(key);
    }

    private static String money(double amount) {
        return String.format(Locale.ENGLISH, "%.2f", amount);
    }
}
