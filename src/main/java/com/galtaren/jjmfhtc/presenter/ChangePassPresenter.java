/*
 * Asks the server to change the password on behalf of a ChangePasswordInterface listener.
 * changePassword signals the start and queues the call with the old and new passwords. It then
 * reports success with the body on status 200, a fixed error message on any other status including
 * 401, or the Throwable on failure.
 */
package com.galtaren.jjmfhtc.presenter;

import com.galtaren.jjmfhtc.interfaces.ChangePasswordInterface;
import com.galtaren.jjmfhtc.model.changepassword.ChangePasswordResponse;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassPresenter {

    ChangePasswordInterface changePasswordInterface;
    RetrofitClient retrofitClient;

    public ChangePassPresenter(ChangePasswordInterface changePasswordInterface) {
        this.changePasswordInterface = changePasswordInterface;
        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }
    }
    
    public void changePassword(String oldPass, String newPass){
        changePasswordInterface.OnChangePasswordFetchStart();

        // Both passwords go to changePass unchanged; nothing here checks whether they are empty or
        // equal.
        Call<ChangePasswordResponse> call = retrofitClient.getAPI().changePass(oldPass, newPass);
        call.enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                if (response.code() == 200) {
                    changePasswordInterface.OnChangePasswordSuccess(response.body());

                }else {
                    // Unlike the plant and survey presenters, this presenter gives a 401 no
                    // separate message.
                    changePasswordInterface.OnChangePasswordError("Something Went Wrong");

                }
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                changePasswordInterface.OnChangePasswordFailure(t);
            }
        });

    }
    
    
}
