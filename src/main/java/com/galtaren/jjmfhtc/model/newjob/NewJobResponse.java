/*
 * Wraps the response array of offered bookings; Gson builds each element as a newjob.Response,
 * which adds an id to Booking's fields.
 */
package com.galtaren.jjmfhtc.model.newjob;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the bookings offered to the user.
 */
public class NewJobResponse {

    /**
     * Null, not an empty list, when the key is absent.
     */
    @SerializedName("response")
    @Expose
    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }
}
