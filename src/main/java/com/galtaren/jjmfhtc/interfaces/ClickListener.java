package com.galtaren.jjmfhtc.interfaces;

public interface ClickListener {
    /**
     * The row's id, what was done to it ("accept", "decline", "clicked", "hospital") and an extra
     * value (a prescription picture, or empty), all passed as strings.
     */
    void onSelectListener(
            String id,
            String action,
            String extra
    );
}
