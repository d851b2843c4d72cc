/*
 * Wraps the distList array; Gson builds each District from its distId and distName keys.
 */
package com.galtaren.jjmfhtc.model.dist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the district list.
 */
public class DistResponse {

    /**
     * Null, not an empty list, when the key is absent.
     */
    @SerializedName("distList")
    @Expose
    private List<District> distList;

    public List<District> getDistList() {
        return distList;
    }

    public void setDistList(List<District> distList) {
        this.distList = distList;
    }
}
