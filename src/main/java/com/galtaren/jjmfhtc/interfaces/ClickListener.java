package com.galtaren.jjmfhtc.interfaces;

public interface ClickListener {
    /**
     * All three values are passed as strings, including the beneficiary total.
     */
    void onSelectListener(
            String village_id,
            String village_name,
            String total_beneficiary
    );
}
