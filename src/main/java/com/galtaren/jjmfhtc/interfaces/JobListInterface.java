/*
 * Callbacks for fetching a job list: start, success with its response, error string or Throwable.
 */
package com.galtaren.jjmfhtc.interfaces;

import com.galtaren.jjmfhtc.model.joblist.JobListResponse;

public interface JobListInterface {

    void OnListFetchStart();

    void OnListSuccess(JobListResponse response);

    void OnListError(String errmsg);

    void OnListFailure(Throwable t);

}
