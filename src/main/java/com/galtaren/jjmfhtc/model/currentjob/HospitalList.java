/*
 * Holds the hospital's name beside a nested HospitalDetails object read from the hospital_details
 * key, so the address is reached through getHospitalDetails().getAddress().
 */
package com.galtaren.jjmfhtc.model.currentjob;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the booking's hospital.
 */
public class HospitalList {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Null when hospital_details is absent, and a chained getAddress call then throws.
     */
    @SerializedName("hospital_details")
    @Expose
    private HospitalDetails hospitalDetails;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HospitalDetails getHospitalDetails() {
        return hospitalDetails;
    }

    public void setHospitalDetails(HospitalDetails hospitalDetails) {
        this.hospitalDetails = hospitalDetails;
    }
}
