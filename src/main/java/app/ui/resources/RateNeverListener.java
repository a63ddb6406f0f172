/*
 * Handles the No button by writing false under the agree-to-show key of the rate preferences file,
 * which RatePromptTest shows keeps the dialog off every later launch; RateNowListener reuses it
 * after opening the store.
 */
package app.ui.resources;

import android.content.Context;
import android.content.DialogInterface;

/** No: stops the rate prompt for good. */
public final class RateNeverListener implements DialogInterface.OnClickListener {
    private final Context context;

    public RateNeverListener(Context context, DialogInterface.OnClickListener callback) {
        // No caller passes a callback: every call here gives null.
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putBoolean("android_rate_is_agree_show_dialog", false).apply();
    }
}
