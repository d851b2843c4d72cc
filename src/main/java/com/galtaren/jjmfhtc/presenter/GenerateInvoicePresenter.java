/*
 * Asks the server to generate an invoice from a GenerateInvoiceModel and reports back to a
 * GenerateInvoiceInterface listener. The start is signalled before the call is queued. The
 * listener then gets success with the parsed GenerateInvoiceResponse on status 200, a fixed error
 * message on any other status, or the Throwable on failure.
 */
package com.galtaren.jjmfhtc.presenter;

import android.util.Log;

import com.galtaren.jjmfhtc.interfaces.GenerateInvoiceInterface;
import com.galtaren.jjmfhtc.model.generateinvoice.GenerateInvoiceResponse;
import com.galtaren.jjmfhtc.model.generateinvoicemodel.GenerateInvoiceModel;
import com.galtaren.jjmfhtc.web.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;

public class GenerateInvoicePresenter {

    GenerateInvoiceInterface generateInvoiceInterface;
    RetrofitClient retrofitClient;

    public GenerateInvoicePresenter(GenerateInvoiceInterface generateInvoiceInterface) {
        this.generateInvoiceInterface = generateInvoiceInterface;
        if (retrofitClient == null) {
            retrofitClient = new RetrofitClient();
        }
    }

    public void generateInvoice(@Body GenerateInvoiceModel model){
        generateInvoiceInterface.OnGenerateFetchStart();

        // The model is handed to generateInvoice as it is; nothing here checks its contents.
        Call<GenerateInvoiceResponse> call = retrofitClient.getAPI().generateInvoice(model);
        call.enqueue(new Callback<GenerateInvoiceResponse>() {
            @Override
            public void onResponse(Call<GenerateInvoiceResponse> call, Response<GenerateInvoiceResponse> response) {
                if (response.code() == 200) {
                    Log.e("asgdhgas","jahjashj");
                    generateInvoiceInterface.OnGenerateSuccess(response.body());

                }else {
                    // Every non-200 status, 401 included, collapses into this one message, so the
                    // listener cannot tell them apart.
                    generateInvoiceInterface.OnGenerateError("Something Went Wrong");

                }
            }

            @Override
            public void onFailure(Call<GenerateInvoiceResponse> call, Throwable t) {
                generateInvoiceInterface.OnGenerateFailure(t);
            }
        });

    }
}
