/*
 * A single callback that asks the implementer to retry loading a page.
 */
package com.galtaren.jjmfhtc.interfaces;

public interface PaginationAdapterCallback {

    void retryPageLoad();
}
