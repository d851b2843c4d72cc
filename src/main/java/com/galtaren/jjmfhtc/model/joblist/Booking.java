/*
 * Holds one booking's number, date, time, member count and its nested test and sub-test, as Gson
 * reads them from a job-list row. newjob.Response extends this class and so reuses every field
 * here. The date and time arrive as two separate Strings under booking_date and bookingtime, and
 * this class does no parsing of either.
 */
package com.galtaren.jjmfhtc.model.joblist;

import com.galtaren.jjmfhtc.model.currentjob.SubTest;
import com.galtaren.jjmfhtc.model.currentjob.Test;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the booking inside a job-list row.
 */
public class Booking {

    /**
     * The booking number shown to the user.
     */
    @SerializedName("booking_id")
    @Expose
    private String bookingId;
    @SerializedName("booking_date")
    @Expose
    private String bookingDate;
    @SerializedName("bookingtime")
    @Expose
    private String bookingtime;
    /**
     * Boxed Integer, so a missing members key stays null and throws if it is unboxed.
     */
    @SerializedName("members")
    @Expose
    private Integer members;
    @SerializedName("test")
    @Expose
    private Test test;
    /**
     * The JSON key is sub_test; a booking carries one Test and one SubTest object, each null when
     * its key is absent.
     */
    @SerializedName("sub_test")
    @Expose
    private SubTest subTest;

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getBookingtime() {
        return bookingtime;
    }

    public void setBookingtime(String bookingtime) {
        this.bookingtime = bookingtime;
    }

    public Integer getMembers() {
        return members;
    }

    public void setMembers(Integer members) {
        this.members = members;
    }

    public Test getTest() {
        return test;
    }

    public void setTest(Test test) {
        this.test = test;
    }

    public SubTest getSubTest() {
        return subTest;
    }

    public void setSubTest(SubTest subTest) {
        this.subTest = subTest;
    }
}
