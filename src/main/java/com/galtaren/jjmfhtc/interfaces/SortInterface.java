/*
 * Callbacks for a sort fetch: start, success with its response, error string or Throwable.
 */
package com.galtaren.jjmfhtc.interfaces;

import com.galtaren.jjmfhtc.model.sort.SortResponse;

public interface SortInterface {

    void OnSortFetchStart();

    void OnSortSuccess(SortResponse response);

    void OnSortError(String errmsg);

    void OnSortFailure(Throwable t);

}
