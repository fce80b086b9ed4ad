/*
 * Builds the app's dialogs on AppCompat's AlertDialog. The message dialog takes its icon from a
 * DialogType and is shown straight away; the loading dialog holds a ProgressBar and is returned
 * without being shown. Both return the dialog so the caller can dismiss it.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds the app's message and loading dialogs.
 */
public class CustomDialog {

    /**
     * The kind of message, shown by the dialog's icon.
     */
    public enum DialogType {
        SUCCESS(android.R.drawable.ic_dialog_info),
        ERROR(android.R.drawable.ic_dialog_alert);

        /**
         * A drawable resource from the platform, passed to setIcon.
         */
        private final int icon;

        DialogType(int icon) {
            this.icon = icon;
        }
    }

    /**
     * Shows a dialog with up to three buttons; a button whose text is null is left out.
     */
    public static AlertDialog showCustomDialog(Context context, DialogType type, String title,
            String message, String positiveText, DialogInterface.OnClickListener positiveListener,
            String negativeText, DialogInterface.OnClickListener negativeListener,
            String neutralText, DialogInterface.OnClickListener neutralListener, boolean cancelable) {
        // type must not be null, because its icon is read before anything else.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIcon(type.icon)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        // A null text drops the button even when a listener is given. A non-null text with a null
        // listener still shows a button, and pressing it only closes the dialog.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (neutralText != null) {
            builder.setNeutralButton(neutralText, neutralListener);
        }
        // show() creates the dialog and displays it in one step, so the returned dialog is already
        // on screen.
        return builder.show();
    }

    /**
     * A spinner under the title that the user can't dismiss; the caller shows and dismisses it.
     */
    public static AlertDialog createLoadingDialog(Context context, String title) {
        // Built with create() instead of show(), so nothing appears until the caller calls show.
        // Because it can't be cancelled, it stays until the caller dismisses it.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(new ProgressBar(context))
                .setCancelable(false)
                .create();
    }
}
