package com.galtaren.jjmfhtc.model.currentjob;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a booking's details.
 */
public class CurrentJobResponse {

    /**
     * "Accepted" while the invoice can still be made.
     */
    @SerializedName("job_status")
    @Expose
    private String jobStatus;
    @SerializedName("job")
    @Expose
    private Job job;
    /**
     * Cash to collect; null when no amount is known.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * The customer's phone number, without country code.
     */
    @SerializedName("user_number")
    @Expose
    private String user_number;

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUser_number() {
        return user_number;
    }

    public void setUser_number(String user_number) {
        this.user_number = user_number;
    }
}
