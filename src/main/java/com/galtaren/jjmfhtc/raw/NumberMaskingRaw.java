/*
 * Holds four phone-number strings that Gson writes into a request body under snake_case keys; the
 * setters fill them and nothing here checks or formats them.
 */
package com.galtaren.jjmfhtc.raw;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the telephony makeCall: the virtual number, the agent, the customer and the
 * caller id, each with its country code.
 */
public class NumberMaskingRaw {

    @SerializedName("k_number")
    @Expose
    private String kNumber;
    @SerializedName("agent_number")
    @Expose
    private String agentNumber;
    @SerializedName("customer_number")
    @Expose
    private String customerNumber;
    @SerializedName("caller_id")
    @Expose
    private String callerId;

    public String getkNumber() {
        return kNumber;
    }

    public void setkNumber(String kNumber) {
        this.kNumber = kNumber;
    }

    public String getAgentNumber() {
        return agentNumber;
    }

    public void setAgentNumber(String agentNumber) {
        this.agentNumber = agentNumber;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }
}
