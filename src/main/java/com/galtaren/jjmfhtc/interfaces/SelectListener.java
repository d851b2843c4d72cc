package com.galtaren.jjmfhtc.interfaces;

public interface SelectListener {
    /**
     * The clicked position comes alongside the two string ids.
     */
    void onSelectListener(
            int clickedPosition,
            String source_id,
            String action_id
    );
}
