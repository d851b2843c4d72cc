/*
 * Loads the department and district lists for the registration form and submits a new
 * registration, reporting each request through RegistrationInterface. Every method has its own
 * start, success, error and failure callbacks, so the three requests can run together without
 * their results being confused. All three separate 500 from other non-200 codes. For a 500,
 * registration forwards the server's error body text as the message.
 */
package com.galtaren.jjmfhtc.presenter;

import com.galtaren.jjmfhtc.interfaces.RegistrationInterface;
import com.galtaren.jjmfhtc.model.dept.DeptResponse;
import com.galtaren.jjmfhtc.model.dist.DistResponse;
import com.galtaren.jjmfhtc.model.registration.UserRegistrationResponse;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationPresenter {

    RegistrationInterface registrationInterface;
    RetrofitClient retrofitClient;

    public RegistrationPresenter(RegistrationInterface registrationInterface) {
        this.registrationInterface = registrationInterface;

        // The field has no initializer, so this always runs and builds a new client.
        if (retrofitClient==null) {
            retrofitClient = new RetrofitClient();
        }
    }
    /**
     * Codes map to three outcomes: 200 gives success with the parsed list, 500 gives one message,
     * and any other code, such as 404, gives a second message.
     */
    public void fetchDepartments(){
        registrationInterface.OnDepartmentFetchStart();
        retrofitClient.getAPI().getDepartmentList().enqueue(new Callback<DeptResponse>() {
            @Override
            public void onResponse(Call<DeptResponse> call, Response<DeptResponse> response) {

                if (response.code()==200){
                    registrationInterface.OnDepartmentFetchSuccess(response.body());
                }else if (response.code()==500){
                    registrationInterface.OnDepartmentFetchError("Something Went Wrong in fetching department list");
                }else {
                    registrationInterface.OnDepartmentFetchError("Department List could not be loaded");
                }

            }

            @Override
            public void onFailure(Call<DeptResponse> call, Throwable t) {
                registrationInterface.OnDepartmentFetchFailure(t);
            }
        });
    }

    /**
     * Mirrors fetchDepartments against the district endpoint, with the same 200/500/other split
     * and the same message strings.
     */
    public void fetchDistricts(){
        registrationInterface.OnDistrictFetchStart();
        retrofitClient.getAPI().getDistrictList().enqueue(new Callback<DistResponse>() {
            @Override
            public void onResponse(Call<DistResponse> call, Response<DistResponse> response) {

                if (response.code()==200){
                    registrationInterface.OnDistrictFetchSuccess(response.body());
                }else if (response.code()==500){
                    registrationInterface.OnDistrictFetchError("Something Went Wrong in fetching department list");
                }else {
                    registrationInterface.OnDistrictFetchError("Department List could not be loaded");
                }

            }

            @Override
            public void onFailure(Call<DistResponse> call, Throwable t) {
                registrationInterface.OnDistrictFetchFailure(t);
            }
        });
    }

    /**
     * The form fields in params go straight to the API call, unchanged.
     */
    public void registration(Map<String,String> params){
        registrationInterface.OnRegistrationFetchStart();
        retrofitClient.getAPI().userRegistration(params).enqueue(new Callback<UserRegistrationResponse>() {
            @Override
            public void onResponse(Call<UserRegistrationResponse> call, Response<UserRegistrationResponse> response) {

                if (response.code() == 200){
                    registrationInterface.OnRegistrationSuccess(response.body());
                }else if (response.code()==500){
                    // For a 500, the text the server sent becomes the message. Reading it can
                    // throw IOException, and any exception here falls back to a generic message so
                    // an error callback still fires.
                    try{
                        registrationInterface.OnRegistrationError(response.errorBody().string());
                    }catch (Exception e){
                        registrationInterface.OnRegistrationError("Something went wrong");
                    }

                }else {
                    // Any code other than 200 or 500, such as 400 or 422, is reported as missing
                    // mandatory fields.
                    registrationInterface.OnRegistrationError("Please fill up the mandatory fields");
                }

            }

            @Override
            public void onFailure(Call<UserRegistrationResponse> call, Throwable t) {
                // Called when no HTTP response was obtained or it could not be processed; the
                // Throwable is passed through.
                registrationInterface.OnRegistrationFailure(t);
            }
        });
    }
}
