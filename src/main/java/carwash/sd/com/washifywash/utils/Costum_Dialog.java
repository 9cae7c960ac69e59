/*
 * Shows modal message dialogs from a stored Context using the AwesomeDialog library. Each call
 * builds and shows a new dialog immediately, so calling twice in a row stacks two dialogs.
 * Warnings go through warningDialog_custom, errors use the error style, and the missing-input
 * notice reuses the error dialog class with purple colours and an info icon.
 */
package carwash.sd.com.washifywash.utils;

import android.content.Context;

import carwash.sd.com.washifywash.R;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeWarningDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/**
 * The app's message dialogs, one OK button each that only dismisses: warnings, errors, and a
 * "missing" notice for something the user still has to supply.
 */
public class Costum_Dialog {
    /**
     * The context is used both to build each dialog and to look up the button label string, so it
     * must stay valid for as long as dialogs are shown.
     */
    Context context;

    public Costum_Dialog(Context context) {
        this.context = context;
    }

    /**
     * This delegates to warningDialog_custom, supplying the localized OK label from
     * R.string.dialog_ok_button as the button text.
     */
    public void warningDialog(String Title, String Data) {
        warningDialog_custom(Title, Data, context.getString(R.string.dialog_ok_button));
    }

    /**
     * Title, message and button text are passed through unchanged. setCancelable(true) also lets
     * the user close the dialog without pressing the button.
     */
    public void warningDialog_custom(String Title, String Data, String ButtonText) {
        new AwesomeWarningDialog(context)
                .setTitle(Title)
                .setMessage(Data)
                .setColoredCircle(R.color.dialogWarningBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_warning, R.color.white)
                .setCancelable(true)
                .setButtonText(ButtonText)
                .setButtonBackgroundColor(R.color.dialogWarningBackgroundColor)
                .setWarningButtonClick(new Closure() {
                    // The click callback is empty, so pressing the button runs no app code;
                    // closing the dialog is left to the library.
                    @Override
                    public void exec() {
                    }
                })
                .show();
    }

    /**
     * Same layout as the warning, but with the error colour, the error icon and a fixed OK label
     * taken from the string resources.
     */
    public void errorDialog(String Title, String Data) {
        new AwesomeErrorDialog(context)
                .setTitle(Title)
                .setMessage(Data)
                .setColoredCircle(R.color.dialogErrorBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_error, R.color.white)
                .setCancelable(true)
                .setButtonText(context.getString(R.string.dialog_ok_button))
                .setButtonBackgroundColor(R.color.dialogErrorBackgroundColor)
                .setErrorButtonClick(new Closure() {
                    // The empty callback means that an error acknowledgment triggers nothing, such
                    // as a retry or navigation.
                    @Override
                    public void exec() {
                    }
                })
                .show();
    }

    /**
     * This builds an AwesomeErrorDialog but recolours it with dialog_purple and the info icon, so
     * it looks different from errorDialog while behaving the same way.
     */
    public void missingDialog(String Title, String Data) {
        new AwesomeErrorDialog(context)
                .setTitle(Title)
                .setMessage(Data)
                .setColoredCircle(R.color.dialog_purple)
                .setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white)
                .setCancelable(true)
                .setButtonText(context.getString(R.string.dialog_ok_button))
                .setButtonBackgroundColor(R.color.dialog_purple)
                .setErrorButtonClick(new Closure() {
                    // As in the other dialogs, the button does nothing beyond closing the dialog.
                    @Override
                    public void exec() {
                    }
                })
                .show();
    }
}
