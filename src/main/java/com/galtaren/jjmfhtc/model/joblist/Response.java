/*
 * Wraps the data array of a job list; Gson builds one Datum for each element.
 */
package com.galtaren.jjmfhtc.model.joblist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The rows of a job list.
 */
public class Response {

    /**
     * Null, not an empty list, when the data key is absent.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }
}
