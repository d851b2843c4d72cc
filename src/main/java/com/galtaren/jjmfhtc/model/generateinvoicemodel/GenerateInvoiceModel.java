package com.galtaren.jjmfhtc.model.generateinvoicemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body of generateInvoice: the booking, the chosen hospital, and for each patient the list
 * of chosen sub-test ids.
 */
public class GenerateInvoiceModel {

    @SerializedName("booking_id")
    @Expose
    private Integer bookingId;
    @SerializedName("hospital_id")
    @Expose
    private Integer hospitalId;
    /**
     * Null until a patient's sub-tests are saved.
     */
    @SerializedName("test_list")
    @Expose
    private List<List<Integer>> testList;

    public Integer getBookingId() {
        return bookingId;
    }

    public void setBookingId(Integer bookingId) {
        this.bookingId = bookingId;
    }

    public Integer getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(Integer hospitalId) {
        this.hospitalId = hospitalId;
    }

    public List<List<Integer>> getTestList() {
        return testList;
    }

    public void setTestList(List<List<Integer>> testList) {
        this.testList = testList;
    }
}
