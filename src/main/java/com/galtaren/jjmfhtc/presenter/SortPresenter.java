/*
 * Sends a from/to date pair to the API and reports the filtered job result to SortInterface: a
 * start callback, then success with the body, an error message for any non-200 code, or a failure
 * Throwable.
 */
package com.galtaren.jjmfhtc.presenter;

import com.galtaren.jjmfhtc.interfaces.SortInterface;
import com.galtaren.jjmfhtc.model.sort.SortResponse;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for fetching jobs between two dates.
 */
public class SortPresenter {

    /**
     * The receiver of all four sort callbacks, set once.
     */
    SortInterface sortInterface;
    RetrofitClient retrofitClient;

    public SortPresenter(SortInterface sortInterface) {

        this.sortInterface = sortInterface;

        // The field is always null here, so a client is always built.
        if (retrofitClient == null){
            retrofitClient = new RetrofitClient();
        }

    }

    /**
     * A 200 leads to the success callback; other codes to an error callback.
     */
    public void getFilterJobs(String fromDate, String toDate){

        // The dates go to the API as the caller formatted them; this method does not check or
        // parse them.
        sortInterface.OnSortFetchStart();
        retrofitClient.getAPI().getFilterJobs(fromDate,toDate).enqueue(new Callback<SortResponse>() {
            @Override
            public void onResponse(Call<SortResponse> call, Response<SortResponse> response) {

                if (response.code() == 200){
                    sortInterface.OnSortSuccess(response.body());
                }else {
                    sortInterface.OnSortError("Something Went Wrong");
                }

            }

            @Override
            public void onFailure(Call<SortResponse> call, Throwable t) {
                // Covers network and processing errors, where no HTTP code exists.
                sortInterface.OnSortFailure(t);
            }
        });


    }


}
