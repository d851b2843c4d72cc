/*
 * Carries the dashboard's nested user object and nine booking counts, each read from the JSON key
 * named in its SerializedName. The counts form a grid of three periods (today, yesterday and
 * overall) by three measures (total, complete and cancel). Each count is a String, so it can go
 * straight into text, and any count the server omits stays null. The getters and setters only read
 * and write the fields and do no arithmetic between them.
 */
package com.galtaren.jjmfhtc.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the dashboard reply.
 */
public class HomeResponse {

    /**
     * A nested User object that is null when the user key is absent, so check it before calling
     * its getters.
     */
    @SerializedName("user")
    @Expose
    private User user;
    /**
     * The user's booking counts for the home screen's job cards, passed on as text to
     * JobSubDetails: total, complete and cancelled, for today, yesterday and overall.
     */
    @SerializedName("todayTotal")
    @Expose
    private String todayTotal;
    /**
     * The counts arrive as Strings, so comparing or adding them needs parsing first; for example,
     * Integer.parseInt("3") gives 3, while a null count makes parseInt throw.
     */
    @SerializedName("todayComplete")
    @Expose
    private String todayComplete;
    @SerializedName("todayCancel")
    @Expose
    private String todayCancel;
    @SerializedName("yesterdayTotal")
    @Expose
    private String yesterdayTotal;
    @SerializedName("yesterdayComplete")
    @Expose
    private String yesterdayComplete;
    @SerializedName("yesterdayCancel")
    @Expose
    private String yesterdayCancel;
    /**
     * The overall counts follow the same total, complete and cancel pattern as today and
     * yesterday, under the overall prefix.
     */
    @SerializedName("overallTotal")
    @Expose
    private String overallTotal;
    @SerializedName("overallComplete")
    @Expose
    private String overallComplete;
    @SerializedName("overallCancel")
    @Expose
    private String overallCancel;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getTodayTotal() {
        return todayTotal;
    }

    public void setTodayTotal(String todayTotal) {
        this.todayTotal = todayTotal;
    }

    public String getTodayComplete() {
        return todayComplete;
    }

    public void setTodayComplete(String todayComplete) {
        this.todayComplete = todayComplete;
    }

    public String getTodayCancel() {
        return todayCancel;
    }

    public void setTodayCancel(String todayCancel) {
        this.todayCancel = todayCancel;
    }

    public String getYesterdayTotal() {
        return yesterdayTotal;
    }

    public void setYesterdayTotal(String yesterdayTotal) {
        this.yesterdayTotal = yesterdayTotal;
    }

    public String getYesterdayComplete() {
        return yesterdayComplete;
    }

    public void setYesterdayComplete(String yesterdayComplete) {
        this.yesterdayComplete = yesterdayComplete;
    }

    public String getYesterdayCancel() {
        return yesterdayCancel;
    }

    public void setYesterdayCancel(String yesterdayCancel) {
        this.yesterdayCancel = yesterdayCancel;
    }

    public String getOverallTotal() {
        return overallTotal;
    }

    public void setOverallTotal(String overallTotal) {
        this.overallTotal = overallTotal;
    }

    public String getOverallComplete() {
        return overallComplete;
    }

    public void setOverallComplete(String overallComplete) {
        this.overallComplete = overallComplete;
    }

    public String getOverallCancel() {
        return overallCancel;
    }

    public void setOverallCancel(String overallCancel) {
        this.overallCancel = overallCancel;
    }
}
