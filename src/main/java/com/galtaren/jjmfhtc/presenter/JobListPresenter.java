/*
 * Requests job lists by status for three scopes (all, today and yesterday) and reports each
 * outcome to the JobListInterface given at construction. Each public method calls OnListFetchStart
 * and then enqueues an asynchronous Retrofit call, so the method returns before any result
 * arrives. The three methods share one interface and one RetrofitClient. If a screen starts two
 * fetches at once, both sets of results arrive through the same OnList methods, and a callback
 * alone does not show which fetch it came from.
 */
package com.galtaren.jjmfhtc.presenter;

import com.galtaren.jjmfhtc.interfaces.JobListInterface;
import com.galtaren.jjmfhtc.model.joblist.JobListResponse;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the job lists: each fetch reports start, then exactly one outcome (success, error
 * or failure) to the interface.
 */
public class JobListPresenter {
    /**
     * Receives the callbacks of every fetch; only the constructor sets it.
     */
    JobListInterface jobListInterface;
    RetrofitClient retrofitClient;

    public JobListPresenter(JobListInterface jobListInterface) {

        this.jobListInterface = jobListInterface;
        // The field has no initializer, so this check always passes and each presenter instance
        // builds its own RetrofitClient.
        if (retrofitClient == null){
            retrofitClient = new RetrofitClient();
        }

    }

    /**
     * Fetches all jobs filtered by status; any code other than 200 is reported as an error.
     */
    public void getOverallJob(String status){


        // Start is reported synchronously before enqueueing, so the view can show progress before
        // any result.
        jobListInterface.OnListFetchStart();
        retrofitClient.getAPI().getOverallJobs(status).enqueue(new Callback<JobListResponse>() {
            @Override
            public void onResponse(Call<JobListResponse> call, Response<JobListResponse> response) {

                // Only exactly 200 counts as success; for example, a 201 or 204, though successful
                // in HTTP terms, takes the error branch.
                if (response.code() == 200){
                    jobListInterface.OnListSuccess(response.body());
                }else {
                    jobListInterface.OnListError("Something Went Wrong");
                }

            }

            @Override
            public void onFailure(Call<JobListResponse> call, Throwable t) {
                // Called on network errors or when the response could not be processed, so there
                // is no HTTP code to inspect here.
                jobListInterface.OnListFailure(t);
            }
        });

    }

    /**
     * Same start-then-outcome flow as getOverallJob, against the today endpoint; status is passed
     * through unchanged.
     */
    public void getTodayJob(String status){


        jobListInterface.OnListFetchStart();
        retrofitClient.getAPI().getTodayJobs(status).enqueue(new Callback<JobListResponse>() {
            @Override
            public void onResponse(Call<JobListResponse> call, Response<JobListResponse> response) {

                if (response.code() == 200){
                    jobListInterface.OnListSuccess(response.body());
                }else {
                    jobListInterface.OnListError("Something Went Wrong");
                }

            }

            @Override
            public void onFailure(Call<JobListResponse> call, Throwable t) {
                jobListInterface.OnListFailure(t);
            }
        });

    }

    /**
     * Same flow again, against the yesterday endpoint, with the same exact-200 rule.
     */
    public void getYesterdayJob(String status){


        jobListInterface.OnListFetchStart();
        retrofitClient.getAPI().getYesterdayJobs(status).enqueue(new Callback<JobListResponse>() {
            @Override
            public void onResponse(Call<JobListResponse> call, Response<JobListResponse> response) {

                if (response.code() == 200){
                    jobListInterface.OnListSuccess(response.body());
                }else {
                    jobListInterface.OnListError("Something Went Wrong");
                }

            }

            @Override
            public void onFailure(Call<JobListResponse> call, Throwable t) {
                jobListInterface.OnListFailure(t);
            }
        });

    }
}
