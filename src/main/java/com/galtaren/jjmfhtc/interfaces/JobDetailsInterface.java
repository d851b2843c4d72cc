/*
 * Callbacks for fetching job details: start, success carrying a current-job response, error string
 * or Throwable failure.
 */
package com.galtaren.jjmfhtc.interfaces;

import com.galtaren.jjmfhtc.model.currentjob.CurrentJobResponse;

public interface JobDetailsInterface {

    void OnDetailsFetchStart();

    void OnDetailsSuccess(CurrentJobResponse response);

    void OnDetailsError(String errmsg);

    void OnDetailsFailure(Throwable t);

}
