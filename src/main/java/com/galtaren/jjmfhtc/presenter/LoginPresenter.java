/*
 * Sends login form fields and saves an FCM token through the API, and maps each outcome to a
 * LoginInterface callback. Each method reports its own start callback, enqueues an asynchronous
 * Retrofit call and ends in a matching success, error or failure callback. Login checks both the
 * HTTP code and a status field inside the body, while the token save checks only the HTTP code.
 */
package com.galtaren.jjmfhtc.presenter;

import com.galtaren.jjmfhtc.interfaces.LoginInterface;
import com.galtaren.jjmfhtc.model.login.FCMTokenResponse;
import com.galtaren.jjmfhtc.model.login.UserLoginResponse;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter {
    LoginInterface loginInterface;
    RetrofitClient retrofitClient;

    public LoginPresenter(LoginInterface loginInterface) {
        this.loginInterface = loginInterface;

        // No initializer on the field, so a new RetrofitClient is always created per presenter.
        if (retrofitClient==null) {
            retrofitClient = new RetrofitClient();
        }
    }
    /**
     * Logs in with the given form fields; every HTTP code leads to a callback.
     */
    public void login(Map<String,String> params){
        loginInterface.OnLoginFetchStart();
       retrofitClient.getAPI().userLogin(params).enqueue(new Callback<UserLoginResponse>() {
            @Override
            public void onResponse(Call<UserLoginResponse> call, Response<UserLoginResponse> response) {

                // Success needs two checks: HTTP 200 and a body status of 200; for example, HTTP
                // 200 with body status 401 takes the inner else and reports invalid credentials.
                if(response.code()==200) {
                   if (response.body().getStatus()==200) {
                        loginInterface.OnLoginSuccess(response.body());

                    }else {
                        loginInterface.OnLoginError("Invalid User Name or Password");
                    }

                }else if (response.code()==500){
                    // A 500 gets its own message; every other non-200 code, such as 401 or 404,
                    // falls to the final branch.
                    loginInterface.OnLoginError("Something Went Wrong. Please check username/password");
                }else {
                     loginInterface.OnLoginError("Invalid User Name or Password");
                 }
            }

            @Override
            public void onFailure(Call<UserLoginResponse> call, Throwable t) {
                // Network or processing failures pass the Throwable on unchanged, with no message
                // mapping.
                loginInterface.OnLoginFailure(t);
            }
        });

    }

    /**
     * Follows the same start-then-outcome flow as login, but success depends on the HTTP code
     * alone, and codes other than 200 and 500 reuse the login credential message.
     */
    public void saveFcmToken(Map<String,String> params){
        loginInterface.OnFCMTokenSaveStart();
        retrofitClient.getAPI().saveFCMToken(params).enqueue(new Callback<FCMTokenResponse>() {
            @Override
            public void onResponse(Call<FCMTokenResponse> call, Response<FCMTokenResponse> response) {

                if (response.code() == 200){
                    loginInterface.OnFCMTokenSaveSuccess(response.body());
                }else if (response.code() == 500){
                    loginInterface.OnFCMTokenSaveError("Something Went Wrong");
                }else {
                    loginInterface.OnFCMTokenSaveError("Invalid User Name or Password");
                }

            }

            @Override
            public void onFailure(Call<FCMTokenResponse> call, Throwable t) {
                loginInterface.OnFCMTokenSaveFailure(t);
            }
        });

    }

}
