/*
 * Holds the id and name of one entry of the invoice reply's availableHospital list.
 */
package com.galtaren.jjmfhtc.model.generateinvoice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a hospital that offers all chosen sub-tests.
 */
public class AvailableHospital {

    /**
     * Boxed Integer, so a missing id stays null and throws if it is unboxed to an int.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
