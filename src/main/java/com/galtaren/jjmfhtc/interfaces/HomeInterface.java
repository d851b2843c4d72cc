/*
 * Callbacks for the home fetch: start, success with its response, error string or Throwable.
 */
package com.galtaren.jjmfhtc.interfaces;

import com.galtaren.jjmfhtc.model.home.HomeResponse;

public interface HomeInterface {

    void OnHomeFetchStart();

    void OnHomeSuccess(HomeResponse homeResponse);

    void OnHomeError(String errmsg);

    void OnHomeFailure(Throwable t);

}
