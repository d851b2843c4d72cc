/*
 * Stand-in for com.basgeekball.awesomevalidation.utility.custom.CustomValidation (library
 * AwesomeValidation), which is not served here. Written from the app's callers.
 */
package com.basgeekball.awesomevalidation.utility.custom;

import com.basgeekball.awesomevalidation.ValidationHolder;

/**
 * A rule of the app's own: compare answers whether the holder's view passes.
 */
public interface CustomValidation {
    boolean compare(ValidationHolder validationHolder);
}
