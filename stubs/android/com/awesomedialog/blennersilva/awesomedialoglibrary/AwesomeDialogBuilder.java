/*
 * Stand-in for the AwesomeDialog library (not served here): the shared builder of its warning,
 * error and success dialogs, showing a plain AlertDialog with the title, message, icon and buttons.
 */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public abstract class AwesomeDialogBuilder<T extends AwesomeDialogBuilder<T>> {
    final Context context;
    final AlertDialog.Builder builder;
    int circleColor, icon;
    String positiveText, negativeText;
    int positiveColor, negativeColor, positiveTextColor, negativeTextColor;
    Closure positiveClick, negativeClick;

    AwesomeDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    @SuppressWarnings("unchecked")
    T self() {
        return (T) this;
    }

    public T setTitle(int title) {
        builder.setTitle(title);
        return self();
    }

    public T setTitle(CharSequence title) {
        builder.setTitle(title);
        return self();
    }

    public T setMessage(CharSequence message) {
        builder.setMessage(message);
        return self();
    }

    public T setColoredCircle(int color) {
        circleColor = color;
        return self();
    }

    /**
     * The icon colour is ignored in this stub, whereas the library tints the dialog icon with it.
     */
    public T setDialogIconAndColor(int icon, int iconColor) {
        this.icon = icon;
        return self();
    }

    public T setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return self();
    }

    public AlertDialog show() {
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, listener(positiveClick));
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, listener(negativeClick));
        }
        if (icon != 0) {
            // The icon sits in a circle of the given colour, as the library draws it.
            Drawable drawable = context.getResources().getDrawable(icon).mutate();
            if (circleColor != 0) {
                drawable.setColorFilter(context.getResources().getColor(circleColor), PorterDuff.Mode.DST_OVER);
            }
            builder.setIcon(drawable);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        paint(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveColor, positiveTextColor);
        paint(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeColor, negativeTextColor);
        return dialog;
    }

    private DialogInterface.OnClickListener listener(final Closure closure) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (closure != null) {
                    closure.exec();
                }
            }
        };
    }

    private void paint(Button button, int background, int text) {
        if (button == null) {
            return;
        }
        if (background != 0) {
            button.setBackground(new ColorDrawable(context.getResources().getColor(background)));
        }
        if (text != 0) {
            button.setTextColor(context.getResources().getColor(text));
        }
    }
}
