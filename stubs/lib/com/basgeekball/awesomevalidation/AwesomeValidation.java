/*
 * Stand-in for com.basgeekball.awesomevalidation.AwesomeValidation (library AwesomeValidation),
 * which is not served here. Written from the app's callers (Registration, RegistrationUpdateFrag):
 * rules are added by view id on an Activity, with a regex String or Pattern that the whole text
 * must match, with the id of a field whose text must be equal, or with a custom check for
 * spinners. validate() checks every rule; in the COLORATION style the text of each failing field
 * takes the colour set with setColor, and the other fields get their own colour back.
 */
package com.basgeekball.awesomevalidation;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;

import com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidation;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class AwesomeValidation {

    private final ValidationStyle style;
    private int color;
    private final List<ValidationHolder> validationHolders = new ArrayList<>();
    private final Map<EditText, ColorStateList> originalTextColors = new HashMap<>();

    public AwesomeValidation(ValidationStyle style) {
        this.style = style;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * The whole text of the field viewId (an EditText, or a TextInputLayout holding one) must
     * match regex.
     */
    public void addValidation(Activity activity, int viewId, String regex, int errMsgId) {
        addValidation(activity, viewId, Pattern.compile(regex), errMsgId);
    }

    /**
     * The whole text of the field viewId must match pattern.
     */
    public void addValidation(Activity activity, int viewId, Pattern pattern, int errMsgId) {
        ValidationHolder holder = newEditTextHolder(activity, viewId, errMsgId);
        holder.pattern = pattern;
        validationHolders.add(holder);
    }

    /**
     * The text of the field confirmationViewId must equal the text of the field viewId.
     */
    public void addValidation(Activity activity, int confirmationViewId, int viewId, int errMsgId) {
        ValidationHolder holder = newEditTextHolder(activity, confirmationViewId, errMsgId);
        holder.confirmationOf = editTextOf(activity.findViewById(viewId));
        validationHolders.add(holder);
    }

    /**
     * A custom rule on the view viewId: validate() runs customValidationCallback when
     * customValidation fails and customErrorReset when it passes.
     */
    public void addValidation(Activity activity, int viewId, CustomValidation customValidation,
                              CustomValidationCallback customValidationCallback,
                              CustomErrorReset customErrorReset, int errMsgId) {
        ValidationHolder holder = new ValidationHolder(activity.findViewById(viewId), activity.getString(errMsgId));
        holder.customValidation = customValidation;
        holder.customValidationCallback = customValidationCallback;
        holder.customErrorReset = customErrorReset;
        validationHolders.add(holder);
    }

    /**
     * Checks every rule and marks the failing fields. True when all rules hold.
     */
    public boolean validate() {
        boolean result = true;
        Set<EditText> failed = new HashSet<>();
        for (ValidationHolder holder : validationHolders) {
            boolean valid;
            if (holder.customValidation != null) {
                valid = holder.customValidation.compare(holder);
                if (valid) {
                    holder.customErrorReset.reset(holder);
                } else {
                    holder.customValidationCallback.execute(holder);
                }
            } else {
                String text = holder.editText.getText().toString();
                if (holder.pattern != null) {
                    valid = holder.pattern.matcher(text).matches();
                } else {
                    valid = text.equals(holder.confirmationOf.getText().toString());
                }
                if (!valid) {
                    failed.add(holder.editText);
                }
            }
            result = result && valid;
        }
        if (style == ValidationStyle.COLORATION) {
            for (Map.Entry<EditText, ColorStateList> entry : originalTextColors.entrySet()) {
                if (failed.contains(entry.getKey())) {
                    entry.getKey().setTextColor(color);
                } else {
                    entry.getKey().setTextColor(entry.getValue());
                }
            }
        }
        return result;
    }

    private ValidationHolder newEditTextHolder(Activity activity, int viewId, int errMsgId) {
        View view = activity.findViewById(viewId);
        ValidationHolder holder = new ValidationHolder(view, activity.getString(errMsgId));
        holder.editText = editTextOf(view);
        if (holder.editText != null) {
            originalTextColors.putIfAbsent(holder.editText, holder.editText.getTextColors());
        }
        return holder;
    }

    private static EditText editTextOf(View view) {
        if (view instanceof TextInputLayout) {
            return ((TextInputLayout) view).getEditText();
        }
        return (EditText) view;
    }
}
