package com.galtaren.jjmfhtc.model.addplant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the plantation status; a flag of "Y" (any case) opens the add-plant form.
 */
public class CheckPlantationResponse {

    @SerializedName("flag_plantation")
    @Expose
    private String flagPlantation;

    public String getFlagPlantation() {
        return flagPlantation;
    }

    public void setFlagPlantation(String flagPlantation) {
        this.flagPlantation = flagPlantation;
    }
}
