// Part of the backend stand-in (see BackendServer): the delivery areas of the SDS service - a delivery boy's areas
// (GetDistributorArea), an area's polygon (GetAreaCoordinate) and the SOAP save of its edited points
// (SaveDeliveryBoyArea).
package com.nd.backend;

import org.json.JSONArray;
import org.json.JSONObject;

class AreaEndpoints {

    static void register(final BackendServer backend) {
        final State state = backend.state;
        backend.add("GetDistributorArea", call -> {
            JSONArray areas = new JSONArray();
            for (JSONObject area : state.where("areas", "DeliverybOYRefNo", call.param("DeliveryboyId"))) {
                areas.put(new JSONObject().put("AreaName", area.optString("AreaName"))
                        .put("AreaRefNo", area.optString("AreaRefNo"))
                        .put("DeliveryBoyName", area.optString("DeliveryBoyName"))
                        .put("DeliverybOYRefNo", area.optString("DeliverybOYRefNo"))
                        .put("MappingList", area.optString("MappingList"))
                        .put("MappingList2", area.optString("MappingList2")));
            }
            return new JSONObject().put("Status", "Success").put("AreaList", areas);
        });
        backend.add("GetAreaCoordinate", call -> {
            JSONObject area = state.find("areas", "AreaRefNo", call.param("AreaRefNo"));
            if (area == null) {
                return new JSONObject().put("Status", "Fail").put("location", new JSONArray());
            }
            JSONArray points = area.optJSONArray("Coordinates");
            JSONArray location = new JSONArray();
            for (int i = 0; points != null && i < points.length(); i++) {
                String lat = points.getJSONObject(i).optString("lat");
                String lng = points.getJSONObject(i).optString("lng");
                location.put(new JSONObject()
                        .put("DistributorId", state.root.getJSONObject("distributor").optString("DistributorId"))
                        .put("Area", area.optString("AreaName")).put("AreaCode", area.optString("AreaRefNo"))
                        .put("AreaName", area.optString("AreaName")).put("AreaRefNo", area.optString("AreaRefNo"))
                        .put("MajorArea", area.optString("AreaName")).put("Position", String.valueOf(i + 1))
                        .put("coordinates", lat + "," + lng).put("lat", lat).put("latitude", lat)
                        .put("lng", lng).put("longitude", lng));
            }
            return new JSONObject().put("Status", "Success").put("location", location);
        });
        backend.addSoap("SaveDeliveryBoyArea", properties -> {
            String sent = properties.get("AllCoordinate");
            JSONArray points = new JSONArray(sent == null || sent.trim().isEmpty() ? "[]" : sent);
            JSONArray coordinates = new JSONArray();
            JSONObject area = null;
            for (int i = 0; i < points.length(); i++) {
                JSONObject point = points.getJSONObject(i);
                JSONObject of = state.find("areas", "AreaRefNo", Call.field(point, "AreaRefNo"));
                if (of == null || (area != null && of != area)) {
                    return "Fail";
                }
                area = of;
                coordinates.put(new JSONObject().put("lat", Call.field(point, "latitude"))
                        .put("lng", Call.field(point, "longitude")));
            }
            if (area == null || coordinates.length() < 3) {
                return "Fail";
            }
            area.put("Coordinates", coordinates);
            return "Success";
        });
    }
}
