// Part of the backend stand-in (see BackendServer): the delivery boy's orders - the orders he serves (OrderDetails),
// accepting, paying and delivering them, the consumer search and the instant sales.
package com.nd.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

class DeliveryBoyOrderEndpoints {

    static void register(final BackendServer backend) {
        final State state = backend.state;
        backend.add("OrderDetails", call -> {
            JSONArray orders = new JSONArray();
            for (JSONObject order : state.where("orders", "DeliveryBoyId", call.param("DeliveryBoyId"))) {
                orders.put(orderDetail(state, order));
            }
            return new JSONObject().put("Status", "Success").put("OrderDetails", orders);
        });
        backend.add("AcceptOrder", call -> {
            JSONObject order = state.find("orders", "OrderId", call.param("OrderId"));
            if (order == null || !order.optString("OrderStatus").equals("PENDING")
                    || call.param("ExpectedDate").isEmpty()) {
                return "Fail";
            }
            order.put("IsAccepted", "Y").put("DeliveryBoyExpectedDeliDate", call.param("ExpectedDate"));
            return "Success";
        });
        backend.add("OrderPayment", call -> {
            JSONArray payments = call.array("PaymentDetails");
            for (int i = 0; i < payments.length(); i++) {
                JSONObject payment = payments.getJSONObject(i);
                JSONObject order = state.find("orders", "OrderId", Call.field(payment, "OrderID"));
                if (order == null || order.optString("OrderStatus").equals("CANCELLED")) {
                    return "Fail";
                }
                order.put("PaidAmount", Call.field(payment, "PaidAmount"))
                        .put("PaymentType", Call.field(payment, "PaymentType"))
                        .put("PaidAmountDate", date(Call.field(payment, "PaidAmountDate")));
            }
            return payments.length() > 0 ? "Success" : "Fail";
        });
        backend.add("OrderDelivered", call -> {
            JSONArray deliveries = call.array("DeliveryItems");
            for (int i = 0; i < deliveries.length(); i++) {
                JSONObject delivery = deliveries.getJSONObject(i);
                JSONObject order = state.find("orders", "OrderId", Call.field(delivery, "OrderID"));
                int filled = Call.number(delivery, "FilledQty");
                int empty = Call.number(delivery, "EmptyQty");
                if (order == null || !order.optString("OrderStatus").equals("PENDING") || filled <= 0 || !moveStock(
                        state, order.optString("DeliveryBoyId"), order.optString("ItemId"), filled, empty)) {
                    return "Fail";
                }
                order.put("OrderStatus", "DELIVERED").put("DeliveryDate", date(Call.field(delivery, "DeliveredDate")))
                        .put("FilledDelivered", String.valueOf(filled)).put("EmptyReceived", String.valueOf(empty));
            }
            return deliveries.length() > 0 ? "Success" : "Fail";
        });
        backend.add("ConsumerDetails", call -> {
            String search = call.param("SearchDtls").trim().toLowerCase(Locale.ENGLISH);
            JSONArray cylinders = new JSONArray();
            JSONArray consumers = new JSONArray();
            for (JSONObject consumer : state.rows("consumers")) {
                String id = consumer.optString("UniqueConsumerId");
                if (search.isEmpty() || consumer.optString("Registered").equals("N")
                        || !(consumer.optString("Name").toLowerCase(Locale.ENGLISH).contains(search)
                        || consumer.optString("MobileNo").contains(search) || id.equals(search))) {
                    continue;
                }
                consumers.put(new JSONObject().put("ConsumerName", consumer.optString("Name"))
                        .put("UniqueConsumerId", id).put("ConsumerNo", consumer.optString("MobileNo")));
                JSONArray holdings = consumer.optJSONArray("Holdings");
                for (int i = 0; holdings != null && i < holdings.length(); i++) {
                    String itemId = holdings.getJSONObject(i).optString("ItemId");
                    JSONObject item = state.find("items", "ItemId", itemId);
                    cylinders.put(new JSONObject()
                            .put("CylinderHoldingQuantity", holdings.getJSONObject(i).optString("Quantity"))
                            .put("ItemDescription", item.optString("ItemShortDescription")).put("ItemID", itemId)
                            .put("ItemPrice", item.optString("Price")).put("PackageCode", itemId)
                            .put("ConsCylImbalance", String.valueOf(state.cylinderImbalance(id, itemId)))
                            .put("ConsDuesImbalance", money(state.duesImbalance(id, itemId)))
                            .put("UniqueConsumerId", id));
                }
            }
            return new JSONObject().put("Status", "Success").put("ConsumerCylinders", cylinders)
                    .put("ConsumerDetail", consumers);
        });
        backend.add("InstantSaleRegConsumer", call -> {
            JSONObject sale = call.object("OrderDtls");
            JSONObject consumer = state.find("consumers", "UniqueConsumerId", Call.field(sale, "UniqueConsumerId"));
            return consumer == null ? "Fail" : instantSale(state, sale, consumer);
        });
        backend.add("InstantSaleUnRegConsumer", call -> {
            JSONObject sale = call.object("OrderDtls");
            if (Call.field(sale, "Name").trim().isEmpty() || !Call.field(sale, "MobileNo").matches("[0-9]{10}")) {
                return "Fail";
            }
            JSONObject person = new JSONObject().put("UniqueConsumerId", state.nextId("consumers", "UniqueConsumerId"))
                    .put("Name", Call.field(sale, "Name")).put("MobileNo", Call.field(sale, "MobileNo"))
                    .put("Address", Call.field(sale, "Address")).put("DeliveryBoyId", Call.field(sale, "DeliveryBoyId"))
                    .put("Registered", "N");
            String result = instantSale(state, sale, person);
            if (result.equals("Success")) {
                state.add("consumers", person);
            }
            return result;
        });
    }

    /** One order as the delivery boy's screens read it; the consumer's dues under both keys the screens use. */
    private static JSONObject orderDetail(State state, JSONObject order) throws JSONException {
        String consumerId = order.optString("UniqueConsumerId");
        String itemId = order.optString("ItemId");
        JSONObject consumer = state.find("consumers", "UniqueConsumerId", consumerId);
        JSONObject item = state.find("items", "ItemId", itemId);
        String dues = money(state.duesImbalance(consumerId, itemId));
        JSONObject detail = new JSONObject()
                .put("ConsumerName", consumer == null ? JSONObject.NULL : consumer.optString("Name"))
                .put("ItemDescription", item == null ? JSONObject.NULL : item.optString("ItemShortDescription"))
                .put("CylinderImbal", String.valueOf(order.optInt("FilledDelivered") - order.optInt("EmptyReceived")))
                .put("ConsCylImbalance", String.valueOf(state.cylinderImbalance(consumerId, itemId)))
                .put("DuesImBal", dues).put("ConsDuesImbalance", dues);
        for (String key : new String[] {"OrderId", "DelieveryAddress", "OrderQuantity", "TotalPrice", "DeliveryDate",
                "OrderStatus", "IsAccepted", "OrderNo", "OrderDate", "DeliveryBoyExpectedDeliDate",
                "ConsExpectedDeliveryDate", "PaidAmount", "PaymentType", "EmptyReceived", "FilledDelivered"}) {
            Object value = order.opt(key);
            detail.put(key, value == null ? JSONObject.NULL : value);
        }
        return detail;
    }

    /** A sale handed over on the spot: a DELIVERED order of the consumer served by this delivery boy, paid as sent. */
    private static String instantSale(State state, JSONObject sale, JSONObject consumer) throws JSONException {
        String deliveryBoyId = Call.field(sale, "DeliveryBoyId");
        String itemId = Call.field(sale, "ItemId");
        JSONObject item = state.find("items", "ItemId", itemId);
        int filled = Call.number(sale, "FilledQuantity");
        int empty = Call.number(sale, "EmptyQuantity");
        if (item == null || state.find("deliveryBoys", "DeliveryBoyId", deliveryBoyId) == null || filled <= 0
                || !moveStock(state, deliveryBoyId, itemId, filled, empty)) {
            return "Fail";
        }
        String id = state.nextId("orders", "OrderId");
        String date = date(Call.field(sale, "OrderDate"));
        String price = Call.field(sale, "Price").isEmpty() ? item.optString("Price") : Call.field(sale, "Price");
        state.add("orders", new JSONObject().put("OrderId", id)
                .put("OrderNo", String.format(Locale.ENGLISH, "ORD%04d", Long.parseLong(id)))
                .put("UniqueConsumerId", consumer.optString("UniqueConsumerId")).put("DeliveryBoyId", deliveryBoyId)
                .put("ItemId", itemId).put("OrderQuantity", String.valueOf(filled)).put("Price", price)
                .put("TotalPrice", Call.field(sale, "TotalPrice"))
                .put("DelieveryAddress", consumer.optString("Address"))
                .put("OrderDate", date).put("ConsExpectedDeliveryDate", date).put("DeliveryBoyExpectedDeliDate", date)
                .put("IsAccepted", "Y").put("OrderStatus", "DELIVERED").put("DeliveryDate", date)
                .put("FilledDelivered", String.valueOf(filled)).put("EmptyReceived", String.valueOf(empty))
                .put("PaidAmount", Call.field(sale, "PaidAmount")).put("PaymentType", Call.field(sale, "PaymentType"))
                .put("PaidAmountDate", date));
        return "Success";
    }

    /** Filled cylinders go out of the delivery boy's stock and the empties come in; false when he hasn't the filled. */
    private static boolean moveStock(State state, String deliveryBoyId, String itemId, int filled, int empty)
            throws JSONException {
        JSONObject stock = state.stock("deliveryBoyStock", "DeliveryBoyId", deliveryBoyId, itemId);
        if (stock.optInt("Filled") < filled) {
            return false;
        }
        stock.put("Filled", stock.optInt("Filled") - filled).put("Empty", stock.optInt("Empty") + empty);
        return true;
    }

    private static String money(double amount) {
        return String.format(Locale.ENGLISH, "%.2f", amount);
    }

    private static String date(String sent) {
        return sent.trim().isEmpty() ? State.now() : sent;
    }
}
