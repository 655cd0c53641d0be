// Part of the backend stand-in (see BackendServer): the three roles' ways in, by mobile number and one-time code
// (SendOTPSMS) or by user name and password (LoginManager).
package com.nd.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

class SignInEndpoints {

    private static final Random RANDOM = new Random();

    static void register(final BackendServer backend) {
        final State state = backend.state;
        backend.add("SendOTPSMS", call -> {
            String mobileNo = call.param("MobileNo").trim();
            for (JSONObject user : state.rows("users")) {
                JSONObject person = person(state, user);
                if (person != null && person.optString("MobileNo").equals(mobileNo)) {
                    user.put("OTP", String.valueOf(1000 + RANDOM.nextInt(9000)));
                    return new JSONObject().put("Status", "Success")
                            .put("Message", "OTP sent to " + mobileNo)
                            .put("UserInfo", new JSONArray().put(userInfo(state, user, person)));
                }
            }
            return new JSONObject().put("Status", "Fail").put("Message", "Mobile number is not registered");
        });
        backend.add("LoginManager", call -> {
            for (JSONObject user : state.rows("users")) {
                if (user.optString("UserName").equalsIgnoreCase(call.param("UserName").trim())
                        && user.optString("Password").equals(call.param("Password"))) {
                    return new JSONObject().put("Status", "Success")
                            .put("UserInfo", new JSONArray().put(userInfo(state, user, person(state, user))));
                }
            }
            return new JSONObject().put("Status", "Fail").put("Message", "Invalid user name or password");
        });
    }

    /** The user's own row: godown keeper (type 9), delivery boy (10) or consumer (11). */
    static JSONObject person(State state, JSONObject user) {
        switch (user.optString("UserTypeId")) {
            case "9":
                return state.find("godownKeepers", "GodownKeeperId", user.optString("Id"));
            case "10":
                return state.find("deliveryBoys", "DeliveryBoyId", user.optString("Id"));
            case "11":
                return state.find("consumers", "UniqueConsumerId", user.optString("Id"));
            default:
                return null;
        }
    }

    private static JSONObject userInfo(State state, JSONObject user, JSONObject person) throws JSONException {
        JSONObject distributor = state.root.getJSONObject("distributor");
        String type = user.optString("UserTypeId");
        JSONObject info = new JSONObject()
                .put("OTP", user.optString("OTP"))
                .put("DistributorId", distributor.getString("DistributorId"))
                .put("DistributorName", distributor.getString("DistributorName"))
                .put("DISTRIBUTOR_NAME", distributor.getString("DistributorName"))
                .put("UserType", user.optString("UserType"))
                .put("UserTypeId", type)
                .put("Name", person.optString("Name"))
                .put("StaffName", person.optString("Name"))
                .put("Address", person.optString("Address"))
                .put("MobileNo", person.optString("MobileNo"));
        if (type.equals("9")) {
            info.put("GodownKeeperId", user.optString("Id"));
        } else if (type.equals("10")) {
            info.put("GodownKeeperId", person.optString("GodownKeeperId"));
            info.put("DeliveryBoyId", user.optString("Id"));
        } else if (type.equals("11")) {
            info.put("UniqueConsumerId", user.optString("Id"));
        }
        return info;
    }
}
