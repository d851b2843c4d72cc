/*
 * Sends plant requests to the server for an AddPlantInterface listener: one call checks plantation
 * status and the other saves a new plant. Each method first tells the listener that a fetch has
 * started, then queues the call asynchronously through Retrofit. It reports exactly one outcome:
 * success with the parsed body on status 200, an error string on any other status, or the
 * Throwable when the request itself fails.
 */
package com.galtaren.jjmfhtc.presenter;

import com.galtaren.jjmfhtc.interfaces.AddPlantInterface;
import com.galtaren.jjmfhtc.model.addplant.AddPlantResponse;
import com.galtaren.jjmfhtc.model.addplant.CheckPlantationResponse;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPlantPresenter {

    AddPlantInterface addPlantInterface;
    /**
     * Created in the constructor, where it is always still null, so each presenter instance builds
     * its own RetrofitClient.
     */
    RetrofitClient retrofitClient;

    public AddPlantPresenter(AddPlantInterface addPlantInterface) {
        this.addPlantInterface = addPlantInterface;
        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }
    }

    public void checkAddPlantStatus() {
        // Fires before the call is queued, so the listener sees the start before any of the three
        // outcome callbacks.
        addPlantInterface.OnCheckPlantationFetchStart();

        Call<CheckPlantationResponse> call = retrofitClient.getAPI().checkPlantationStatus();
        call.enqueue(new Callback<CheckPlantationResponse>() {
            @Override
            public void onResponse(Call<CheckPlantationResponse> call, Response<CheckPlantationResponse> response) {
                // A 401 and every other status besides 200 reach OnCheckPlantationError.
                if (response.code() == 200) {
                    addPlantInterface.OnCheckPlantationStatusSuccess(response.body());

                } else if(response.code() == 401){
                    addPlantInterface.OnCheckPlantationError("Unauthorized access");

                } else {
                    addPlantInterface.OnCheckPlantationError("Something Went Wrong");

                }
            }

            @Override
            public void onFailure(Call<CheckPlantationResponse> call, Throwable t) {
                // Reached when no HTTP response was obtained, as with a network error, or when
                // Retrofit could not build the request or convert the response.
                addPlantInterface.OnCheckPlantationFailure(t);
            }
        });
    }

    /**
     * Every status other than 200 reaches OnAddPlantError, a 401 as "Unauthorized access".
     */
    public void saveNewPlant(Map<String,String> plantMap){
        addPlantInterface.OnAddPlantFetchStart();

        // The map's entries are handed to addPlant as they are; nothing here validates them.
        Call<AddPlantResponse> call = retrofitClient.getAPI().addPlant(plantMap);
        call.enqueue(new Callback<AddPlantResponse>() {
            @Override
            public void onResponse(Call<AddPlantResponse> call, Response<AddPlantResponse> response) {
                if (response.code() == 200) {
                    addPlantInterface.OnAddPlantSuccess(response.body());

                }else {
                    addPlantInterface.OnAddPlantError(response.code() == 401 ? "Unauthorized access" : "Something Went Wrong");

                }
            }

            @Override
            public void onFailure(Call<AddPlantResponse> call, Throwable t) {
                addPlantInterface.OnAddPlantFailure(t);
            }
        });

    }


}
