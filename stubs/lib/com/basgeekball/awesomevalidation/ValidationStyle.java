/*
 * Stand-in for com.basgeekball.awesomevalidation.ValidationStyle (library AwesomeValidation),
 * which is not served here. Written from the app's callers, which only use COLORATION.
 */
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    COLORATION
}
