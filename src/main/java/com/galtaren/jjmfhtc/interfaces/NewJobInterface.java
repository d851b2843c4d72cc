/*
 * Callbacks for fetching new jobs: start, success with its response, error string or Throwable
 * failure.
 */
package com.galtaren.jjmfhtc.interfaces;

import com.galtaren.jjmfhtc.model.newjob.NewJobResponse;

public interface NewJobInterface {

    void OnNewJobFetchStart();

    void OnNewJobSuccess(NewJobResponse response);

    void OnNewJobError(String errmsg);

    void OnNewJobFailure(Throwable t);

}
