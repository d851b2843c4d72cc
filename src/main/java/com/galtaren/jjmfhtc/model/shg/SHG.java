/*
 * Pairs an SHG's name and Long id as Gson reads them from the "shg_name" and "shg_id" keys, with
 * plain getters and setters.
 */
package com.galtaren.jjmfhtc.model.shg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SHG {

    @SerializedName("shg_name")
    @Expose
    private String shg_name;
    @SerializedName("shg_id")
    @Expose
    private Long shg_id;

    public Long getShg_id() {
        return shg_id;
    }

    public void setShg_id(Long shg_id) {
        this.shg_id = shg_id;
    }

    public String getShg_name() {
        return shg_name;
    }

    public void setShg_name(String shg_name) {
        this.shg_name = shg_name;
    }

}
