/*
 * Holds the rate dialog's settings as public mutable fields with defaults: title and negative
 * button shown, neutral button hidden, not cancelable, and every text taken from a RateDialogIds
 * id until an explicit string is set.
 */
package app.ui.resources;

/** Options of the rate dialog: which parts show, and their string resource ids or explicit texts. */
public final class RateDialogOptions {
    public boolean showNeutralButton;
    public boolean showNegativeButton = true;
    public boolean showTitle = true;
    public boolean cancelable;
    public int titleResId = RateDialogIds.rate_dialog_title;
    public int messageResId = RateDialogIds.rate_dialog_message;
    public int positiveTextResId = RateDialogIds.rate_dialog_ok;
    public int neutralTextResId = RateDialogIds.rate_dialog_cancel;
    public int negativeTextResId = RateDialogIds.rate_dialog_no;
    // Explicit texts; null uses the ids.
    public String titleText, messageText, positiveText, neutralText, negativeText;
}
