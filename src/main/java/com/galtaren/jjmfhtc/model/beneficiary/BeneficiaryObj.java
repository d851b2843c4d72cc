/*
 * Holds one beneficiary row as Gson fills it from JSON: each field takes the value of the key
 * named in its SerializedName. Every field is a boxed type or a String, so a key the server leaves
 * out stays null instead of becoming zero. The getters and setters only read and write these
 * fields, with no checks or defaults.
 */
package com.galtaren.jjmfhtc.model.beneficiary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a beneficiary row of the pending and surveyed lists.
 */
public class BeneficiaryObj {

    /**
     * Boxed Long, so an absent beneficiaryId reads back as null, and unboxing it without a check
     * throws.
     */
    @SerializedName("beneficiaryId")
    @Expose
    private Long beneficiaryId;
    @SerializedName("beneficiaryName")
    @Expose
    private String beneficiaryName;
    @SerializedName("beneficiaryFatherHusbandName")
    @Expose
    private String beneficiaryFatherHusbandName;
    /**
     * Long rather than long; the lists drop a row whose id is null or not positive.
     */
    @SerializedName("fhtcId")
    @Expose
    private Long fhtcId;
    /**
     * The scheme's id and name come from two separate keys, so either one may be null while the
     * other is set.
     */
    @SerializedName("schemeId")
    @Expose
    private Long schemeId;
    @SerializedName("schemeName")
    @Expose
    private String schemeName;

    public Long getBeneficiaryId() {
        return beneficiaryId;
    }

    public void setBeneficiaryId(Long beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public String getBeneficiaryFatherHusbandName() {
        return beneficiaryFatherHusbandName;
    }

    public void setBeneficiaryFatherHusbandName(String beneficiaryFatherHusbandName) {
        this.beneficiaryFatherHusbandName = beneficiaryFatherHusbandName;
    }

    public Long getFhtcId() {
        return fhtcId;
    }

    public void setFhtcId(Long fhtcId) {
        this.fhtcId = fhtcId;
    }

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
}
