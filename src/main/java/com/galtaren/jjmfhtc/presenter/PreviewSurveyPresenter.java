/*
 * Fetches the beneficiary survey data for preview and reports it to PreviewSurveyInterface. It
 * calls the start callback, enqueues the request, then ends in success with the parsed body, an
 * error message or a failure Throwable. A 401 is the one error code that gets a distinct message.
 */
package com.galtaren.jjmfhtc.presenter;

import com.galtaren.jjmfhtc.interfaces.PreviewSurveyInterface;
import com.galtaren.jjmfhtc.model.survey.ResponseBeneficiarySurvey;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreviewSurveyPresenter {
    PreviewSurveyInterface previewSurveyInterface;
    RetrofitClient retrofitClient;

    public PreviewSurveyPresenter(PreviewSurveyInterface previewSurveyInterface) {
        this.previewSurveyInterface = previewSurveyInterface;

        // Always true at this point, since the field has no initializer.
        if (retrofitClient == null){
            retrofitClient = new RetrofitClient();
        }
    }

    /**
     * Handles 200 and 401; any other code is reported as an error.
     */
    public void fetchBeneficiarySurveyData() {
        previewSurveyInterface.OnFetchSurveyDataStart();
        retrofitClient.getAPI().fetchBeneficiarySurveyData().enqueue(new Callback<ResponseBeneficiarySurvey>() {
            @Override
            public void onResponse(Call<ResponseBeneficiarySurvey> call, Response<ResponseBeneficiarySurvey> response) {
                // For example, 200 gives the parsed body, 401 the unauthorized message, and 403 or
                // 500 the generic message.
                if (response.code() == 200){
                    previewSurveyInterface.OnFetchSurveyDataSuccess(response.body());

                }else if (response.code() == 401) {
                    previewSurveyInterface.OnFetchSurveyDataError("Unauthorized access");

                }else {
                    previewSurveyInterface.OnFetchSurveyDataError("Something Went Wrong");
                }
            }

            @Override
            public void onFailure(Call<ResponseBeneficiarySurvey> call, Throwable t) {
                // Reached without an HTTP response, for example when the network is down, so the
                // Throwable is passed on instead of a message.
                previewSurveyInterface.OnFetchSurveyDataFailure(t);
            }
        });
    }
}
