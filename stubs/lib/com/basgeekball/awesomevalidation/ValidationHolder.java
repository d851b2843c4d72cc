/*
 * Stand-in for com.basgeekball.awesomevalidation.ValidationHolder (library AwesomeValidation),
 * which is not served here. Written from the app's callers, which read getView() and getErrMsg()
 * in their custom rules.
 */
package com.basgeekball.awesomevalidation;

import android.view.View;
import android.widget.EditText;

import com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidation;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback;

import java.util.regex.Pattern;

/**
 * One rule added to AwesomeValidation: the view it is about, its error message, and either a
 * pattern, a field to be equal to, or a custom check with its callback and reset.
 */
public class ValidationHolder {

    private final View view;
    private final String errMsg;
    EditText editText;
    Pattern pattern;
    EditText confirmationOf;
    CustomValidation customValidation;
    CustomValidationCallback customValidationCallback;
    CustomErrorReset customErrorReset;

    ValidationHolder(View view, String errMsg) {
        this.view = view;
        this.errMsg = errMsg;
    }

    public View getView() {
        return view;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
