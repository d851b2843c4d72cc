/*
 * Pairs the reply's numeric status with its nested token object, read by Gson from the keys
 * "status" and "response".
 */
package com.galtaren.jjmfhtc.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the registration (and registration update) reply; status 200 means accepted.
 */
public class UserRegistrationResponse {

    /**
     * Integer, not int: a missing key stays null rather than 0.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("response")
    @Expose
    private Response response;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
