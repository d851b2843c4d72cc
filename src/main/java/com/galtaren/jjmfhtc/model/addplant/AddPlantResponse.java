package com.galtaren.jjmfhtc.model.addplant;

/**
 * Gson model of the reply to addPlant. The app reads none of its keys, so it declares no
 * fields and Gson skips whatever the server sends.
 */
public class AddPlantResponse {
}
