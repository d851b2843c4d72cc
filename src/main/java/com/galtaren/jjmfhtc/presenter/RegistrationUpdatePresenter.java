/*
 * Supports editing a registration by loading the department list, the district list and the saved
 * registration data, then submitting changed fields. All four requests report through one
 * RegistrationUpdateInterface. Each method pairs its own start callback with its own success,
 * error and failure callbacks, so the view can track concurrent loads separately. The presenter
 * keeps no state between calls and enforces no order, so a save can be sent before the loads have
 * finished.
 */
package com.galtaren.jjmfhtc.presenter;

import com.galtaren.jjmfhtc.interfaces.RegistrationUpdateInterface;
import com.galtaren.jjmfhtc.model.dept.DeptResponse;
import com.galtaren.jjmfhtc.model.dist.DistResponse;
import com.galtaren.jjmfhtc.model.registration.UserRegistrationResponse;
import com.galtaren.jjmfhtc.model.registrationUpdate.RegistrationDataFetchResponse;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationUpdatePresenter {

    /**
     * Shared by all four requests; each request uses its own callback names on it.
     */
    RegistrationUpdateInterface registrationUpdateInterface;
    RetrofitClient retrofitClient;

    public RegistrationUpdatePresenter(RegistrationUpdateInterface registrationUpdateInterface) {
        this.registrationUpdateInterface = registrationUpdateInterface;

        // Always creates a client, since the field is still null at construction.
        if (retrofitClient==null) {
            retrofitClient = new RetrofitClient();
        }
    }

    /**
     * Same mapping as in registration: 200 gives success, 500 gives one message, and any other
     * code gives a second message.
     */
    public void fetchDepartments(){
        registrationUpdateInterface.OnDepartmentFetchStart();
        retrofitClient.getAPI().getDepartmentList().enqueue(new Callback<DeptResponse>() {
            @Override
            public void onResponse(Call<DeptResponse> call, Response<DeptResponse> response) {

                // For example, a 503 skips both checks and reports that the list could not be
                // loaded.
                if (response.code()==200){
                    registrationUpdateInterface.OnDepartmentFetchSuccess(response.body());
                }else if (response.code()==500){
                    registrationUpdateInterface.OnDepartmentFetchError("Something Went Wrong in fetching department list");
                }else {
                    registrationUpdateInterface.OnDepartmentFetchError("Department List could not be loaded");
                }

            }

            @Override
            public void onFailure(Call<DeptResponse> call, Throwable t) {
                registrationUpdateInterface.OnDepartmentFetchFailure(t);
            }
        });
    }

    /**
     * Mirrors fetchDepartments against the district endpoint, with identical message strings.
     */
    public void fetchDistricts(){
        registrationUpdateInterface.OnDistrictFetchStart();
        retrofitClient.getAPI().getDistrictList().enqueue(new Callback<DistResponse>() {
            @Override
            public void onResponse(Call<DistResponse> call, Response<DistResponse> response) {

                if (response.code()==200){
                    registrationUpdateInterface.OnDistrictFetchSuccess(response.body());
                }else if (response.code()==500){
                    registrationUpdateInterface.OnDistrictFetchError("Something Went Wrong in fetching department list");
                }else {
                    registrationUpdateInterface.OnDistrictFetchError("Department List could not be loaded");
                }

            }

            @Override
            public void onFailure(Call<DistResponse> call, Throwable t) {
                registrationUpdateInterface.OnDistrictFetchFailure(t);
            }
        });
    }

    /**
     * Loads the saved registration; 200 and 401 are handled, and other codes give an error.
     */
    public void fetchRegistrationData(){
        // Start is reported before enqueueing the request for the saved data.
        registrationUpdateInterface.OnRegistrationDataFetchStart();
        retrofitClient.getAPI().fetchRegistrationData().enqueue(new Callback<RegistrationDataFetchResponse>() {
            @Override
            public void onResponse(Call<RegistrationDataFetchResponse> call, Response<RegistrationDataFetchResponse> response) {
                // For example, 200 delivers the saved data, 401 the unauthorized message, and 404
                // the generic message.
                if (response.code() == 200){
                registrationUpdateInterface.OnRegistrationDataFetchSuccess(response.body());

            }else if (response.code() == 401) {
                registrationUpdateInterface.OnRegistrationDataFetchError("Unauthorized access");

            }else {
                registrationUpdateInterface.OnRegistrationDataFetchError("Something Went Wrong");
            }
            }

            @Override
            public void onFailure(Call<RegistrationDataFetchResponse> call, Throwable t) {
            // Reached on network or processing failure; the Throwable is forwarded.
            registrationUpdateInterface.OnRegistrationDataFetchFailure(t);
            }
        });
    }

    /**
     * Saves edited fields; any code other than 200 gives an error.
     */
    public void updateregistrationData(Map<String,String> params){


        // params carries the edited fields and is passed to the API unchanged.
        registrationUpdateInterface.OnRegistrationDataSaveStart();
        retrofitClient.getAPI().userRegistrationUpdate(params).enqueue(new Callback<UserRegistrationResponse>() {
            @Override
            public void onResponse(Call<UserRegistrationResponse> call, Response<UserRegistrationResponse> response) {
                // Unlike new registration, a 500 here does not expose the error body; every
                // non-200 code gets the generic message.
                if (response.code() == 200){
                    registrationUpdateInterface.OnRegistrationDataSaveSuccess(response.body());

                }else {
                    registrationUpdateInterface.OnRegistrationDataSaveError("Something Went Wrong");
                }
            }

            @Override
            public void onFailure(Call<UserRegistrationResponse> call, Throwable t) {
                // No HTTP response is available here, only the Throwable.
                registrationUpdateInterface.OnRegistrationDataSaveFailure(t);
            }
        });

    }
}
