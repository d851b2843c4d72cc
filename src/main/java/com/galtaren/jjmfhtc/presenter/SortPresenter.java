package com.galtaren.jjmfhtc.presenter;

import com.galtaren.jjmfhtc.interfaces.SortInterface;
import com.galtaren.jjmfhtc.model.sort.SortResponse;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for fetching jobs by a filter and status.
 */
public class SortPresenter {

    SortInterface sortInterface;
    RetrofitClient retrofitClient;

    public SortPresenter(SortInterface sortInterface) {

        this.sortInterface = sortInterface;

        if (retrofitClient == null){
            retrofitClient = new RetrofitClient();
        }

    }

    /**
     * Only 200 and 500 lead to an outcome callback; other codes stop after the start callback.
     */
    public void getFilterJobs(String filter, String status){

        sortInterface.OnSortFetchStart();
        retrofitClient.getAPI().getFilterJobs(filter,status).enqueue(new Callback<SortResponse>() {
            @Override
            public void onResponse(Call<SortResponse> call, Response<SortResponse> response) {

                if (response.code() == 200){
                    sortInterface.OnSortSuccess(response.body());
                }else if (response.code() == 500){
                    sortInterface.OnSortError("Something Went Wrong");
                }

            }

            @Override
            public void onFailure(Call<SortResponse> call, Throwable t) {
                // Network or conversion errors arrive here.
                sortInterface.OnSortFailure(t);
            }
        });


    }


}
