/*
 * Holds one booking as Gson decodes it from the API's JSON, with plain getters and setters and no
 * logic of its own. Each field carries @SerializedName with its exact JSON key, so renaming a Java
 * field is harmless, but a changed key leaves the field null. Nested objects are decoded into the
 * Useraddress, HospitalList, SubTest and Test types, and the consultants array is decoded into a
 * list.
 */
package com.galtaren.jjmfhtc.model.currentjob;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Job {
    @SerializedName("booking_id")
    @Expose
    private String booking_id;
    /**
     * A boxed Integer, so an absent key gives null rather than 0, and unboxing it without a check
     * throws NullPointerException.
     */
    @SerializedName("is_cash")
    @Expose
    private Integer is_cash;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("hospital_id")
    @Expose
    private Integer hospital_id;
    @SerializedName("useraddress")
    @Expose
    private Useraddress useraddress;
    @SerializedName("hospital_list")
    @Expose
    private HospitalList hospitalList;
    @SerializedName("members")
    @Expose
    private Integer members;
    @SerializedName("booking_date")
    @Expose
    private String bookingDate;
    /**
     * The key is "bookingtime" with no underscore, unlike "booking_date" above; both values stay
     * as raw strings and are never parsed here.
     */
    @SerializedName("bookingtime")
    @Expose
    private String bookingtime;
    @SerializedName("test_id")
    @Expose
    private Integer testId;
    @SerializedName("sub_test")
    @Expose
    private SubTest subTest;
    @SerializedName("test")
    @Expose
    private Test test;
    /**
     * Stays null, not an empty list, when the JSON has no consultants key, so callers that iterate
     * it need a null check.
     */
    @SerializedName("consultants")
    @Expose
    private List<Consultant> consultants = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMembers() {
        return members;
    }

    public void setMembers(Integer members) {
        this.members = members;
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

    public Integer getTestId() {
        return testId;
    }

    public void setTestId(Integer testId) {
        this.testId = testId;
    }

    public SubTest getSubTest() {
        return subTest;
    }

    public void setSubTest(SubTest subTest) {
        this.subTest = subTest;
    }

    public Test getTest() {
        return test;
    }

    public void setTest(Test test) {
        this.test = test;
    }

    public List<Consultant> getConsultants() {
        return consultants;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to that list
     * show through getConsultants.
     */
    public void setConsultants(List<Consultant> consultants) {
        this.consultants = consultants;
    }

    public Integer getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(Integer hospital_id) {
        this.hospital_id = hospital_id;
    }

    public HospitalList getHospitalList() {
        return hospitalList;
    }

    public void setHospitalList(HospitalList hospitalList) {
        this.hospitalList = hospitalList;
    }

    public Useraddress getUseraddress() {
        return useraddress;
    }

    public void setUseraddress(Useraddress useraddress) {
        this.useraddress = useraddress;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public Integer getIs_cash() {
        return is_cash;
    }

    public void setIs_cash(Integer is_cash) {
        this.is_cash = is_cash;
    }
}
