/*
 * Submits survey data for an AddSurveyInterface listener in two forms: saveSurvey sends loose
 * field maps plus a scheme id, and saveSurveyNew sends a single BeneficiarySurveyObj. Both follow
 * the same flow and use the same listener callbacks. OnAddSurveyStart comes first, then one
 * outcome: success with the body on 200, an error message on other statuses, or failure with the
 * Throwable. The listener therefore cannot tell which method produced a result.
 */
package com.galtaren.jjmfhtc.presenter;

import com.galtaren.jjmfhtc.interfaces.AddSurveyInterface;
import com.galtaren.jjmfhtc.model.addsurvey.AddSurveyResponse;
import com.galtaren.jjmfhtc.model.addsurvey.BeneficiarySurveyObj;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddSurveyPresenter {

    AddSurveyInterface addSurveyInterface;
    /**
     * Built once per presenter in the constructor, since the field is always null there, and
     * shared by both save methods.
     */
    RetrofitClient retrofitClient;

    public AddSurveyPresenter(AddSurveyInterface addSurveyInterface) {
        this.addSurveyInterface = addSurveyInterface;
        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }
    }

    /**
     * The survey fields, schemeId and both water maps are passed to addSurvey in that order.
     */
    public void saveSurvey(Map<String,String> surveyMap, String schemeId, Map<String,String> waterMap, Map<String,String> waterMap2){
        addSurveyInterface.OnAddSurveyStart();

        Call<AddSurveyResponse> call = retrofitClient.getAPI().addSurvey(surveyMap,schemeId,waterMap,waterMap2);
        call.enqueue(new Callback<AddSurveyResponse>() {
            @Override
            public void onResponse(Call<AddSurveyResponse> call, Response<AddSurveyResponse> response) {
                // Any status other than 200 reaches OnAddSurveyError, a 401 as "Unauthorized access".
                if (response.code() == 200) {
                    addSurveyInterface.OnAddSurveySuccess(response.body());

                }else {
                    addSurveyInterface.OnAddSurveyError(response.code() == 401 ? "Unauthorized access" : "Something Went Wrong");

                }
            }

            @Override
            public void onFailure(Call<AddSurveyResponse> call, Throwable t) {
                addSurveyInterface.OnAddSurveyFailure(t);
            }
        });

    }

    /**
     * Passes the whole survey to addSurveyNew as one object instead of separate maps; the results
     * reach the listener through the same callbacks as saveSurvey.
     */
    public void saveSurveyNew(BeneficiarySurveyObj beneficiarySurveyObj){
        addSurveyInterface.OnAddSurveyStart();

        Call<AddSurveyResponse> call = retrofitClient.getAPI().addSurveyNew(beneficiarySurveyObj);
        call.enqueue(new Callback<AddSurveyResponse>() {
            @Override
            public void onResponse(Call<AddSurveyResponse> call, Response<AddSurveyResponse> response) {
                if (response.code() == 200) {
                    addSurveyInterface.OnAddSurveySuccess(response.body());

                }else {
                    addSurveyInterface.OnAddSurveyError(response.code() == 401 ? "Unauthorized access" : "Something Went Wrong");

                }
            }

            @Override
            public void onFailure(Call<AddSurveyResponse> call, Throwable t) {
                // Network errors, and failures to build the request or read the response, end here
                // rather than in OnAddSurveyError.
                addSurveyInterface.OnAddSurveyFailure(t);
            }
        });

    }



}
