package com.galtaren.jjmfhtc.interfaces;

public interface OnReasonListener {

    /**
     * Passes both the reason id and its display text.
     */
    void OnClick(String reasonId, String reason);

}
