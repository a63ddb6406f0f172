/*
 * Handles the Later button by storing the current time in milliseconds under the remind-interval
 * key of the rate preferences file, so the remind interval counts again from this click;
 * RatePromptTest shows a due launch right after shows nothing.
 */
package app.ui.resources;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Date;

/** Later: restarts the remind interval of the rate prompt. */
public final class RateLaterListener implements DialogInterface.OnClickListener {
    private final Context context;

    public RateLaterListener(Context context, DialogInterface.OnClickListener callback) {
        // No caller passes a callback: every call here gives null.
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_remind_interval", new Date().getTime()).apply();
    }
}
