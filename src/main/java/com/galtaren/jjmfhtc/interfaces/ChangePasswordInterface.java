/*
 * Callbacks for a password change: a start notice, success with its response, an error string or a
 * Throwable failure.
 */
package com.galtaren.jjmfhtc.interfaces;

import com.galtaren.jjmfhtc.model.changepassword.ChangePasswordResponse;

public interface ChangePasswordInterface {

    void OnChangePasswordFetchStart();

    void OnChangePasswordSuccess(ChangePasswordResponse response);

    void OnChangePasswordError(String errmsg);

    void OnChangePasswordFailure(Throwable t);
}
