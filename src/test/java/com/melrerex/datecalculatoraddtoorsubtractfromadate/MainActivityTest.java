/*
 * Drives MainActivity under Robolectric through the same views, buttons and menu a user touches,
 * checking the date boxes, result texts, saved preferences and started intents. Each test begins
 * from a fresh launch by launch(), which finds the launcher activity through the manifest; small
 * helpers fill the three date boxes, pick a format through the chooser dialog and read the
 * results. Several tests call launch() a second time to check that a setting was kept in
 * preferences, since the new activity reads them when it is created.
 */
package com.melrerex.datecalculatoraddtoorsubtractfromadate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Resolves the launcher intent through the manifest, as Android does, and starts that activity. */
    @SuppressWarnings("unchecked")
    static ActivityController<MainActivity> launch() throws Exception {
        // Limiting the intent to the app's own package makes resolveActivity return only this
        // app's launcher activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // Loading the class by name follows whichever activity the manifest marks as launcher; the
        // cast assumes it is a MainActivity.
        Class<MainActivity> activityClass = (Class<MainActivity>) Class.forName(info.activityInfo.name);
        // setClassName makes the intent explicit, and setup() runs create, start, resume and
        // visible, so any first-launch dialog is already showing when this returns.
        return Robolectric.buildActivity(activityClass, launcher.setClassName(info.activityInfo.packageName,
                info.activityInfo.name)).setup();
    }

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() throws Exception {
        d.a.a.RatePrompt.instance = null; // the rate prompt's single instance outlives each test's application
        controller = launch();
        activity = controller.get();
    }

    static String today(String pattern) {
        // Locale.US keeps the digits ASCII, so the text compares with the boxes under any default
        // locale.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    String boxes() {
        // Joins the boxes in screen order, so the text reads like the chosen format, e.g.
        // 28/02/2024 when the day comes first.
        return activity.dateBoxLeft.getText() + "/" + activity.dateBoxMiddle.getText() + "/"
                + activity.dateBoxRight.getText();
    }

    void pickFormat(int item) {
        // The format button opens a list dialog; the row index picks the order: 0 day first, 1
        // month first, 2 year first, as the assertions in the tests below show.
        activity.dateFormatButton.performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // A null view is enough here: performItemClick still calls the list's item click listener,
        // which applies the choice.
        items.performItemClick(null, item, item);
    }

    void enter(String left, String middle, String right) {
        // Each setText triggers the box's watchers, which may move focus, as
        // fullOrUnambiguousDateBoxMovesFocusOn shows.
        activity.dateBoxLeft.setText(left);
        activity.dateBoxMiddle.setText(middle);
        activity.dateBoxRight.setText(right);
    }

    String result() {
        // Date text and weekday text joined by a space, so two empty texts give a single space, as
        // the clear test expects.
        return activity.resultDateText.getText() + " " + activity.resultDayText.getText();
    }

    @Test
    public void startShowsTodayAndLoadedBannerDestroyedWithActivity() {
        // Today is on by default, so the boxes start at today's date in day-first order.
        assertEquals(today("dd/MM/yyyy"), boxes());
        assertTrue(activity.daysOnlyCheckBox.isChecked());
        assertEquals(View.GONE, activity.yearMonthLayout.getVisibility());
        // The banner is the first child added to ad_container; with the AdView in stubs, a
        // background means loadAd was called.
        AdView banner = (AdView) ((LinearLayout) activity.findViewById(R.id.ad_container)).getChildAt(0);
        assertTrue(banner.getBackground() != null);
        // Destroying the activity must reach the banner's destroy, which clears that background in
        // the stub.
        controller.destroy();
        assertNull(banner.getBackground());
    }

    @Test
    public void formatChooserOnFirstLaunchOnlyAndPickingReordersToday() throws Exception {
        // The format chooser is already showing when the first launch's setup returns.
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof AlertDialog && chooser.isShowing());
        // After the record is cleared, a second launch shows no dialog, so the chooser is offered
        // on the first launch only.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());

        pickFormat(1);
        // The choice is saved as a code under key_dateFormat: the second row gives 10002, and the
        // third gives 10003 as a fresh launch reads back below.
        assertEquals(10002, activity.preferences.getInt("key_dateFormat", 0));
        assertEquals("mm/dd/yyyy", activity.dateFormatButton.getText().toString());
        // Month first puts dd into the middle box's hint, and today's date is redrawn in the new
        // order.
        assertEquals("dd", activity.dateBoxMiddle.getHint().toString());
        assertEquals(today("MM/dd/yyyy"), boxes());
        pickFormat(2);
        assertEquals("yyyy/mm/dd", activity.dateFormatButton.getText().toString());
        assertEquals("yyyy", activity.dateBoxLeft.getHint().toString());
        assertEquals(today("yyyy/MM/dd"), boxes());
        assertEquals(10003, launch().get().dateFormat);
    }

    @Test
    public void addAndSubtractInEachFormatAndMode() {
        // Each row is one format in box order: c[0..2] the days-only start date, c[3..5] the
        // full-mode start, then the results for adding 2 days, subtracting 2 days, adding 1 year,
        // 1 month, 2 weeks and 1 day, and subtracting those. 2024 is a leap year, so 28 Feb plus 2
        // days is 1 Mar.
        String[][] formats = {
                {"28", "2", "2024", "30", "1", "2023", "01/03/2024", "26/02/2024", "15/03/2024", "15/12/2021"},
                {"2", "28", "2024", "1", "30", "2023", "03/01/2024", "02/26/2024", "03/15/2024", "12/15/2021"},
                {"2024", "2", "28", "2023", "1", "30", "2024/03/01", "2024/02/26", "2024/03/15", "2021/12/15"}};
        for (int f = 0; f < 3; f++) {
            String[] c = formats[f];
            pickFormat(f);
            enter(c[0], c[1], c[2]);
            activity.daysInput.setText("2");
            activity.addButtonClicked(null);
            assertEquals(c[6] + " Friday", result());
            // Subtraction starts from the boxes again, not from the last result: 28 Feb minus 2
            // days is 26 Feb.
            activity.subButtonClicked(null);
            assertEquals(c[7] + " Monday", result());

            // Turning days-only off shows the year, month and weeks rows; the click at the end of
            // the loop turns it back on, so the next format starts in days-only mode.
            activity.daysOnlyCheckBox.performClick();
            enter(c[3], c[4], c[5]);
            activity.yearInput.setText("1");
            activity.monthInput.setText("1");
            activity.weeksInput.setText("2");
            activity.daysInput.setText("1");
            activity.addButtonClicked(null);
            // This matches adding the year and month first: 30 Jan 2024 then 30 Feb, held at 29
            // Feb, and 15 more days give 15 Mar. Going back gives 30 Dec 2021 minus 15 days, 15
            // Dec 2021.
            assertEquals(c[8] + " Friday", result());
            activity.subButtonClicked(null);
            assertEquals(c[9] + " Wednesday", result());
            activity.daysOnlyCheckBox.performClick();
        }
    }

    @Test
    public void entryChecksPutTheirMessageAndOverlongAmountCountsAsZero() {
        // Each case is day, month and year in the default day-first order, then the text expected
        // in the date result. 1900 is divisible by 100 but not by 400, so it has no 29 Feb, while
        // 2000 is divisible by 400. With the days box empty, the last case adds nothing and shows
        // the date itself.
        String[][] cases = {
                {"", "2", "2024", "Invalid date entry!"},
                {"1", "2", "0", "Invalid year in Date!"},
                {"1", "13", "2024", "Invalid Month in Date!"},
                {"29", "2", "2023", "Invalid days in Date!"},
                {"29", "2", "1900", "Invalid days in Date!"},
                {"31", "4", "2024", "Invalid days in Date!"},
                {"29", "2", "2000", "29/02/2000"}};
        for (String[] c : cases) {
            enter(c[0], c[1], c[2]);
            activity.addButtonClicked(null);
            assertEquals(c[3], activity.resultDateText.getText().toString());
        }
        // The same day check runs in the other two orders: 30 February is rejected whether the
        // month comes first or the year does.
        pickFormat(1);
        enter("2", "30", "2024");
        activity.subButtonClicked(null);
        assertEquals("Invalid days in Date!", activity.resultDateText.getText().toString());
        pickFormat(2);
        enter("2024", "2", "30");
        activity.addButtonClicked(null);
        assertEquals("Invalid days in Date!", activity.resultDateText.getText().toString());

        enter("2024", "2", "28");
        // Nine digits pass the eight-digit limit named in the error, so the days box is marked and
        // the amount counts as zero, leaving 28 Feb 2024 as it is.
        activity.daysInput.setText("123456789");
        activity.addButtonClicked(null);
        assertEquals("Max input 99999999!", activity.daysInput.getError().toString());
        assertEquals("2024/02/28 Wednesday", result());
    }

    @Test
    public void todayCheckBoxEmptiesOrFillsTheBoxesAndIsRemembered() throws Exception {
        // Unchecking today empties all three boxes and focuses the first for typing; a fresh
        // launch shows the unchecked state was saved.
        activity.currentDayCheckBox.performClick();
        assertEquals("//", boxes());
        assertTrue(activity.dateBoxLeft.isFocused());
        assertFalse(launch().get().currentDayCheckBox.isChecked());
        // Checking it again refills today's date, and that state is saved as well.
        activity.currentDayCheckBox.performClick();
        assertEquals(today("dd/MM/yyyy"), boxes());
        assertTrue(launch().get().currentDayCheckBox.isChecked());
    }

    @Test
    public void daysOnlyCheckBoxShowsRowsAndSetsFocusOrder() throws Exception {
        // In days-only mode the days box is the last field, so its keyboard action is Done and
        // focus goes from the right date box straight to it.
        assertEquals(EditorInfo.IME_ACTION_DONE, activity.daysInput.getImeOptions());
        assertEquals(R.id.editText_addSub_days, activity.dateBoxRight.getNextFocusDownId());
        // With the full rows shown, focus goes from the right date box to the year box and from
        // days on to weeks, and the days key becomes Next.
        activity.daysOnlyCheckBox.performClick();
        assertEquals(View.VISIBLE, activity.yearMonthLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.weeksLayout.getVisibility());
        assertEquals(EditorInfo.IME_ACTION_NEXT, activity.daysInput.getImeOptions());
        assertEquals(R.id.editText_addSub_year, activity.dateBoxRight.getNextFocusDownId());
        assertEquals(R.id.editText_addSub_weeks, activity.daysInput.getNextFocusDownId());
        // The unchecked days-only state is read back by a fresh launch.
        assertFalse(launch().get().daysOnlyCheckBox.isChecked());
        activity.daysOnlyCheckBox.performClick();
        assertEquals(View.GONE, activity.weeksLayout.getVisibility());
    }

    @Test
    public void clearKeepsTheDateOnlyWhileTodayIsOn() {
        // An addition fills the result texts first, so clearing has something to empty.
        activity.daysInput.setText("5");
        activity.addButtonClicked(null);
        activity.buttonCLickedClear(null);
        assertEquals("", activity.daysInput.getText().toString());
        assertEquals(" ", result());
        // While today is on, clear keeps today's date in the boxes; with today off and a typed
        // date, clear empties them.
        assertEquals(today("dd/MM/yyyy"), boxes());
        activity.currentDayCheckBox.performClick();
        enter("1", "2", "2024");
        activity.buttonCLickedClear(null);
        assertEquals("//", boxes());
    }

    @Test
    public void fullOrUnambiguousDateBoxMovesFocusOn() {
        // Today is turned off first, so the boxes start empty, as the today checkbox test shows.
        activity.currentDayCheckBox.performClick();
        // In day-first order a day starting with 5 cannot take a second digit without passing 31,
        // so focus moves on at once. A month of 1 could still become 10 to 12, so focus stays; 12
        // is complete.
        activity.dateBoxLeft.setText("5");
        assertTrue(activity.dateBoxMiddle.isFocused());
        activity.dateBoxMiddle.setText("1");
        assertTrue(activity.dateBoxMiddle.isFocused());
        activity.dateBoxMiddle.setText("12");
        assertTrue(activity.dateBoxRight.isFocused());
        // A four-digit year fills the last box, so focus goes to the days box. Once days-only is
        // off it goes to the year box instead, following the chain the checkbox set.
        activity.dateBoxRight.setText("2024");
        assertTrue(activity.daysInput.isFocused());
        activity.daysOnlyCheckBox.performClick();
        activity.dateBoxRight.setText("2025");
        assertTrue(activity.yearInput.isFocused());
    }

    /** Inflates the options menu as the action bar does and selects one of its items. */
    void select(int id) {
        // A MenuBuilder lets the test inflate the activity's real menu without an action bar and
        // find items by id.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
    }

    @Test
    public void menuAboutOpensAboutScreen() {
        select(R.id.about);
        // Robolectric records a started intent without starting it, so the test builds the About
        // activity itself from that intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        // The content view's first child is the inflated layout root, and its first child is
        // expected to hold the title.
        ViewGroup screen = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Date Calculator", ((TextView) screen.getChildAt(0)).getText().toString());
    }

    @Test
    public void menuRemoveAdsOpensStoreAppElseBrowser() {
        // This page names a package other than this app's, so the menu item links to a separate
        // listing.
        String page = "https://play.google.com/store/apps/details?id=com.example.datecalculatoraddsubdaysfromdateadfree";
        select(R.id.remove_ads);
        // Without activity checks, the first attempt, aimed at the Play Store app's package, is
        // recorded as started.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(page, store.getDataString());

        // checkActivities(true) makes startActivity throw when nothing resolves the intent. Only
        // the plain view intent is registered, so the store-package intent fails, and the test
        // expects the activity to open that intent, which has no package.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(page));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browser, new ResolveInfo());
        select(R.id.remove_ads);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNull(opened.getPackage());
        assertEquals(page, opened.getDataString());
    }

    @Test
    public void menuShareOpensChooserOnlyWhenSomethingTakesSend() {
        select(R.id.share);
        // With nothing registered for plain-text sends, sharing starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ResolveInfo taker = new ResolveInfo();
        taker.activityInfo = new android.content.pm.ActivityInfo();
        taker.activityInfo.packageName = "some.mail";
        taker.activityInfo.name = "some.mail.Send";
        // Registering one receiver for plain-text sends makes the activity open a chooser.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), taker);
        select(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text ends with this app's own store link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
    }
}
