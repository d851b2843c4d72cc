package com.galtaren.jjmfhtc.model.beneficiary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a beneficiary count, from which the lists work out their number of pages.
 */
public class BeneficiaryCountResponse {

    /**
     * Long rather than long; callers unbox it, so an absent total throws.
     */
    @SerializedName("total")
    @Expose
    private Long total;

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }
}
