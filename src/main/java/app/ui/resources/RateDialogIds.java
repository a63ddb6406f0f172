/*
 * Holds the integer string resource ids for the rate dialog's title, message and three button
 * labels.
 */
package app.ui.resources;

/** String resource ids used by the rate dialog. */
public final class RateDialogIds {
    /**
     * These blank finals get their values in the static block, so they are not compile-time
     * constants: other classes read them at run time and cannot use them as switch labels.
     */
    public static final int rate_dialog_cancel;
    public static final int rate_dialog_message;
    public static final int rate_dialog_no;
    public static final int rate_dialog_ok;
    public static final int rate_dialog_title;

    static {
        rate_dialog_cancel = 2131558433;
        rate_dialog_message = 2131558434;
        rate_dialog_no = 2131558435;
        rate_dialog_ok = 2131558436;
        rate_dialog_title = 2131558437;
    }
}
