/*
 * Wraps the deptList array; Gson builds each Department from its deptId and deptName keys.
 */
package com.galtaren.jjmfhtc.model.dept;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the department list.
 */
public class DeptResponse {

    /**
     * Null, not an empty list, when the key is absent.
     */
    @SerializedName("deptList")
    @Expose
    private List<Department> deptList;

    public List<Department> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<Department> deptList) {
        this.deptList = deptList;
    }
}
