/*
 * Describes a user as Gson reads it from JSON: a name, a phone number, the villages and schemes
 * mapped to them, an SHG record and two survey counts. The class only stores values; Gson builds
 * the lists and nested objects from the matching JSON arrays and objects.
 */
package com.galtaren.jjmfhtc.model.home;

import com.galtaren.jjmfhtc.model.scheme.Scheme;
import com.galtaren.jjmfhtc.model.shg.SHG;
import com.galtaren.jjmfhtc.model.village.Village;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The JSON key is "mobile" while the Java field and its accessors use mobile_number, so
     * renaming the field is harmless but the key must match what the server sends.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile_number;
    @SerializedName("villagesMapped")
    @Expose
    private List<Village> villagesMapped;
    @SerializedName("shgBean")
    @Expose
    private SHG shgBean;
    @SerializedName("schemesMapped")
    @Expose
    private List<Scheme> schemesMapped;

    /**
     * Both survey counts are boxed Longs, so a response without the key leaves them null, and
     * auto-unboxing to long would then throw.
     */
    @SerializedName("totalSurvey")
    @Expose
    private Long totalSurvey;

    @SerializedName("totalSurveyToday")
    @Expose
    private Long totalSurveyToday;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public List<Village> getVillagesMapped() {
        return villagesMapped;
    }

    public void setVillagesMapped(List<Village> villagesMapped) {
        this.villagesMapped = villagesMapped;
    }

    public SHG getShgBean() {
        return shgBean;
    }

    public Long getTotalSurvey() {
        return totalSurvey;
    }

    public void setTotalSurvey(Long totalSurvey) {
        this.totalSurvey = totalSurvey;
    }

    public Long getTotalSurveyToday() {
        return totalSurveyToday;
    }

    public void setTotalSurveyToday(Long totalSurveyToday) {
        this.totalSurveyToday = totalSurveyToday;
    }

    public void setShgBean(SHG shgBean) {
        this.shgBean = shgBean;
    }

    public List<Scheme> getSchemesMapped() {
        return schemesMapped;
    }

    public void setSchemesMapped(List<Scheme> schemesMapped) {
        this.schemesMapped = schemesMapped;
    }

}
