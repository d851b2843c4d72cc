package com.galtaren.jjmfhtc.model.home;

import com.galtaren.jjmfhtc.model.joblist.Booking;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a booking row of the home screen.
 */
public class Job {

    /**
     * The booking's id, which opens its details (not the booking number).
     */
    @SerializedName("booking_id")
    @Expose
    private Integer bookingId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("booking")
    @Expose
    private Booking booking;

    public Integer getBookingId() {
        return bookingId;
    }

    public void setBookingId(Integer bookingId) {
        this.bookingId = bookingId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Booking getBooking() {
        return booking;
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }
}
