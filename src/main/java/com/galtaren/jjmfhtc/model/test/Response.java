/*
 * Pairs a sub-test's numeric id with its name, both filled by Gson from the JSON keys "id" and
 * "name".
 */
package com.galtaren.jjmfhtc.model.test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one sub-test offered for a test.
 */
public class Response {

    /**
     * Integer, so an entry without an id keeps null rather than 0.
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
