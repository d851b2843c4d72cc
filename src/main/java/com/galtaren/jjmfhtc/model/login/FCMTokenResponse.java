package com.galtaren.jjmfhtc.model.login;

/**
 * Gson model of the reply to saveFcmToken. The app reads none of its keys, so it declares no
 * fields and Gson skips whatever the server sends.
 */
public class FCMTokenResponse {
}
