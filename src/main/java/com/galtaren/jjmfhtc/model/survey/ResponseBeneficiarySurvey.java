package com.galtaren.jjmfhtc.model.survey;

import com.galtaren.jjmfhtc.model.addsurvey.BeneficiarySurveyObj;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the reply to getBeneficiarySurveyData: the surveys the user has recorded.
 */
public class ResponseBeneficiarySurvey {

    @SerializedName("response")
    @Expose
    private List<BeneficiarySurveyObj> response;

    public List<BeneficiarySurveyObj> getResponse() {
        return response;
    }
}
