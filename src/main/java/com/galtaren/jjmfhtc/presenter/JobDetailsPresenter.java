/*
 * Fetches the details of one job from a caller-supplied url for a JobDetailsInterface listener. It
 * signals the start, then delivers the parsed CurrentJobResponse on status 200, "Something Went
 * Wrong" on any other status including 401, or the Throwable when the call fails.
 */
package com.galtaren.jjmfhtc.presenter;

import com.galtaren.jjmfhtc.interfaces.JobDetailsInterface;
import com.galtaren.jjmfhtc.model.currentjob.CurrentJobResponse;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobDetailsPresenter {

    JobDetailsInterface jobDetailsInterface;
    RetrofitClient retrofitClient;

    public JobDetailsPresenter(JobDetailsInterface jobDetailsInterface) {
        this.jobDetailsInterface = jobDetailsInterface;
        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }
    }
    
    /**
     * url, the job's details address, is passed unchanged to the API call.
     */
    public void getJobDetails(String url){
        jobDetailsInterface.OnDetailsFetchStart();

        Call<CurrentJobResponse> call = retrofitClient.getAPI().getJobDetails(url);
        call.enqueue(new Callback<CurrentJobResponse>() {
            @Override
            public void onResponse(Call<CurrentJobResponse> call, Response<CurrentJobResponse> response) {
                if (response.code() == 200) {
                    // Receives response.body() directly; only the status code is checked, not
                    // whether the body holds any job.
                    jobDetailsInterface.OnDetailsSuccess(response.body());

                }else {
                    jobDetailsInterface.OnDetailsError("Something Went Wrong");

                }
            }

            @Override
            public void onFailure(Call<CurrentJobResponse> call, Throwable t) {
                // Reached for transport errors or for a response that could not be converted, not
                // for error statuses.
                jobDetailsInterface.OnDetailsFailure(t);
            }
        });

    }
}
