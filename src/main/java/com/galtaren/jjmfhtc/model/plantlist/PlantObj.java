/*
 * Holds one plant entry decoded by Gson: its id, names, image reference, significance text and
 * when it was planted. The Java field names mix camel case and underscores, but @SerializedName
 * binds each one to its snake_case JSON key, so only those keys decide what gets filled.
 */
package com.galtaren.jjmfhtc.model.plantlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlantObj {

    /**
     * A boxed Integer, so an entry without plant_id decodes with null here.
     */
    @SerializedName("plant_id")
    @Expose
    private Integer plantId;
    @SerializedName("plant_name")
    @Expose
    private String plantName;
    /**
     * Kept as the string the server sends; nothing here loads it or checks that it is an image.
     */
    @SerializedName("plant_image")
    @Expose
    private String plantImage;
    @SerializedName("plant_significance")
    @Expose
    private String plant_significance;
    @SerializedName("plant_common_name")
    @Expose
    private String plantCommonName;
    @SerializedName("plant_scientific_name")
    @Expose
    private String plantScientificName;
    /**
     * The date and time arrive as two separate strings and are stored as received, with no parsing
     * or format check, so any format change on the server passes straight through to callers.
     */
    @SerializedName("plantation_date")
    @Expose
    private String plantation_date;
    @SerializedName("plantation_time")
    @Expose
    private String plantation_time;

    public Integer getPlantId() {
        return plantId;
    }

    public void setPlantId(Integer plantId) {
        this.plantId = plantId;
    }

    public String getPlantName() {
        return plantName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public String getPlantImage() {
        return plantImage;
    }

    public void setPlantImage(String plantImage) {
        this.plantImage = plantImage;
    }

    public String getPlant_significance() {
        return plant_significance;
    }

    public void setPlant_significance(String plant_significance) {
        this.plant_significance = plant_significance;
    }

    public String getPlantCommonName() {
        return plantCommonName;
    }

    public void setPlantCommonName(String plantCommonName) {
        this.plantCommonName = plantCommonName;
    }

    public String getPlantScientificName() {
        return plantScientificName;
    }

    public void setPlantScientificName(String plantScientificName) {
        this.plantScientificName = plantScientificName;
    }

    public String getPlantation_date() {
        return plantation_date;
    }

    public void setPlantation_date(String plantation_date) {
        this.plantation_date = plantation_date;
    }

    public String getPlantation_time() {
        return plantation_time;
    }

    public void setPlantation_time(String plantation_time) {
        this.plantation_time = plantation_time;
    }
}
