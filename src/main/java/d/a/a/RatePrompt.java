/*
 * Holds the rate prompt's shared state: one static instance, the application context, dialog
 * options and the install-day, launch-count and remind-day thresholds that decide when it is due.
 */
package d.a.a;

import android.content.Context;

import app.ui.resources.RateDialogOptions;

import java.util.Date;

/** The rate prompt: its context, dialog options and the thresholds that make it due. */
public final class RatePrompt {
    public static RatePrompt instance;

    public Context context;
    public RateDialogOptions options = new RateDialogOptions();
    public int installDays;
    public int launchTimes;
    public int remindInterval; // days
    public boolean alwaysShow;

    public RatePrompt(Context context) {
        this.context = context.getApplicationContext();
    }

    /** True when at least the given whole days have passed since the time date, in milliseconds. */
    public static boolean daysHavePassed(long date, int days) {
        // The 24L makes the product long, so large day counts cannot overflow int; 3 days needs
        // 259,200,000 ms.
        return new Date().getTime() - date >= days * 24L * 60 * 60 * 1000;
    }
}
