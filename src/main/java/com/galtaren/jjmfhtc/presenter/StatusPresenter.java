/*
 * Sends a new online status to the API and reports the result through StatusInterface: a start
 * callback, then success with the parsed body, an error message or a failure Throwable once the
 * asynchronous call finishes.
 */
package com.galtaren.jjmfhtc.presenter;

import com.galtaren.jjmfhtc.interfaces.StatusInterface;
import com.galtaren.jjmfhtc.model.status.StatusResponse;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatusPresenter {
    /**
     * Receives every callback from changeStatus.
     */
    StatusInterface statusInterface;
    RetrofitClient retrofitClient;

    public StatusPresenter(StatusInterface statusInterface) {
        this.statusInterface = statusInterface;

        // Always true at this point, so each presenter has its own client.
        if (retrofitClient == null){
            retrofitClient = new RetrofitClient();
        }
    }

    /**
     * Sends the new status; any code other than 200 produces an error callback after start.
     */
    public void changeStatus(String status){


        // Reported before the request is queued, so the view can show progress before any result.
        statusInterface.OnStatusFetchStart();
        retrofitClient.getAPI().onlineStatus(status).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {

                // Only exactly 200 succeeds; for example, a 204 or 500 both report the generic
                // error.
                if (response.code() == 200){
                    statusInterface.OnStatusSuccess(response.body());
                }else {
                    statusInterface.OnStatusError("Something Went Wrong");
                }

            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                // Receives the Throwable when no HTTP response was obtained or it could not be
                // processed.
                statusInterface.OnStatusFailure(t);
            }
        });
    }
}
