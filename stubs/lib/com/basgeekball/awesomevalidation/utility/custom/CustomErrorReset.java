/*
 * Stand-in for com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset (library
 * AwesomeValidation), which is not served here. Written from the app's callers.
 */
package com.basgeekball.awesomevalidation.utility.custom;

import com.basgeekball.awesomevalidation.ValidationHolder;

/**
 * Run by AwesomeValidation.validate() when the CustomValidation of the same rule passes, to clear
 * what CustomValidationCallback marked.
 */
public interface CustomErrorReset {
    void reset(ValidationHolder validationHolder);
}
