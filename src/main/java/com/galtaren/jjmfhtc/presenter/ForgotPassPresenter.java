/*
 * Requests a password reset for a username on behalf of a ForgotPasswordInterface listener. It
 * reports the start, then success with the parsed body on 200, "Something Went Wrong" on any other
 * status, or the Throwable when the call fails.
 */
package com.galtaren.jjmfhtc.presenter;

import com.galtaren.jjmfhtc.interfaces.ForgotPasswordInterface;
import com.galtaren.jjmfhtc.model.forgotpassword.ForgotPasswordResponse;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassPresenter {

    ForgotPasswordInterface forgotPasswordInterface;
    RetrofitClient retrofitClient;

    public ForgotPassPresenter(ForgotPasswordInterface forgotPasswordInterface) {
        this.forgotPasswordInterface = forgotPasswordInterface;
        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }
    }

    public void forgotPass(String username){
        forgotPasswordInterface.OnForgotPasswordFetchStart();

        // The username is sent as given; an empty or null value is not rejected here and reaches
        // the API call.
        Call<ForgotPasswordResponse> call = retrofitClient.getAPI().forgotPassword(username);
        call.enqueue(new Callback<ForgotPasswordResponse>() {
            @Override
            public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                if (response.code() == 200) {
                    forgotPasswordInterface.OnForgotPasswordSuccess(response.body());

                }else {
                    forgotPasswordInterface.OnForgotPasswordError("Something Went Wrong");

                }
            }

            @Override
            public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                // Reached for errors that carry no HTTP status, such as a lost network; those
                // never produce the error message.
                forgotPasswordInterface.OnForgotPasswordFailure(t);
            }
        });

    }


}
