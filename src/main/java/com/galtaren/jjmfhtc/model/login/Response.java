/*
 * Holds the two values read from the nested response object of the login reply.
 */
package com.galtaren.jjmfhtc.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's token and phone from the login reply.
 */
public class Response {

    /**
     * Both fields are plain Strings that stay null when their keys are absent, and nothing here
     * checks their format.
     */
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("phone")
    @Expose
    private String phone;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
