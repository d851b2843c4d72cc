/*
 * Callbacks for a status fetch: start notice, success with its response, error string or
 * Throwable.
 */
package com.galtaren.jjmfhtc.interfaces;

import com.galtaren.jjmfhtc.model.status.StatusResponse;

public interface StatusInterface {

    void OnStatusFetchStart();

    void OnStatusSuccess(StatusResponse response);

    void OnStatusError(String errmsg);

    void OnStatusFailure(Throwable t);

}
