/*
 * Loads plant-list pages into a LiveData supplied by the caller and fetches a plant count through
 * PlantCountInterface callbacks. The two methods report in different ways. loadPage has no start
 * callback and writes whatever it receives into the LiveData, while countTotalPlants uses the
 * start, success, error and failure callbacks. Both treat any 2xx code as success.
 */
package com.galtaren.jjmfhtc.presenter;

import androidx.lifecycle.MutableLiveData;

import com.galtaren.jjmfhtc.interfaces.PlantCountInterface;
import com.galtaren.jjmfhtc.model.plantcount.PlantCountResponse;
import com.galtaren.jjmfhtc.model.plantlist.ResponsePlantObj;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlantListPresenter {
    /**
     * Used only by countTotalPlants; loadPage reports through LiveData instead.
     */
    PlantCountInterface plantListInterface;
    RetrofitClient retrofitClient;

    public PlantListPresenter(PlantCountInterface plantListInterface) {
        this.plantListInterface = plantListInterface;

        if (retrofitClient == null){
            retrofitClient = new RetrofitClient();
        }

    }

    /**
     * The LiveData can end up holding one of three kinds of value: a ResponsePlantObj on success,
     * the String "error" for a non-2xx code, or the Throwable on failure. Observers must therefore
     * branch on the runtime type. Only pageIndex changes between calls.
     */
    public void loadPage(MutableLiveData<Object> plantObjResponse, int pageIndex){

        retrofitClient.getAPI().getPlantList("","",pageIndex).enqueue(new Callback<ResponsePlantObj>() {
            @Override
            public void onResponse(Call<ResponsePlantObj> call, Response<ResponsePlantObj> response) {

                // isSuccessful accepts any code from 200 to 299, unlike the exact-200 checks in
                // the other presenters.
                if (response.isSuccessful()){
                    // setValue must run on the main thread, so this relies on Retrofit delivering
                    // callbacks there, as it does by default on Android.
                    plantObjResponse.setValue(response.body());
                }else {
                    plantObjResponse.setValue("error");
                }

            }

            @Override
            public void onFailure(Call<ResponsePlantObj> call, Throwable t) {
                plantObjResponse.setValue(t);

            }
        });

    }

    public void countTotalPlants(){
        plantListInterface.OnPlantCountStart();
        retrofitClient.getAPI().countPlantUser().enqueue(new Callback<PlantCountResponse>() {
            @Override
            public void onResponse(Call<PlantCountResponse> call, Response<PlantCountResponse> response) {

                if (response.isSuccessful()){
                    plantListInterface.OnPlantCountSuccess(response.body());
                }else {
                    // Any non-2xx code, such as 404 or 500, gives the same message.
                    plantListInterface.OnPlantCountError("Error");
                }

            }

            @Override
            public void onFailure(Call<PlantCountResponse> call, Throwable t) {
                plantListInterface.OnPlantCountFailure(t);
            }
        });

    }

}
