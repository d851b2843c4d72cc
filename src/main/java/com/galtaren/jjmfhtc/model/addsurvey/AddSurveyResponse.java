package com.galtaren.jjmfhtc.model.addsurvey;

/**
 * Gson model of the reply to addSurvey and addSurveyNew. The app reads none of its keys, so it declares no
 * fields and Gson skips whatever the server sends.
 */
public class AddSurveyResponse {
}
