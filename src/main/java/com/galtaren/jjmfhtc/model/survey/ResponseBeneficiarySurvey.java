package com.galtaren.jjmfhtc.model.survey;

/**
 * Gson model of the reply to getBeneficiarySurveyData. The app reads none of its keys, so it declares no
 * fields and Gson skips whatever the server sends.
 */
public class ResponseBeneficiarySurvey {
}
