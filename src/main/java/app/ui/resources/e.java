package app.ui.resources;

/** Options of the rate dialog: which parts show, and their string resource ids or explicit texts. */
public final class e {
    public boolean a;        // neutral button shown
    public boolean b = true; // negative button shown
    public boolean c = true; // title shown
    public boolean d_4;      // cancelable
    public int f = RateDialogIds.rate_dialog_title;
    public int g_2 = RateDialogIds.rate_dialog_message;
    public int h = RateDialogIds.rate_dialog_ok;
    public int i_2 = RateDialogIds.rate_dialog_cancel;
    public int j = RateDialogIds.rate_dialog_no;
    // Explicit texts for the title, message, positive, neutral and negative button; null uses the ids.
    public String k, l, m, n, o;
}
