package com.galtaren.jjmfhtc.utils;

import android.content.Context;
import android.widget.Toast;

public class utils {

    /**
     * Shows message as a short toast. A null message is shown as the text "null".
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
    }
}
