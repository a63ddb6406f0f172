/*
 * Checks the rate prompt's launch bookkeeping and its three buttons through full app launches.
 * launchAfter writes an install date some days back and a count of earlier launches into the rate
 * preferences file, launches, and returns whatever alert dialog appeared, so each test reads as a
 * row of launches. Preferences last for the whole test, so a button's effect shows on the next
 * launch, while the @Before clears the static prompt so each test builds it again.
 */
package com.melrerex.datecalculatoraddtoorsubtractfromadate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    /**
     * Milliseconds in a day, the same product RatePrompt.daysHavePassed uses.
     */
    static final long DAY = 24L * 60 * 60 * 1000;
    SharedPreferences rate;

    @Before
    public void reset() {
        d.a.a.RatePrompt.instance = null; // the rate prompt's single instance outlives each test's application
        rate = RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
    }

    /** Launches with the install date that many days back and that many launches before this one. */
    AlertDialog launchAfter(int days, int launches) throws Exception {
        // The count is of earlier launches and the launch adds one, so 9 makes this the tenth
        // launch.
        rate.edit().putLong("android_rate_install_date", System.currentTimeMillis() - days * DAY)
                .putInt("android_rate_launch_times", launches).apply();
        // Clearing the record first means a null result proves this launch showed no dialog.
        ShadowAlertDialog.reset();
        MainActivityTest.launch();
        // getLatestAlertDialog tracks only framework AlertDialogs, so the AppCompat format chooser
        // that a first launch shows is not returned here.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void startRecordsInstallDateOnceAndCountsLaunches() throws Exception {
        MainActivityTest.launch();
        long installed = rate.getLong("android_rate_install_date", 0);
        // The install date is written near now on the first launch; the second launch keeps it,
        // counts 2 launches, and is not yet due.
        assertTrue(System.currentTimeMillis() - installed < DAY);
        MainActivityTest.launch();
        assertEquals(installed, rate.getLong("android_rate_install_date", 0));
        assertEquals(2, rate.getInt("android_rate_launch_times", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void dialogShowsOnTenthLaunchAfterThreeDaysOnly() throws Exception {
        // Eight earlier launches at four days make only nine launches; nine at two days is too
        // soon; ten launches at four days meets both thresholds.
        assertNull(launchAfter(4, 8));
        assertNull(launchAfter(2, 9));
        AlertDialog dialog = launchAfter(4, 9);
        assertTrue(dialog.isShowing());
        assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("If you enjoy this app"));
        assertEquals("Rate It Now", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("No, Thanks", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The dialog's button handler posts the click as a message, so the listener runs only once
        // the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateNowOpensStorePageAndStopsPrompt() throws Exception {
        click(launchAfter(4, 9), DialogInterface.BUTTON_POSITIVE);
        // The intent is recorded on the application because RatePrompt keeps the application
        // context.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id="
                + RuntimeEnvironment.getApplication().getPackageName(), store.getDataString());
        assertFalse(rate.getBoolean("android_rate_is_agree_show_dialog", true));
        // With the show flag false, even a launch that meets both thresholds shows nothing.
        assertNull(launchAfter(4, 9));
    }

    @Test
    public void laterRestartsRemindIntervalAndNoStopsPrompt() throws Exception {
        click(launchAfter(4, 9), DialogInterface.BUTTON_NEUTRAL);
        // Later stored the click time under the remind key, so a launch right after, though due by
        // launches and days, shows nothing.
        assertTrue(System.currentTimeMillis() - rate.getLong("android_rate_remind_interval", 0) < DAY);
        assertNull(launchAfter(4, 9));
        // Moving that time four days back makes the prompt due again, so No can be clicked on a
        // new dialog.
        rate.edit().putLong("android_rate_remind_interval", System.currentTimeMillis() - 4 * DAY).apply();
        click(launchAfter(4, 9), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(rate.getBoolean("android_rate_is_agree_show_dialog", true));
        assertNull(launchAfter(4, 9));
    }
}
