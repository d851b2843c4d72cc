/*
 * Holds the customer's address text and coordinates exactly as the JSON gives them.
 */
package com.galtaren.jjmfhtc.model.currentjob;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the customer's address and position.
 */
public class Useraddress {

    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Latitude and longitude are kept as Strings, so a caller that needs numbers must parse them;
     * for example, Double.parseDouble("12.5") gives 12.5, while a null or non-numeric value makes
     * that call throw.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
