/*
 * Builds and shows a two-button alert for one project. Call init first, then setOnDialogListener,
 * then show. Each button records its choice in isBuy and only then calls back, so the listener can
 * read isBuy inside onDialogOK.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norritec.arduinoworkshop.R;

/**
 * Offers a project's preview or the purchase of its source code. Both buttons call the listener;
 * isBuy tells which one was pressed.
 */
public class PurchaseDialog {
    /**
     * Written before each callback and kept afterwards, so it holds the last button pressed. It
     * reads false if no button has been pressed yet.
     */
    public boolean isBuy = false;
    Context context;
    Activity activity;
    String title, details;
    /**
     * Neither button checks this for null, so setOnDialogListener must run before the user can
     * press a button.
     */
    OnDialogListener listener;

    public void init(Context context, Activity activity, String title, String details) {
        this.context = context;
        this.activity = activity;
        this.title = title;
        this.details = details;
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The builder takes activity because a dialog needs a window context, while the button
        // labels come from context. Both must be set by init before show.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(details)
                .setNegativeButton(context.getString(R.string.purchase_preview), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        isBuy = false;
                        // The title passed back is the one given to init, which tells the listener
                        // which project the dialog was about. whichButton is
                        // DialogInterface.BUTTON_NEGATIVE here.
                        listener.onDialogOK(title, whichButton);
                    }
                })
                .setPositiveButton(context.getString(R.string.purchase_buy), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        isBuy = true;
                        // Same call as the preview button, with BUTTON_POSITIVE as whichButton and
                        // isBuy already true.
                        listener.onDialogOK(title, whichButton);
                    }
                })
                .show();
    }
}
