/*
 * Requests the new job from the API and passes the outcome to the NewJobInterface it was built
 * with. OnNewJobFetchStart is called first, then exactly one of the success, error or failure
 * callbacks once the asynchronous call completes.
 */
package com.galtaren.jjmfhtc.presenter;

import com.galtaren.jjmfhtc.interfaces.NewJobInterface;
import com.galtaren.jjmfhtc.model.newjob.NewJobResponse;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewJobPresenter {
    NewJobInterface newJobInterface;
    RetrofitClient retrofitClient;

    public NewJobPresenter(NewJobInterface newJobInterface) {

        this.newJobInterface = newJobInterface;
        // The field starts null, so this always creates a fresh client.
        if (retrofitClient == null){
            retrofitClient = new RetrofitClient();
        }

    }

    /**
     * A 200 produces the success callback; any other code an error callback.
     */
    public void getNewJob(){


        // Called synchronously before enqueueing; the result callbacks come later.
        newJobInterface.OnNewJobFetchStart();
        retrofitClient.getAPI().getNewJob().enqueue(new Callback<NewJobResponse>() {
            @Override
            public void onResponse(Call<NewJobResponse> call, Response<NewJobResponse> response) {
                if (response.code() == 200){
                    newJobInterface.OnNewJobSuccess(response.body());
                }else {
                    newJobInterface.OnNewJobError("Something Went Wrong");
                }
            }

            @Override
            public void onFailure(Call<NewJobResponse> call, Throwable t) {
                // Receives the Throwable from a network or processing failure, where no HTTP code
                // exists.
                newJobInterface.OnNewJobFailure(t);
            }
        });

    }
}
