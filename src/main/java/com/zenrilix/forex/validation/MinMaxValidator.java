package com.zenrilix.forex.validation;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;
import com.zenrilix.forex.R;
import com.zenrilix.forex.utils.Utils;

/**
 * Accepts a number from min to max, both included. With an empty error message the message
 * "Please enter an amount between min and max" is used.
 */
public class MinMaxValidator extends Validator {

    private final double min;
    private final double max;

    public MinMaxValidator(double min, double max, Context context, String errorMessage) {
        super(TextUtils.isEmpty(errorMessage)
                ? context.getString(R.string.please_enter_amount_between, Utils.formatDoubleToStr(min), Utils.formatDoubleToStr(max))
                : errorMessage);
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean isValid(EditText et) {
        try {
            double value = Double.parseDouble(et.getText().toString());
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
