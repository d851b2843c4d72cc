/*
 * Stand-in for com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback (library
 * AwesomeValidation), which is not served here. Written from the app's callers.
 */
package com.basgeekball.awesomevalidation.utility.custom;

import com.basgeekball.awesomevalidation.ValidationHolder;

/**
 * Run by AwesomeValidation.validate() when the CustomValidation of the same rule fails.
 */
public interface CustomValidationCallback {
    void execute(ValidationHolder validationHolder);
}
