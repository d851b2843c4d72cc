/*
 * Carries one record between JSON and Java through Gson. Each of the four annotated fields is
 * bound by @SerializedName to the key written there, so plant_id fills plantId. The getters and
 * setters read and replace those values without checks, and a key missing from the JSON leaves its
 * field null, including the boxed Integer id.
 */
package com.galtaren.jjmfhtc.model.addplant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("plant_id")
    @Expose
    private String plantId;

    @SerializedName("plantation_date")
    @Expose
    private String plantationDate;

    @SerializedName("plantation_time")
    @Expose
    private String plantationTime;

    private String avatar;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPlantId() {
        return plantId;
    }

    public void setPlantId(String plantId) {
        this.plantId = plantId;
    }

    public String getPlantationDate() {
        return plantationDate;
    }

    public void setPlantationDate(String plantationDate) {
        this.plantationDate = plantationDate;
    }

    public String getPlantationTime() {
        return plantationTime;
    }

    public void setPlantationTime(String plantationTime) {
        this.plantationTime = plantationTime;
    }
}
