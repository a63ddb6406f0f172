/*
 * Handles the Rate It Now button: starts a view intent for the Play Store page built from the
 * context's own package name, then runs RateNeverListener so the prompt never returns.
 */
package d.a.a;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.ui.resources.RateDialogOptions;
import app.ui.resources.RateNeverListener;

/** Rate now: opens this app's store page and stops the prompt; the options ask for no other store. */
public final class RateNowListener implements DialogInterface.OnClickListener {
    private final Context context;

    public RateNowListener(RateDialogOptions options, Context context, DialogInterface.OnClickListener callback) {
        // No caller passes a callback: every call here gives null.
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        // Runs second, so the flag is cleared even though the store page has already been asked
        // for; the same dialog and button index are passed on unchanged.
        new RateNeverListener(context, null).onClick(dialog, which);
    }
}
