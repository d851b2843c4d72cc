package com.galtaren.jjmfhtc.interfaces;

public interface OnReasonListener {

    /**
     * Passes "checked" or "unchecked" and the reason's display text.
     */
    void OnClick(String type, String reason);

}
