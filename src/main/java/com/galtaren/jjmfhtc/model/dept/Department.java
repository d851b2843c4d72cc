package com.galtaren.jjmfhtc.model.dept;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a department; id 0 is the spinner's placeholder entry.
 */
public class Department {

    @SerializedName("deptId")
    @Expose
    private Long deptId;
    @SerializedName("deptName")
    @Expose
    private String deptName;

    public Department(Long deptId, String deptName) {
        this.deptId = deptId;
        this.deptName = deptName;
    }

    public Long getDeptId() {
        return deptId;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }

    /**
     * The label, which the spinner's ArrayAdapter shows and the placeholder check compares.
     */
    @Override
    public String toString() {
        return deptName;
    }
}
