package com.galtaren.jjmfhtc.model.updatelocation;

/**
 * Gson model of the reply to updateLocation. The app reads none of its keys, so it declares no
 * fields and Gson skips whatever the server sends.
 */
public class UpdateLocation {
}
