package com.galtaren.jjmfhtc.model.generateinvoice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the invoice reply: the invoice lines and total, or, when the selected hospital
 * lacks some sub-tests (an empty invoice), those sub-tests and the hospitals that have them all.
 */
public class GenerateInvoiceResponse {

    @SerializedName("invoice")
    @Expose
    private List<Invoice> invoice;
    @SerializedName("availableHospital")
    @Expose
    private List<AvailableHospital> availableHospital;
    @SerializedName("notPresent")
    @Expose
    private List<NotPresent> notPresent;
    /**
     * Shown as is with setText, so it is text.
     */
    @SerializedName("total")
    @Expose
    private String total;

    public List<Invoice> getInvoice() {
        return invoice;
    }

    public void setInvoice(List<Invoice> invoice) {
        this.invoice = invoice;
    }

    public List<AvailableHospital> getAvailableHospital() {
        return availableHospital;
    }

    public void setAvailableHospital(List<AvailableHospital> availableHospital) {
        this.availableHospital = availableHospital;
    }

    public List<NotPresent> getNotPresent() {
        return notPresent;
    }

    public void setNotPresent(List<NotPresent> notPresent) {
        this.notPresent = notPresent;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
