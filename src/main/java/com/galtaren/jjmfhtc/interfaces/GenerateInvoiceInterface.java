/*
 * Callbacks for generating an invoice: start notice, success with its response, error string or
 * Throwable failure.
 */
package com.galtaren.jjmfhtc.interfaces;

import com.galtaren.jjmfhtc.model.generateinvoice.GenerateInvoiceResponse;

public interface GenerateInvoiceInterface {

    void OnGenerateFetchStart();

    void OnGenerateSuccess(GenerateInvoiceResponse response);

    void OnGenerateError(String errmsg);

    void OnGenerateFailure(Throwable t);

}
