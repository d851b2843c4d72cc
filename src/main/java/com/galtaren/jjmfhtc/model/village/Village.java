package com.galtaren.jjmfhtc.model.village;

/**
 * Gson model of a village in User.villagesMapped. The app reads none of its keys, so it
 * declares no fields and Gson skips whatever the server sends.
 */
public class Village {
}
