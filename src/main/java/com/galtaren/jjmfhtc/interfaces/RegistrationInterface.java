/*
 * Three callback groups: the department list, the district list and the registration submission.
 * Each has a start notice, a success with its own response type, an error with a message string
 * and a failure with a Throwable.
 */
package com.galtaren.jjmfhtc.interfaces;

import com.galtaren.jjmfhtc.model.dept.DeptResponse;
import com.galtaren.jjmfhtc.model.dist.DistResponse;
import com.galtaren.jjmfhtc.model.registration.UserRegistrationResponse;

public interface RegistrationInterface {

    void OnDepartmentFetchStart();

    void OnDepartmentFetchSuccess(DeptResponse response);

    void OnDepartmentFetchError(String errmsg);

    void OnDepartmentFetchFailure(Throwable t);

    void OnDistrictFetchStart();

    void OnDistrictFetchSuccess(DistResponse response);

    void OnDistrictFetchError(String errmsg);

    void OnDistrictFetchFailure(Throwable t);

    void OnRegistrationFetchStart();

    /**
     * Only this group's success carries a registration response. The department and district
     * successes carry their list responses.
     */
    void OnRegistrationSuccess(UserRegistrationResponse response);

    void OnRegistrationError(String errmsg);

    void OnRegistrationFailure(Throwable t);
}
