/*
 * Holds one reason's text, which Gson writes under the message key.
 */
package com.galtaren.jjmfhtc.model.raiseticketmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reason of a raised ticket.
 */
public class Ticket {

    /**
     * The message is stored as given; nothing here rejects a null or empty text.
     */
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
