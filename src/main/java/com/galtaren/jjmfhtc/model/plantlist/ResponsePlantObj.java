/*
 * Wraps the plantList array of one page; Gson builds one PlantObj for each element.
 */
package com.galtaren.jjmfhtc.model.plantlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one page of the user's plants.
 */
public class ResponsePlantObj {

    /**
     * Null, not an empty list, when the plantList key is absent.
     */
    @SerializedName("plantList")
    @Expose
    private List<PlantObj> plantList;

    public List<PlantObj> getPlantList() {
        return plantList;
    }

    public void setPlantList(List<PlantObj> plantList) {
        this.plantList = plantList;
    }
}
