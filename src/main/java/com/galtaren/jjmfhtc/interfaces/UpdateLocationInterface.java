/*
 * Callbacks for a location update: start notice, success carrying an UpdateLocation object, error
 * string or Throwable failure.
 */
package com.galtaren.jjmfhtc.interfaces;

import com.galtaren.jjmfhtc.model.updatelocation.UpdateLocation;

public interface UpdateLocationInterface {

    void OnUpdateLocationFetchStart();

    void OnUpdateLocationSuccess(UpdateLocation response);

    void OnUpdateLocationError(String errmsg);

    void OnUpdateLocationFailure(Throwable t);

}
