/*
 * Holds the single total from the plant-count reply.
 */
package com.galtaren.jjmfhtc.model.plantcount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the user's plant count.
 */
public class PlantCountResponse {

    /**
     * Boxed Long, so an absent total stays null and throws if it is unboxed to a long.
     */
    @SerializedName("total")
    @Expose
    private Long total;

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }
}
