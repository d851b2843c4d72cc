/*
 * Callbacks for adding a survey: start, success with its response, error message or Throwable
 * failure.
 */
package com.galtaren.jjmfhtc.interfaces;

import com.galtaren.jjmfhtc.model.addsurvey.AddSurveyResponse;

public interface AddSurveyInterface {

    void OnAddSurveyStart();

    void OnAddSurveySuccess(AddSurveyResponse response);

    void OnAddSurveyError(String errmsg);

    void OnAddSurveyFailure(Throwable t);
}
