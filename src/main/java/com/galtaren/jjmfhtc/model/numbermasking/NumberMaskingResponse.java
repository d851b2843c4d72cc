/*
 * Wraps the nested success object of the makeCall reply, whose status string is read through
 * getSuccess().
 */
package com.galtaren.jjmfhtc.model.numbermasking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the telephony makeCall reply.
 */
public class NumberMaskingResponse {

    /**
     * Null when the reply has no success key, so check it before calling getStatus.
     */
    @SerializedName("success")
    @Expose
    private Success success;

    public Success getSuccess() {
        return success;
    }

    public void setSuccess(Success success) {
        this.success = success;
    }
}
