package com.galtaren.jjmfhtc.model.changepassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The shared reply of change password, accept/decline job, cash collected, share invoice, raise
 * ticket and profile picture: a success flag and a message to show.
 */
public class ChangePasswordResponse {

    /**
     * Boolean rather than boolean; callers unbox it, so an absent flag throws.
     */
    @SerializedName("response")
    @Expose
    private Boolean response;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getResponse() {
        return response;
    }

    public void setResponse(Boolean response) {
        this.response = response;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
