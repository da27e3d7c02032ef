/*
 * A single callback a dialog uses to report a button press, with a string and an int.
 */
package dialogs;

/**
 * Told which button of a dialog was pressed.
 */
public interface OnDialogListener {
    void onDialogOK(String s, int iValue);
}
