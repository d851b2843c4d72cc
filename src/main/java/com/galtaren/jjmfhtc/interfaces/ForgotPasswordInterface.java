/*
 * Callbacks for a forgotten-password request: a start notice, success with its response, an error
 * string or a Throwable failure.
 */
package com.galtaren.jjmfhtc.interfaces;

import com.galtaren.jjmfhtc.model.forgotpassword.ForgotPasswordResponse;

public interface ForgotPasswordInterface {

    void OnForgotPasswordFetchStart();

    void OnForgotPasswordSuccess(ForgotPasswordResponse response);

    void OnForgotPasswordError(String errmsg);

    void OnForgotPasswordFailure(Throwable t);

}
