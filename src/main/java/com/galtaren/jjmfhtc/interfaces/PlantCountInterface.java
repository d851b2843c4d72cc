/*
 * Callbacks for a plant count fetch: start notice, success with its response, error string or
 * Throwable failure.
 */
package com.galtaren.jjmfhtc.interfaces;

import com.galtaren.jjmfhtc.model.plantcount.PlantCountResponse;

public interface PlantCountInterface {

    void OnPlantCountStart();

    void OnPlantCountSuccess(PlantCountResponse response);

    void OnPlantCountError(String errmsg);

    void OnPlantCountFailure(Throwable t);

}
