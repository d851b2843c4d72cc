/*
 * Loads home data for a HomeInterface listener. getHomeData reports the start and queues the
 * request, then delivers the parsed HomeResponse on status 200, an error message on other
 * statuses, or the Throwable when no response arrives.
 */
package com.galtaren.jjmfhtc.presenter;

import com.galtaren.jjmfhtc.interfaces.HomeInterface;
import com.galtaren.jjmfhtc.model.home.HomeResponse;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePresenter {

    HomeInterface homeInterface;
    /**
     * Set in the constructor, where it is always null, so each HomePresenter gets a fresh
     * RetrofitClient.
     */
    RetrofitClient retrofitClient;

    public HomePresenter(HomeInterface homeInterface) {
        this.homeInterface = homeInterface;
        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }
    }
    
    public void getHomeData(){
        homeInterface.OnHomeFetchStart();

        Call<HomeResponse> call = retrofitClient.getAPI().getHomeData();
        call.enqueue(new Callback<HomeResponse>() {
            @Override
            public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
                // A 401 and any other error status both go to OnHomeError with different messages.
                if (response.code() == 200) {
                    homeInterface.OnHomeSuccess(response.body());

                } else if(response.code() != 401){
                    homeInterface.OnHomeError("Something Went Wrong");
                } else if(response.code() == 401){
                    homeInterface.OnHomeError("Unauthorized access");
                }
            }

            @Override
            public void onFailure(Call<HomeResponse> call, Throwable t) {
                homeInterface.OnHomeFailure(t);
            }
        });

    }
}
