package com.galtaren.jjmfhtc.model.profile;

/**
 * Gson model of the reply to getProfile. The app reads none of its keys, so it declares no
 * fields and Gson skips whatever the server sends.
 */
public class ProfileResponse {
}
