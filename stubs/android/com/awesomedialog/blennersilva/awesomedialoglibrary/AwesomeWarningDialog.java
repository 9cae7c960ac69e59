/* Stand-in for the AwesomeDialog library (not served here): a one-button warning dialog. */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public class AwesomeWarningDialog extends AwesomeDialogBuilder<AwesomeWarningDialog> {

    public AwesomeWarningDialog(Context context) {
        super(context);
        positiveText = "OK";
    }

    public AwesomeWarningDialog setButtonText(String text) {
        positiveText = text;
        return this;
    }

    public AwesomeWarningDialog setButtonBackgroundColor(int color) {
        positiveColor = color;
        return this;
    }

    public AwesomeWarningDialog setWarningButtonClick(Closure click) {
        positiveClick = click;
        return this;
    }
}
