/*
 * Two callback groups, one for logging in and one for saving the FCM token. Each has a start
 * notice, success with its own response type, an error message and a Throwable failure.
 */
package com.galtaren.jjmfhtc.interfaces;

import com.galtaren.jjmfhtc.model.login.FCMTokenResponse;
import com.galtaren.jjmfhtc.model.login.UserLoginResponse;

public interface LoginInterface {

    void OnLoginFetchStart();

    void OnLoginSuccess(UserLoginResponse response);

    void OnLoginError(String errmsg);

    void OnLoginFailure(Throwable t);

    void OnFCMTokenSaveStart();

    void OnFCMTokenSaveSuccess(FCMTokenResponse response);

    void OnFCMTokenSaveError(String errMsg);

    void OnFCMTokenSaveFailure(Throwable t);
}
