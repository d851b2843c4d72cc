package com.galtaren.jjmfhtc.interfaces;

public interface SelectListener {
    /**
     * The sub-test's id and name come with the type "subTestCheck" or "subTestUncheck".
     */
    void onSelectListener(
            int id,
            String subTest,
            String type
    );
}
