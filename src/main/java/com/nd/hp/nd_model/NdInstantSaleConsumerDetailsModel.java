package com.nd.hp.nd_model;

/**
 * Holds the name, id and number of one consumer offered for an instant sale.
 */
public class NdInstantSaleConsumerDetailsModel {

    private String consumerName;
    private String consumerId;
    private String consumerNo;

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getConsumerNo() {
        return consumerNo;
    }

    public void setConsumerNo(String consumerNo) {
        this.consumerNo = consumerNo;
    }
}
