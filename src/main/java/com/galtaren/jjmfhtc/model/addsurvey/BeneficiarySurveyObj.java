/*
 * Holds one beneficiary survey record that Gson writes to or reads from JSON. Every field carries
 * @Expose and is mapped by @SerializedName to a key spelled exactly like the field. The fields
 * form identity and contact values, the answer_* responses, two parallel groups of readings under
 * fhtc_* and traditional_* keys, and a latitude and longitude pair. Gson sets fields by reflection
 * through the implicit no-argument constructor, so the accessors serve other code and never run
 * during parsing. Apart from the two Long ids, every value is a String, so whoever reads a number
 * must parse it.
 */
package com.galtaren.jjmfhtc.model.addsurvey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The class keeps no state beyond its fields and relates none of them to another. Any mix of set
 * and unset fields is a valid object, and nothing here checks that a survey is complete before it
 * is serialized.
 */
public class BeneficiarySurveyObj {

    /**
     * The type is boxed Long rather than long, so a JSON object without scheme_id leaves this null
     * instead of 0. Under Gson's default settings, null fields are left out when the object is
     * written back to JSON.
     */
    @SerializedName("scheme_id")
    @Expose
    private Long scheme_id;
    /**
     * This is also a boxed Long, with the same null-when-absent behaviour as scheme_id. Code that
     * compares two ids should use equals, because == on Long compares references once values fall
     * outside the small cached range.
     */
    @SerializedName("beneficiary_id")
    @Expose
    private Long beneficiary_id;
    @SerializedName("beneficiary_name")
    @Expose
    private String beneficiary_name;
    /**
     * The number is kept as text, so a leading zero or a plus sign survives the round trip
     * unchanged. No length or digit check is made here or in the setter.
     */
    @SerializedName("mobile_number")
    @Expose
    private String mobile_number;
    @SerializedName("alternate_number")
    @Expose
    private String alternate_number;
    /**
     * This field opens the run of answer_* keys. Each key holds whatever String the JSON supplied,
     * so an unanswered key that is missing stays null, while one sent as "" stays an empty string.
     * Callers that treat both as unanswered must test for both.
     */
    @SerializedName("answer_s1q1")
    @Expose
    private String answer_s1q1;
    @SerializedName("answer_s1q2")
    @Expose
    private String answer_s1q2;
    @SerializedName("answer_s1q3")
    @Expose
    private String answer_s1q3;
    @SerializedName("answer_s1q4")
    @Expose
    private String answer_s1q4;
    @SerializedName("answer_s2q1")
    @Expose
    private String answer_s2q1;
    @SerializedName("answer_s2q2")
    @Expose
    private String answer_s2q2;
    @SerializedName("answer_s2q3")
    @Expose
    private String answer_s2q3;
    @SerializedName("answer_s2q4")
    @Expose
    private String answer_s2q4;
    @SerializedName("answer_s2q5")
    @Expose
    private String answer_s2q5;
    @SerializedName("answer_s3q1")
    @Expose
    private String answer_s3q1;
    @SerializedName("answer_s3q2")
    @Expose
    private String answer_s3q2;
    @SerializedName("answer_s3q3")
    @Expose
    private String answer_s3q3;
    @SerializedName("answer_s3q4")
    @Expose
    private String answer_s3q4;
    @SerializedName("answer_s3q5")
    @Expose
    private String answer_s3q5;
    @SerializedName("answer_s4q1")
    @Expose
    private String answer_s4q1;
    @SerializedName("answer_s4q2")
    @Expose
    private String answer_s4q2;
    @SerializedName("answer_s4q3")
    @Expose
    private String answer_s4q3;
    @SerializedName("answer_s5q1")
    @Expose
    private String answer_s5q1;
    @SerializedName("answer_s5q2")
    @Expose
    private String answer_s5q2;
    @SerializedName("answer_s5q3")
    @Expose
    private String answer_s5q3;
    @SerializedName("answer_s5q4")
    @Expose
    private String answer_s5q4;
    /**
     * This value is stored beside answer_s5q4 as a separate key, and nothing in this class
     * requires one to be set when the other is.
     */
    @SerializedName("answer_s5q4_other")
    @Expose
    private String answer_s5q4_other;
    @SerializedName("answer_s5q5")
    @Expose
    private String answer_s5q5;
    @SerializedName("answer_s6q1")
    @Expose
    private String answer_s6q1;
    @SerializedName("answer_s6q2")
    @Expose
    private String answer_s6q2;
    @SerializedName("answer_s6q3")
    @Expose
    private String answer_s6q3;
    @SerializedName("answer_s6q4")
    @Expose
    private String answer_s6q4;
    @SerializedName("answer_s7q1")
    @Expose
    private String answer_s7q1;
    @SerializedName("answer_s7q2")
    @Expose
    private String answer_s7q2;
    @SerializedName("answer_s7q3")
    @Expose
    private String answer_s7q3;
    @SerializedName("answer_s7q4")
    @Expose
    private String answer_s7q4;

    /**
     * The years value is a separate key from answer_s7q5. Each is set and read on its own, with no
     * link enforced between them.
     */
    @SerializedName("answer_s7q5_years")
    @Expose
    private String answer_s7q5_years;
    @SerializedName("answer_s7q5")
    @Expose
    private String answer_s7q5;
    @SerializedName("answer_s7q6")
    @Expose
    private String answer_s7q6;
    @SerializedName("answer_s7q7")
    @Expose
    private String answer_s7q7;
    @SerializedName("answer_s7q8")
    @Expose
    private String answer_s7q8;
    @SerializedName("answer_s7q9")
    @Expose
    private String answer_s7q9;

    /**
     * Both test answers sit next to the matching reading groups below. Filling a reading does not
     * touch these fields, and setting these does not clear any reading.
     */
    @SerializedName("answer_fhtc_test")
    @Expose
    private String answer_fhtc_test;
    @SerializedName("answer_traditional_test")
    @Expose
    private String answer_traditional_test;

    /**
     * This is kept as a plain String like the answers, with no fixed set of allowed values checked
     * here.
     */
    @SerializedName("h2s_provided")
    @Expose
    private String h2s_provided;

    //fhtc test values

    @SerializedName("fhtc_ph")
    @Expose
    private String fhtc_ph;
    /**
     * The fhtc_* readings are Strings, so a JSON number is accepted as well as a quoted one. Gson
     * reads 7.5 into this field as the text "7.5", and on output writes it back quoted as "7.5".
     */
    @SerializedName("fhtc_turbidity")
    @Expose
    private String fhtc_turbidity;
    @SerializedName("fhtc_caco3")
    @Expose
    private String fhtc_caco3;
    @SerializedName("fhtc_chloride_total_mgl")
    @Expose
    private String fhtc_chloride_total_mgl;
    /**
     * The residual and total chloride readings are distinct keys. Their order in the class has no
     * effect on parsing, since JSON readers match fields by key name.
     */
    @SerializedName("fhtc_chloride_residual_mgl")
    @Expose
    private String fhtc_chloride_residual_mgl;
    @SerializedName("fhtc_iron")
    @Expose
    private String fhtc_iron;
    @SerializedName("fhtc_sulphate")
    @Expose
    private String fhtc_sulphate;
    @SerializedName("fhtc_nitrate")
    @Expose
    private String fhtc_nitrate;
    @SerializedName("fhtc_bacteriological")
    @Expose
    private String fhtc_bacteriological;
    /**
     * The photo value is kept as an opaque String. Its content is passed through without any
     * decoding or size check here.
     */
    @SerializedName("fhtc_ftk_photo")
    @Expose
    private String fhtc_ftk_photo;
    /**
     * Unlike the snake_case keys around it, this key is camelCase, and it has no counterpart in
     * the traditional_* group. A JSON producer must use this exact spelling, or the field stays
     * null.
     */
    @SerializedName("fhtcImage")
    @Expose
    private String fhtcImage;

    //traditional test values
    @SerializedName("traditional_ph")
    @Expose
    private String traditional_ph;
    /**
     * The traditional_* group repeats the fhtc_* measurement keys one for one, from ph through
     * ftk_photo. Sulphate is declared last here and the chloride pair is in the opposite order,
     * which matters to neither parsing nor lookup.
     */
    @SerializedName("traditional_turbidity")
    @Expose
    private String traditional_turbidity;
    @SerializedName("traditional_caco3")
    @Expose
    private String traditional_caco3;
    @SerializedName("traditional_chloride_residual_mgl")
    @Expose
    private String traditional_chloride_residual_mgl;
    @SerializedName("traditional_chloride_total_mgl")
    @Expose
    private String traditional_chloride_total_mgl;
    @SerializedName("traditional_iron")
    @Expose
    private String traditional_iron;
    @SerializedName("traditional_nitrate")
    @Expose
    private String traditional_nitrate;
    @SerializedName("traditional_bacteriological")
    @Expose
    private String traditional_bacteriological;
    @SerializedName("traditional_ftk_photo")
    @Expose
    private String traditional_ftk_photo;
    @SerializedName("traditional_sulphate")
    @Expose
    private String traditional_sulphate;

    /**
     * Each group has its own water_test key, and the two are independent. A record may hold one
     * group's readings while the other group stays entirely null.
     */
    @SerializedName("traditional_water_test")
    @Expose
    private String traditional_water_test;

    @SerializedName("fhtc_water_test")
    @Expose
    private String fhtc_water_test;


    /**
     * These _ct keys pair with the two ftk_photo fields but are stored separately. Changing a
     * photo field does not update its _ct value.
     */
    @SerializedName("fhtc_ftk_photo_ct")
    @Expose
    private String fhtc_ftk_photo_ct;
    @SerializedName("traditional_ftk_photo_ct")
    @Expose
    private String traditional_ftk_photo_ct;

    /**
     * The coordinates are Strings with no range check. A value such as "12.97" is kept as sent,
     * and "" or null is accepted equally.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    /**
     * Each accessor pair reads or replaces its field directly. Setters accept any value, null
     * included, and their order in the class does not follow the field order, so find them by
     * name.
     */
    public Long getScheme_id() {
        return scheme_id;
    }

    /**
     * Passing null here is allowed and leaves the key out of default Gson output. Unboxing the
     * getter's result into a long, as in long id = getScheme_id(), throws NullPointerException
     * when it is null.
     */
    public void setScheme_id(Long scheme_id) {
        this.scheme_id = scheme_id;
    }

    public Long getBeneficiary_id() {
        return beneficiary_id;
    }

    /**
     * The same unboxing rule applies here as for the scheme id, because this setter stores null
     * unchanged.
     */
    public void setBeneficiary_id(Long beneficiary_id) {
        this.beneficiary_id = beneficiary_id;
    }

    public String getBeneficiary_name() {
        return beneficiary_name;
    }

    public void setBeneficiary_name(String beneficiary_name) {
        this.beneficiary_name = beneficiary_name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getAlternate_number() {
        return alternate_number;
    }

    public void setAlternate_number(String alternate_number) {
        this.alternate_number = alternate_number;
    }

    /**
     * This getter returns exactly what was stored, so the answer may be null, an empty string, or
     * any text. No default is substituted for a missing answer.
     */
    public String getAnswer_s1q1() {
        return answer_s1q1;
    }

    public void setAnswer_s1q1(String answer_s1q1) {
        this.answer_s1q1 = answer_s1q1;
    }

    public String getAnswer_s1q2() {
        return answer_s1q2;
    }

    public void setAnswer_s1q2(String answer_s1q2) {
        this.answer_s1q2 = answer_s1q2;
    }

    public String getAnswer_s1q3() {
        return answer_s1q3;
    }

    public void setAnswer_s1q3(String answer_s1q3) {
        this.answer_s1q3 = answer_s1q3;
    }

    public String getAnswer_s1q4() {
        return answer_s1q4;
    }

    public void setAnswer_s1q4(String answer_s1q4) {
        this.answer_s1q4 = answer_s1q4;
    }

    public String getAnswer_s2q1() {
        return answer_s2q1;
    }

    public void setAnswer_s2q1(String answer_s2q1) {
        this.answer_s2q1 = answer_s2q1;
    }

    public String getAnswer_s2q2() {
        return answer_s2q2;
    }

    public void setAnswer_s2q2(String answer_s2q2) {
        this.answer_s2q2 = answer_s2q2;
    }

    public String getAnswer_s2q3() {
        return answer_s2q3;
    }

    public void setAnswer_s2q3(String answer_s2q3) {
        this.answer_s2q3 = answer_s2q3;
    }

    public String getAnswer_s2q4() {
        return answer_s2q4;
    }

    public void setAnswer_s2q4(String answer_s2q4) {
        this.answer_s2q4 = answer_s2q4;
    }

    public String getAnswer_s2q5() {
        return answer_s2q5;
    }

    public void setAnswer_s2q5(String answer_s2q5) {
        this.answer_s2q5 = answer_s2q5;
    }

    public String getAnswer_s3q1() {
        return answer_s3q1;
    }

    public void setAnswer_s3q1(String answer_s3q1) {
        this.answer_s3q1 = answer_s3q1;
    }

    public String getAnswer_s3q2() {
        return answer_s3q2;
    }

    public void setAnswer_s3q2(String answer_s3q2) {
        this.answer_s3q2 = answer_s3q2;
    }

    public String getAnswer_s3q3() {
        return answer_s3q3;
    }

    public void setAnswer_s3q3(String answer_s3q3) {
        this.answer_s3q3 = answer_s3q3;
    }

    public String getAnswer_s3q4() {
        return answer_s3q4;
    }

    public void setAnswer_s3q4(String answer_s3q4) {
        this.answer_s3q4 = answer_s3q4;
    }

    public String getAnswer_s3q5() {
        return answer_s3q5;
    }

    public void setAnswer_s3q5(String answer_s3q5) {
        this.answer_s3q5 = answer_s3q5;
    }

    public String getAnswer_s4q1() {
        return answer_s4q1;
    }

    public void setAnswer_s4q1(String answer_s4q1) {
        this.answer_s4q1 = answer_s4q1;
    }

    public String getAnswer_s4q2() {
        return answer_s4q2;
    }

    public void setAnswer_s4q2(String answer_s4q2) {
        this.answer_s4q2 = answer_s4q2;
    }

    public String getAnswer_s4q3() {
        return answer_s4q3;
    }

    public void setAnswer_s4q3(String answer_s4q3) {
        this.answer_s4q3 = answer_s4q3;
    }

    public String getAnswer_s5q1() {
        return answer_s5q1;
    }

    public void setAnswer_s5q1(String answer_s5q1) {
        this.answer_s5q1 = answer_s5q1;
    }

    public String getAnswer_s5q2() {
        return answer_s5q2;
    }

    public void setAnswer_s5q2(String answer_s5q2) {
        this.answer_s5q2 = answer_s5q2;
    }

    public String getAnswer_s5q3() {
        return answer_s5q3;
    }

    public void setAnswer_s5q3(String answer_s5q3) {
        this.answer_s5q3 = answer_s5q3;
    }

    public String getAnswer_s5q4() {
        return answer_s5q4;
    }

    /**
     * The setter changes only answer_s5q4. If answer_s5q4_other should be cleared when this
     * changes, the caller has to do that separately.
     */
    public void setAnswer_s5q4(String answer_s5q4) {
        this.answer_s5q4 = answer_s5q4;
    }

    public String getAnswer_s5q4_other() {
        return answer_s5q4_other;
    }

    public void setAnswer_s5q4_other(String answer_s5q4_other) {
        this.answer_s5q4_other = answer_s5q4_other;
    }

    public String getAnswer_s5q5() {
        return answer_s5q5;
    }

    public void setAnswer_s5q5(String answer_s5q5) {
        this.answer_s5q5 = answer_s5q5;
    }

    public String getAnswer_s6q1() {
        return answer_s6q1;
    }

    public void setAnswer_s6q1(String answer_s6q1) {
        this.answer_s6q1 = answer_s6q1;
    }

    public String getAnswer_s6q2() {
        return answer_s6q2;
    }

    public void setAnswer_s6q2(String answer_s6q2) {
        this.answer_s6q2 = answer_s6q2;
    }

    public String getAnswer_s6q3() {
        return answer_s6q3;
    }

    public void setAnswer_s6q3(String answer_s6q3) {
        this.answer_s6q3 = answer_s6q3;
    }

    public String getAnswer_s6q4() {
        return answer_s6q4;
    }

    public void setAnswer_s6q4(String answer_s6q4) {
        this.answer_s6q4 = answer_s6q4;
    }

    public String getAnswer_s7q1() {
        return answer_s7q1;
    }

    public void setAnswer_s7q1(String answer_s7q1) {
        this.answer_s7q1 = answer_s7q1;
    }

    public String getAnswer_s7q2() {
        return answer_s7q2;
    }

    public void setAnswer_s7q2(String answer_s7q2) {
        this.answer_s7q2 = answer_s7q2;
    }

    public String getAnswer_s7q3() {
        return answer_s7q3;
    }

    public void setAnswer_s7q3(String answer_s7q3) {
        this.answer_s7q3 = answer_s7q3;
    }

    public String getAnswer_s7q4() {
        return answer_s7q4;
    }

    public void setAnswer_s7q4(String answer_s7q4) {
        this.answer_s7q4 = answer_s7q4;
    }

    /**
     * This accessor is listed before answer_s7q5's, and the two fields can be updated in either
     * order.
     */
    public String getAnswer_s7q5_years() {
        return answer_s7q5_years;
    }

    public void setAnswer_s7q5_years(String answer_s7q5_years) {
        this.answer_s7q5_years = answer_s7q5_years;
    }

    public String getAnswer_s7q5() {
        return answer_s7q5;
    }

    public void setAnswer_s7q5(String answer_s7q5) {
        this.answer_s7q5 = answer_s7q5;
    }

    public String getAnswer_s7q6() {
        return answer_s7q6;
    }

    public void setAnswer_s7q6(String answer_s7q6) {
        this.answer_s7q6 = answer_s7q6;
    }

    /**
     * This accessor sits among the answer accessors rather than beside the fhtc_* readings it is
     * declared with. It returns the stored String untouched.
     */
    public String getFhtcImage() {
        return fhtcImage;
    }

    public void setFhtcImage(String fhtcImage) {
        this.fhtcImage = fhtcImage;
    }

    /**
     * This returns only the stored answer text; it does not look at whether any fhtc_* reading is
     * present.
     */
    public String getAnswer_fhtc_test() {
        return answer_fhtc_test;
    }

    public void setAnswer_fhtc_test(String answer_fhtc_test) {
        this.answer_fhtc_test = answer_fhtc_test;
    }

    public String getAnswer_traditional_test() {
        return answer_traditional_test;
    }

    public void setAnswer_traditional_test(String answer_traditional_test) {
        this.answer_traditional_test = answer_traditional_test;
    }

    /**
     * The raw reading text is returned. Double.parseDouble("7.5") yields 7.5, but an empty string
     * throws NumberFormatException and null throws NullPointerException, so callers must check
     * before parsing.
     */
    public String getFhtc_ph() {
        return fhtc_ph;
    }

    public void setFhtc_ph(String fhtc_ph) {
        this.fhtc_ph = fhtc_ph;
    }

    public String getFhtc_turbidity() {
        return fhtc_turbidity;
    }

    public void setFhtc_turbidity(String fhtc_turbidity) {
        this.fhtc_turbidity = fhtc_turbidity;
    }

    public String getFhtc_caco3() {
        return fhtc_caco3;
    }

    public void setFhtc_caco3(String fhtc_caco3) {
        this.fhtc_caco3 = fhtc_caco3;
    }

    public String getFhtc_chloride_total_mgl() {
        return fhtc_chloride_total_mgl;
    }

    public void setFhtc_chloride_total_mgl(String fhtc_chloride_total_mgl) {
        this.fhtc_chloride_total_mgl = fhtc_chloride_total_mgl;
    }

    public String getFhtc_chloride_residual_mgl() {
        return fhtc_chloride_residual_mgl;
    }

    public void setFhtc_chloride_residual_mgl(String fhtc_chloride_residual_mgl) {
        this.fhtc_chloride_residual_mgl = fhtc_chloride_residual_mgl;
    }

    public String getFhtc_iron() {
        return fhtc_iron;
    }

    public void setFhtc_iron(String fhtc_iron) {
        this.fhtc_iron = fhtc_iron;
    }

    public String getFhtc_nitrate() {
        return fhtc_nitrate;
    }

    public void setFhtc_nitrate(String fhtc_nitrate) {
        this.fhtc_nitrate = fhtc_nitrate;
    }

    public String getFhtc_bacteriological() {
        return fhtc_bacteriological;
    }

    public void setFhtc_bacteriological(String fhtc_bacteriological) {
        this.fhtc_bacteriological = fhtc_bacteriological;
    }

    public String getFhtc_ftk_photo() {
        return fhtc_ftk_photo;
    }

    public void setFhtc_ftk_photo(String fhtc_ftk_photo) {
        this.fhtc_ftk_photo = fhtc_ftk_photo;
    }

    /**
     * This returns the _ct value that was stored on its own, independent of the value in
     * fhtc_ftk_photo.
     */
    public String getFhtc_ftk_photo_ct() {
        return fhtc_ftk_photo_ct;
    }

    public void setFhtc_ftk_photo_ct(String fhtc_ftk_photo_ct) {
        this.fhtc_ftk_photo_ct = fhtc_ftk_photo_ct;
    }

    /**
     * The traditional_* getters mirror the fhtc_* ones and carry the same parsing cautions, since
     * each returns stored text as is.
     */
    public String getTraditional_ph() {
        return traditional_ph;
    }

    public void setTraditional_ph(String traditional_ph) {
        this.traditional_ph = traditional_ph;
    }

    public String getTraditional_turbidity() {
        return traditional_turbidity;
    }

    public void setTraditional_turbidity(String traditional_turbidity) {
        this.traditional_turbidity = traditional_turbidity;
    }

    public String getTraditional_caco3() {
        return traditional_caco3;
    }

    public void setTraditional_caco3(String traditional_caco3) {
        this.traditional_caco3 = traditional_caco3;
    }

    public String getTraditional_chloride_total_mgl() {
        return traditional_chloride_total_mgl;
    }

    public void setTraditional_chloride_total_mgl(String traditional_chloride_total_mgl) {
        this.traditional_chloride_total_mgl = traditional_chloride_total_mgl;
    }

    public String getTraditional_chloride_residual_mgl() {
        return traditional_chloride_residual_mgl;
    }

    public void setTraditional_chloride_residual_mgl(String traditional_chloride_residual_mgl) {
        this.traditional_chloride_residual_mgl = traditional_chloride_residual_mgl;
    }

    public String getTraditional_iron() {
        return traditional_iron;
    }

    public void setTraditional_iron(String traditional_iron) {
        this.traditional_iron = traditional_iron;
    }

    public String getTraditional_nitrate() {
        return traditional_nitrate;
    }

    public void setTraditional_nitrate(String traditional_nitrate) {
        this.traditional_nitrate = traditional_nitrate;
    }

    public String getTraditional_bacteriological() {
        return traditional_bacteriological;
    }

    public void setTraditional_bacteriological(String traditional_bacteriological) {
        this.traditional_bacteriological = traditional_bacteriological;
    }

    public String getTraditional_ftk_photo() {
        return traditional_ftk_photo;
    }

    public void setTraditional_ftk_photo(String traditional_ftk_photo) {
        this.traditional_ftk_photo = traditional_ftk_photo;
    }

    public String getTraditional_ftk_photo_ct() {
        return traditional_ftk_photo_ct;
    }

    public void setTraditional_ftk_photo_ct(String traditional_ftk_photo_ct) {
        this.traditional_ftk_photo_ct = traditional_ftk_photo_ct;
    }

    /**
     * The last three answer accessors are declared here, after the reading accessors, and not with
     * the other answer_s7 pairs.
     */
    public String getAnswer_s7q7() {
        return answer_s7q7;
    }

    public void setAnswer_s7q7(String answer_s7q7) {
        this.answer_s7q7 = answer_s7q7;
    }

    public String getAnswer_s7q8() {
        return answer_s7q8;
    }

    public void setAnswer_s7q8(String answer_s7q8) {
        this.answer_s7q8 = answer_s7q8;
    }

    public String getAnswer_s7q9() {
        return answer_s7q9;
    }

    public void setAnswer_s7q9(String answer_s7q9) {
        this.answer_s7q9 = answer_s7q9;
    }

    /**
     * This and the next pair expose the two water_test keys, each read and set independently of
     * the readings.
     */
    public String getFhtc_water_test() {
        return fhtc_water_test;
    }

    public void setFhtc_water_test(String fhtc_water_test) {
        this.fhtc_water_test = fhtc_water_test;
    }

    public String getTraditional_water_test() {
        return traditional_water_test;
    }

    public void setTraditional_water_test(String traditional_water_test) {
        this.traditional_water_test = traditional_water_test;
    }

    /**
     * The sulphate accessors for both groups appear together here, apart from the rest of their
     * groups' accessors.
     */
    public String getFhtc_sulphate() {
        return fhtc_sulphate;
    }

    public void setFhtc_sulphate(String fhtc_sulphate) {
        this.fhtc_sulphate = fhtc_sulphate;
    }

    public String getTraditional_sulphate() {
        return traditional_sulphate;
    }

    public void setTraditional_sulphate(String traditional_sulphate) {
        this.traditional_sulphate = traditional_sulphate;
    }

    /**
     * This returns the stored text without interpreting it.
     */
    public String getH2s_provided() {
        return h2s_provided;
    }

    public void setH2s_provided(String h2s_provided) {
        this.h2s_provided = h2s_provided;
    }

    /**
     * As with the readings, converting this value needs a parse. Double.parseDouble("12.97") gives
     * 12.97, while null or an empty string throws.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Like every setter in this class, it stores the given reference with no validation, so an
     * out-of-range or empty coordinate is kept and serialized as is.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
