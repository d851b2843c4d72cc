/*
 * Holds one scheme decoded by Gson, with its id, its name and two beneficiary counts.
 */
package com.galtaren.jjmfhtc.model.scheme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Scheme {

    @SerializedName("schemeId")
    @Expose
    private Long schemeId;
    @SerializedName("schemeName")
    @Expose
    private String schemeName;
    /**
     * Both counts are boxed Longs that stay null when the key is absent, so check them before
     * unboxing.
     */
    @SerializedName("totalBeneficiaries")
    @Expose
    private Long totalBeneficiaries;
    @SerializedName("totalBeneficiariesSurveyed")
    @Expose
    private Long totalBeneficiariesSurveyed;

    public Long getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(Long schemeId) {
        this.schemeId = schemeId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public Long getTotalBeneficiaries() {
        return totalBeneficiaries;
    }

    public void setTotalBeneficiaries(Long totalBeneficiaries) {
        this.totalBeneficiaries = totalBeneficiaries;
    }

    public Long getTotalBeneficiariesSurveyed() {
        return totalBeneficiariesSurveyed;
    }

    public void setTotalBeneficiariesSurveyed(Long totalBeneficiariesSurveyed) {
        this.totalBeneficiariesSurveyed = totalBeneficiariesSurveyed;
    }


    /**
     * Returns only the name, so anything that turns a Scheme into text shows just that name; in
     * string concatenation a missing name appears as "null".
     */
    @Override
    public String toString() {
        return schemeName;
    }
}
