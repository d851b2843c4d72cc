/*
 * Callbacks for fetching survey data to preview: start, success carrying a beneficiary survey
 * response, error string or Throwable.
 */
package com.galtaren.jjmfhtc.interfaces;

import com.galtaren.jjmfhtc.model.survey.ResponseBeneficiarySurvey;

public interface PreviewSurveyInterface {

    void OnFetchSurveyDataStart();

    void OnFetchSurveyDataSuccess(ResponseBeneficiarySurvey response);

    void OnFetchSurveyDataError(String errmsg);

    void OnFetchSurveyDataFailure(Throwable t);
}
