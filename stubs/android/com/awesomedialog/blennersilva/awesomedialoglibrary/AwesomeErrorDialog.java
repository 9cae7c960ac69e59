/* Stand-in for the AwesomeDialog library (not served here): a one-button error dialog. */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public class AwesomeErrorDialog extends AwesomeDialogBuilder<AwesomeErrorDialog> {

    public AwesomeErrorDialog(Context context) {
        super(context);
        positiveText = "OK";
    }

    public AwesomeErrorDialog setButtonText(String text) {
        positiveText = text;
        return this;
    }

    public AwesomeErrorDialog setButtonBackgroundColor(int color) {
        positiveColor = color;
        return this;
    }

    public AwesomeErrorDialog setErrorButtonClick(Closure click) {
        positiveClick = click;
        return this;
    }
}
