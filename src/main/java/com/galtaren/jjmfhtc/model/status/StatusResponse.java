/*
 * Carries one boolean reply flag that Gson reads from the key "response".
 */
package com.galtaren.jjmfhtc.model.status;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the online-status reply.
 */
public class StatusResponse {

    /**
     * Boolean, not boolean: a missing key leaves it null, not false.
     */
    @SerializedName("response")
    @Expose
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }

    public void setResponse(Boolean response) {
        this.response = response;
    }
}
