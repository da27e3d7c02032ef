/*
 * Used in three steps. init stores the texts, the icon and the activity the dialog is built on,
 * setOnDialogListener stores the callback, and show builds and displays an AlertDialog. Both
 * buttons go through the same onDialogOK call, passing the message and a button code, so the
 * listener tells them apart by that code. init must run before show, because show builds on the
 * stored activity.
 */
package alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import dialogs.OnDialogListener;

/**
 * A message with an OK and an Email button; the listener, read when a button is pressed, gets
 * BUTTON_OK or BUTTON_EMAIL.
 */
public class EmailDialog {
    /**
     * Button codes passed as the second argument of onDialogOK.
     */
    public static final int BUTTON_OK = 0;
    public static final int BUTTON_EMAIL = 1;
    Context context;
    Activity activity;
    String title, message, okText, emailText;
    int iconRes;
    /**
     * Read only when a button is pressed, so it may be set after show as long as that happens
     * before a press.
     */
    OnDialogListener listener;

    public void init(Context context, Activity activity, String title, String message, String okText, String emailText, int iconRes) {
        this.context = context;
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.okText = okText;
        this.emailText = emailText;
        this.iconRes = iconRes;
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Not cancelable, so back or a tap outside cannot close it; it closes only through one of
        // the two buttons, each of which reaches the listener.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setIcon(iconRes)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    // whichButton is not used; the constant passed to the listener is what
                    // identifies the button.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        listener.onDialogOK(message, BUTTON_OK);
                    }
                })
                .setNeutralButton(emailText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        listener.onDialogOK(message, BUTTON_EMAIL);
                    }
                })
                .setCancelable(false)
                .show();
    }
}
