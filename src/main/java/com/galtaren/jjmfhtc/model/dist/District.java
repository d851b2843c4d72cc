package com.galtaren.jjmfhtc.model.dist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a district; id 0 is the spinner's placeholder entry.
 */
public class District {

    @SerializedName("distId")
    @Expose
    private Long distId;
    @SerializedName("distName")
    @Expose
    private String distName;

    public District(Long distId, String distName) {
        this.distId = distId;
        this.distName = distName;
    }

    public Long getDistId() {
        return distId;
    }

    public void setDistId(Long distId) {
        this.distId = distId;
    }

    /**
     * The label, which the spinner's ArrayAdapter shows and the placeholder check compares.
     */
    @Override
    public String toString() {
        return distName;
    }
}
