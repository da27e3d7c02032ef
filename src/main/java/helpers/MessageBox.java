/*
 * Shows a one-button alert with a title and message. Its OK button has no listener, so pressing it
 * only dismisses the dialog.
 */
package helpers;

import android.app.AlertDialog;
import android.content.Context;

public class MessageBox {
    public static void show(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
