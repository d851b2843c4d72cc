/*
 * Wraps the listBeneficiary array of a page reply; Gson builds one BeneficiaryObj for each
 * element.
 */
package com.galtaren.jjmfhtc.model.beneficiary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one page of beneficiaries.
 */
public class ResponseBeneficiaryObj {

    /**
     * Null, not an empty list, when the reply has no listBeneficiary key, so check it before
     * iterating.
     */
    @SerializedName("listBeneficiary")
    @Expose
    private List<BeneficiaryObj> listBeneficiary;

    public List<BeneficiaryObj> getListBeneficiary() {
        return listBeneficiary;
    }

    public void setListBeneficiary(List<BeneficiaryObj> listBeneficiary) {
        this.listBeneficiary = listBeneficiary;
    }
}
