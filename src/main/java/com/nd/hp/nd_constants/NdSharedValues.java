package com.nd.hp.nd_constants;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the signed-in user's values in the "MyPrefs" preferences. Every getter returns
 * "" when the value was never saved.
 */
public class NdSharedValues {

    private static final String PREFS_NAME = "MyPrefs";
    Context context;

    public NdSharedValues(Context context) {
        this.context = context;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String getValue(String key) {
        return getPreferences().getString(key, "");
    }

    public void saveSharedPreference(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String sharedPref_uniqueId() {
        return getValue(NdConstants.uniqueId);
    }

    public String sharedPref_distributorId() {
        return getValue(NdConstants.DistributorId);
    }

    public String sharedPref_userType_id() {
        return getValue(NdConstants.userTypeId);
    }

    public String sharedPref_otp() {
        return getValue(NdConstants.otpReceived);
    }

    public String sharedPref_MobileNo() {
        return getValue(NdConstants.MobileNo);
    }

    public String sharedPref_consumerAddress() {
        return getValue(NdConstants.consumerAddress);
    }

    public String sharedPref_cylinderHolding() {
        return getValue(NdConstants.cylinderHolding);
    }

    public String sharedPref_distributorName() {
        return getValue(NdConstants.DISTRIBUTOR_NAME);
    }

    public String sharedPref_staffName() {
        return getValue(NdConstants.StaffName);
    }

    public String sharedPref_godownKeeperId() {
        return getValue(NdConstants.godownKeeperId);
    }

    public String sharedPref_DeliveryBoyVehicleId() {
        return getValue(NdConstants.VehicleId);
    }

    public String sharedPref_DeliveryBoyVehicleNo() {
        return getValue(NdConstants.VehicleNo);
    }

    /* "Yes" once stock of that cylinder type was found for the delivery boy */
    public String sharedPref_5KG_Active() {
        return getValue("5 KG");
    }

    public String sharedPref_19KG_Active() {
        return getValue("19 KG");
    }

    public String sharedPref_35KG_Active() {
        return getValue("35 KG");
    }

    public String sharedPref_47KG_Active() {
        return getValue("47.5 KG");
    }

    public String sharedPref_425KG_Active() {
        return getValue("425 KG");
    }
}
