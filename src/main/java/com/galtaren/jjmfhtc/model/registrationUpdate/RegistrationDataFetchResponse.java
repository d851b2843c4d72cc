package com.galtaren.jjmfhtc.model.registrationUpdate;

import com.galtaren.jjmfhtc.model.home.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the user's stored registration data; the app shows its name and mobile number.
 */
public class RegistrationDataFetchResponse {

    @SerializedName("myUser")
    @Expose
    private User myUser;

    public User getMyUser() {
        return myUser;
    }

    public void setMyUser(User myUser) {
        this.myUser = myUser;
    }
}
