/*
 * Holds a delivery boy's id, name and active status as three Strings. They are filled by the
 * constructor or setters and read back through getters or a quoted toString.
 */
package com.nd.hp.nd_model;

public class NdDeliveryBoyDetailsModel {

    /**
     * The id and the active status are text, not numbers or booleans, so callers must parse them
     * or compare them with equals.
     */
    private String deliveryBoyId, deliveryBoyName, deliveryBoyActiveStatus;

    public NdDeliveryBoyDetailsModel() {
    }

    public NdDeliveryBoyDetailsModel(String deliveryBoyId, String deliveryBoyName, String deliveryBoyActiveStatus) {
        this.deliveryBoyId = deliveryBoyId;
        this.deliveryBoyName = deliveryBoyName;
        this.deliveryBoyActiveStatus = deliveryBoyActiveStatus;
    }

    public String getDeliveryBoyId() {
        return deliveryBoyId;
    }

    public void setDeliveryBoyId(String deliveryBoyId) {
        this.deliveryBoyId = deliveryBoyId;
    }

    public String getDeliveryBoyName() {
        return deliveryBoyName;
    }

    public void setDeliveryBoyName(String deliveryBoyName) {
        this.deliveryBoyName = deliveryBoyName;
    }

    public String getDeliveryBoyActiveStatus() {
        return deliveryBoyActiveStatus;
    }

    public void setDeliveryBoyActiveStatus(String deliveryBoyActiveStatus) {
        this.deliveryBoyActiveStatus = deliveryBoyActiveStatus;
    }

    /**
     * For an object that was never set, the braces contain deliveryBoyId='null',
     * deliveryBoyName='null', deliveryBoyActiveStatus='null'.
     */
    @Override
    public String toString() {
        return "NdDeliveryBoyDetailsModel{" +
                "deliveryBoyId='" + deliveryBoyId + '\'' +
                ", deliveryBoyName='" + deliveryBoyName + '\'' +
                ", deliveryBoyActiveStatus='" + deliveryBoyActiveStatus + '\'' +
                '}';
    }
}
