/*
 * Built by the app and written as JSON by Gson, so each field's SerializedName sets the key the
 * server receives: booking_id and ticket.
 */
package com.galtaren.jjmfhtc.model.raiseticketmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body of raisedTicket: the booking and its reasons.
 */
public class RaiseTicketModel {

    @SerializedName("booking_id")
    @Expose
    private Integer bookingId;
    /**
     * Each Ticket becomes an object with a message key, so two reasons are written as a ticket
     * array of two objects, each holding its own message.
     */
    @SerializedName("ticket")
    @Expose
    private List<Ticket> ticket;

    public Integer getBookingId() {
        return bookingId;
    }

    public void setBookingId(Integer bookingId) {
        this.bookingId = bookingId;
    }

    public List<Ticket> getTicket() {
        return ticket;
    }

    public void setTicket(List<Ticket> ticket) {
        this.ticket = ticket;
    }
}
