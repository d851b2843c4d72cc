/*
 * Callbacks for fetching a profile: start, success with its response, error message or Throwable
 * failure.
 */
package com.galtaren.jjmfhtc.interfaces;

import com.galtaren.jjmfhtc.model.profile.ProfileResponse;

public interface GetProfileInterface {

    void OnProfileFetchStart();

    void OnProfileSuccess(ProfileResponse response);

    void OnProfileError(String errmsg);

    void OnProfileFailure(Throwable t);

}
