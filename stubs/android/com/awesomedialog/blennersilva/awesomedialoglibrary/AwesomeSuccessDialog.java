/* Stand-in for the AwesomeDialog library (not served here): a yes/no dialog. */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public class AwesomeSuccessDialog extends AwesomeDialogBuilder<AwesomeSuccessDialog> {

    public AwesomeSuccessDialog(Context context) {
        super(context);
    }

    public AwesomeSuccessDialog setPositiveButtonText(String text) {
        positiveText = text;
        return this;
    }

    public AwesomeSuccessDialog setNegativeButtonText(String text) {
        negativeText = text;
        return this;
    }

    public AwesomeSuccessDialog setPositiveButtonbackgroundColor(int color) {
        positiveColor = color;
        return this;
    }

    public AwesomeSuccessDialog setNegativeButtonbackgroundColor(int color) {
        negativeColor = color;
        return this;
    }

    public AwesomeSuccessDialog setPositiveButtonTextColor(int color) {
        positiveTextColor = color;
        return this;
    }

    public AwesomeSuccessDialog setNegativeButtonTextColor(int color) {
        negativeTextColor = color;
        return this;
    }

    public AwesomeSuccessDialog setPositiveButtonClick(Closure click) {
        positiveClick = click;
        return this;
    }

    public AwesomeSuccessDialog setNegativeButtonClick(Closure click) {
        negativeClick = click;
        return this;
    }
}
