/*
 * Fetches the current profile and reports it to GetProfileInterface: a start callback first, then
 * one outcome after the asynchronous call finishes.
 */
package com.galtaren.jjmfhtc.presenter;

import com.galtaren.jjmfhtc.interfaces.GetProfileInterface;
import com.galtaren.jjmfhtc.model.profile.ProfileResponse;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilePresenter {
    GetProfileInterface getProfileInterface;
    RetrofitClient retrofitClient;

    public ProfilePresenter(GetProfileInterface getProfileInterface) {
        this.getProfileInterface = getProfileInterface;
        // The field is never set before this, so each presenter gets its own client.
        if (retrofitClient == null){
            retrofitClient = new RetrofitClient();
        }
    }

    /**
     * A 200 leads to the success callback; other codes to an error callback.
     */
    public void getProfile(){


        // Reported before enqueueing, so the view sees the start even when the request fails at
        // once.
        getProfileInterface.OnProfileFetchStart();
        retrofitClient.getAPI().getProfile().enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {

                if (response.code() == 200){
                    getProfileInterface.OnProfileSuccess(response.body());
                }else {
                    getProfileInterface.OnProfileError("Something Went Wrong");
                }

            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                // Network or processing errors arrive here with their Throwable instead of a
                // message string.
                getProfileInterface.OnProfileFailure(t);
            }
        });



    }
}
