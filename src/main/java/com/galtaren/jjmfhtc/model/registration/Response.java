/*
 * Carries one value, read by Gson from the JSON key "token"; a reply without that key leaves it
 * null.
 */
package com.galtaren.jjmfhtc.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The token part of the registration reply.
 */
public class Response {

    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
