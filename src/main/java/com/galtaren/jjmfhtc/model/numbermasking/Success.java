package com.galtaren.jjmfhtc.model.numbermasking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The success part of the telephony reply.
 */
public class Success {

    /**
     * "success" when the call is being placed.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
