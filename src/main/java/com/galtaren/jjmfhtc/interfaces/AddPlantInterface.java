/*
 * Two callback groups, one for checking plantation status and one for adding a plant. Each has a
 * start notice, a success carrying its own response, an error with a message string and a failure
 * with a Throwable.
 */
package com.galtaren.jjmfhtc.interfaces;

import com.galtaren.jjmfhtc.model.addplant.AddPlantResponse;
import com.galtaren.jjmfhtc.model.addplant.CheckPlantationResponse;

public interface AddPlantInterface {

    void OnCheckPlantationFetchStart();

    void OnCheckPlantationStatusSuccess(CheckPlantationResponse response);

    void OnCheckPlantationError(String errmsg);

    void OnCheckPlantationFailure(Throwable t);

    void OnAddPlantFetchStart();

    void OnAddPlantSuccess(AddPlantResponse response);

    void OnAddPlantError(String errmsg);

    void OnAddPlantFailure(Throwable t);
}
