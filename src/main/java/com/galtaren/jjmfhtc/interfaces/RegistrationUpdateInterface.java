/*
 * Four callback groups: the department list, the district list, fetching existing registration
 * data and saving updated registration data. Each has a start notice, a success with its response,
 * an error message string and a Throwable failure.
 */
package com.galtaren.jjmfhtc.interfaces;

import com.galtaren.jjmfhtc.model.dept.DeptResponse;
import com.galtaren.jjmfhtc.model.dist.DistResponse;
import com.galtaren.jjmfhtc.model.registration.UserRegistrationResponse;
import com.galtaren.jjmfhtc.model.registrationUpdate.RegistrationDataFetchResponse;

public interface RegistrationUpdateInterface {

    void OnDepartmentFetchStart();

    void OnDepartmentFetchSuccess(DeptResponse response);

    void OnDepartmentFetchError(String errmsg);

    void OnDepartmentFetchFailure(Throwable t);

    void OnDistrictFetchStart();

    void OnDistrictFetchSuccess(DistResponse response);

    void OnDistrictFetchError(String errmsg);

    void OnDistrictFetchFailure(Throwable t);

    /**
     * The fetch success carries the stored registration data, which is read before a save is made.
     */
    void OnRegistrationDataFetchStart();

    void OnRegistrationDataFetchSuccess(RegistrationDataFetchResponse response);

    void OnRegistrationDataFetchError(String errmsg);

    void OnRegistrationDataFetchFailure(Throwable t);

    void OnRegistrationDataSaveStart();

    /**
     * The save success reuses the same registration response type as a new registration.
     */
    void OnRegistrationDataSaveSuccess(UserRegistrationResponse response);

    void OnRegistrationDataSaveError(String errmsg);

    void OnRegistrationDataSaveFailure(Throwable t);
}
