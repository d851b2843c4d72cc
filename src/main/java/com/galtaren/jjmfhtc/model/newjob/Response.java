package com.galtaren.jjmfhtc.model.newjob;

import com.galtaren.jjmfhtc.model.joblist.Booking;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a booking offered to the user: a job list's booking with its id.
 */
public class Response extends Booking {

    /**
     * The booking's id, sent to accept or decline it.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
