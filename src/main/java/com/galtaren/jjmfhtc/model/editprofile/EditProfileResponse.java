package com.galtaren.jjmfhtc.model.editprofile;

/**
 * Gson model of the reply to editProfile. The app reads none of its keys, so it declares no
 * fields and Gson skips whatever the server sends.
 */
public class EditProfileResponse {
}
