package com.galtaren.jjmfhtc.model.plantlist;

/**
 * Gson model of the reply to listPlant. The app reads none of its keys, so it declares no
 * fields and Gson skips whatever the server sends.
 */
public class PlantListResponse {
}
