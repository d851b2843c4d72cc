package com.galtaren.jjmfhtc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The sub-tests chosen for one patient: the patient's (consultant's) id and the chosen names
 * joined by commas. Kept in HomeActivity.testListModels; only logged as JSON.
 */
public class TestListModel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("subTestName")
    @Expose
    private String subTestName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubTestName() {
        return subTestName;
    }

    public void setSubTestName(String subTestName) {
        this.subTestName = subTestName;
    }
}
