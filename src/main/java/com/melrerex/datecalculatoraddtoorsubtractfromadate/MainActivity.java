/*
 * Runs a one-screen date calculator. The user types a date into three boxes, and a saved format
 * choice sets their order. The user also gives either a day count or years, months, days and
 * weeks. The add and subtract handlers check the date with readDate, move it with Calendar, and
 * show the new date and its weekday. The format code in dateFormat and the saved flags
 * key_days_only and key_currDate are shared across the handlers. Together they set the box order,
 * the focus chain and the parse pattern. onCreate also counts launches for a rating dialog, loads
 * a banner ad and serves the about, store and share menu items.
 */
package com.melrerex.datecalculatoraddtoorsubtractfromadate;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import app.ui.resources.DialogStyleIds;
import app.ui.resources.RateDialogOptions;
import app.ui.resources.RateLaterListener;
import app.ui.resources.RateNeverListener;

import d.a.a.RateNowListener;
import d.a.a.RatePrompt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    /**
     * The three date boxes hold day, month and year in the order that dateFormat picks. The other
     * four fields are the amounts to add or subtract, read through parseInput.
     */
    public EditText dateBoxLeft, dateBoxMiddle, dateBoxRight, yearInput, monthInput, daysInput, weeksInput;
    public Button dateFormatButton;
    public TextView resultDateText, resultDayText;
    public SharedPreferences preferences;
    /**
     * Holds 10001 for dd/mm/yyyy, 10002 for mm/dd/yyyy or 10003 for yyyy/mm/dd once
     * updateDateFormat has run. While it is still 0, fillCurrentDate writes nothing, and the parse
     * and format methods fall into their yyyy/MM/dd branch.
     */
    public int dateFormat = 0;
    public ConstraintLayout yearMonthLayout, weeksLayout;
    public AdView adView;

    public static void logDebug(String s) {
        Log.d("MainActivity", s);
    }

    /**
     * Applies the Gregorian leap rule: divisible by 4, except century years, which must be
     * divisible by 400. For example, 2000 gives February 29 days and 1900 gives 28. Months outside
     * 1 to 12, other than those listed, fall through to 31.
     */
    public static int daysInMonth(int month, int year) {
        boolean is_leap_year = year % 4 == 0;
        //year dividable by 400 is leap year
        if (year % 100 == 0) {
            is_leap_year = year % 400 == 0;
        }
        int daysInMonth = 31;
        if (month == 4 || month == 6 || month == 9 || month == 11) {
            daysInMonth = 30;
        } else if (month == 2) {
            daysInMonth = 28;
            if (is_leap_year) {
                daysInMonth = 29;
            } else {
                daysInMonth = 28;
            }
        }

        return daysInMonth;
    }

    /**
     * Shows or hides the year/month and weeks rows to match key_days_only, which defaults to true.
     * It then rebuilds the keyboard focus chain so that "next" skips hidden fields.
     */
    public final void applyDaysOnlyMode() {
        if (preferences.getBoolean("key_days_only", true)) {
            yearMonthLayout.setVisibility(View.GONE);
            weeksLayout.setVisibility(View.GONE);
            // In days-only mode the days field is the only amount left, so it takes focus right
            // away.
            daysInput.requestFocus();
        } else {
            yearMonthLayout.setVisibility(View.VISIBLE);
            weeksLayout.setVisibility(View.VISIBLE);
        }

        dateBoxLeft.setNextFocusDownId(R.id.editText_dateBoxMiddle);
        dateBoxMiddle.setNextFocusDownId(R.id.editText_dateBoxRight);
        if (preferences.getBoolean("key_days_only", true)) {
            dateBoxRight.setNextFocusDownId(R.id.editText_addSub_days);
            // The days field is last in days-only mode, so the keyboard shows Done instead of
            // Next.
            daysInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            dateBoxRight.setNextFocusDownId(R.id.editText_addSub_year);
            yearInput.setNextFocusDownId(R.id.editText_addSub_month);
            monthInput.setNextFocusDownId(R.id.editText_addSub_days);
            // With the weeks row visible, days is no longer last, so Next moves on to weeks.
            daysInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            daysInput.setNextFocusDownId(R.id.editText_addSub_weeks);
        }
    }

    public CheckBox currentDayCheckBox;
    public CheckBox daysOnlyCheckBox;

    @Override
    public void onCreate(Bundle saved_instance_state) {
        super.onCreate(saved_instance_state);
        setContentView(R.layout.activity_main);

        dateFormatButton = findViewById(R.id.button_dateFormat);

        dateBoxLeft = findViewById(R.id.editText_dateBoxLeft);
        dateBoxMiddle = findViewById(R.id.editText_dateBoxMiddle);
        dateBoxRight = findViewById(R.id.editText_dateBoxRight);


        yearInput = findViewById(R.id.editText_addSub_year);
        monthInput = findViewById(R.id.editText_addSub_month);
        daysInput = findViewById(R.id.editText_addSub_days);
        weeksInput = findViewById(R.id.editText_addSub_weeks);
        resultDateText = findViewById(R.id.textView_resultDate);
        resultDayText = findViewById(R.id.textView_resultDay);
        yearMonthLayout = findViewById(R.id.layout_yearMonth);
        weeksLayout = findViewById(R.id.layout_weeks);
        currentDayCheckBox = findViewById(R.id.checkBox_currentDay);
        daysOnlyCheckBox = findViewById(R.id.checkBox_daysOnly);


        // Preferences must be loaded before updateDateFormat, which reads key_dateFormat and
        // key_currDate from them.
        preferences = getPreferences(MODE_PRIVATE);
        // Runs before the current date is filled in, so fillCurrentDate sees the stored format and
        // not the default 0.
        updateDateFormat();

        if (preferences.getBoolean("key_currDate", true)) {
            currentDayCheckBox.setChecked(true);
            // The watchers are attached only after this point, so filling today's date here does
            // not move focus between the boxes.
            fillCurrentDate();
        } else {
            currentDayCheckBox.setChecked(false);
        }

        if (preferences.getBoolean("key_days_only", true)) {
            daysOnlyCheckBox.setChecked(true);
        } else daysOnlyCheckBox.setChecked(false);
        applyDaysOnlyMode();

        // Each watcher moves focus to the next box once its entry is complete.
        addDateBoxWatcher(dateBoxLeft);
        addDateBoxWatcher(dateBoxMiddle);
        addDateBoxWatcher(dateBoxRight);

        // Rating prompt: record install date and launch count, then show the dialog when due
        if (RatePrompt.instance == null) {
            // Double-checked locking creates the shared RatePrompt once, even if two threads reach
            // this point together.
            synchronized (RatePrompt.class) {
                if (RatePrompt.instance == null) {
                    RatePrompt.instance = new RatePrompt(this);
                }
            }
        }
        RatePrompt rate = RatePrompt.instance;
        // The thresholds are 3 days since install, 10 launches, and 3 days between reminders.
        // daysHavePassed compares the stored timestamps against these.
        rate.installDays = 3;
        rate.launchTimes = 10;
        rate.remindInterval = 3;
        rate.options.showNeutralButton = true;
        // The install time is written only while the stored value is still 0, so it keeps the
        // first launch's timestamp.
        if (rate.context.getSharedPreferences("android_rate_pref_file", MODE_PRIVATE).getLong("android_rate_install_date", 0L) == 0L) {
            SharedPreferences.Editor install_editor = rate.context.getSharedPreferences("android_rate_pref_file", MODE_PRIVATE).edit();
            install_editor.putLong("android_rate_install_date", new Date().getTime());
            install_editor.apply();
        }
        // The launch counter goes up by one on every onCreate, which includes recreation of the
        // activity.
        int launch_times = rate.context.getSharedPreferences("android_rate_pref_file", MODE_PRIVATE).getInt("android_rate_launch_times", 0) + 1;
        SharedPreferences.Editor launch_editor = rate.context.getSharedPreferences("android_rate_pref_file", MODE_PRIVATE).edit();
        launch_editor.putInt("android_rate_launch_times", launch_times);
        launch_editor.apply();
        // The dialog shows if alwaysShow is set. Otherwise it needs the agree flag still true, at
        // least 10 launches, and enough days since both the install time and the last remind
        // stamp.
        if (rate.alwaysShow
                || (rate.context.getSharedPreferences("android_rate_pref_file", MODE_PRIVATE)
                        .getBoolean("android_rate_is_agree_show_dialog", true)
                && rate.context.getSharedPreferences("android_rate_pref_file", MODE_PRIVATE)
                        .getInt("android_rate_launch_times", 0) >= rate.launchTimes
                && RatePrompt.daysHavePassed(rate.context.getSharedPreferences("android_rate_pref_file", MODE_PRIVATE)
                        .getLong("android_rate_install_date", 0L), rate.installDays)
                && RatePrompt.daysHavePassed(rate.context.getSharedPreferences("android_rate_pref_file", MODE_PRIVATE)
                        .getLong("android_rate_remind_interval", 0L), rate.remindInterval))) {
            // No dialog is built while the activity is finishing.
            if (!isFinishing()) {
                RateDialogOptions options = rate.options;
                int sdk = Build.VERSION.SDK_INT;
                AlertDialog.Builder rate_builder = new AlertDialog.Builder(this,
                        (sdk == Build.VERSION_CODES.LOLLIPOP || sdk == Build.VERSION_CODES.LOLLIPOP_MR1) ? DialogStyleIds.CustomLollipopDialogStyle : 0);
                String message = options.messageText;
                // Each text option falls back to its resource id when no literal string is set.
                // The same holds for the title and button labels below.
                rate_builder.setMessage(message == null ? getString(options.messageResId) : message);
                if (options.showTitle) {
                    String title = options.titleText;
                    rate_builder.setTitle(title == null ? getString(options.titleResId) : title);
                }
                rate_builder.setCancelable(options.cancelable);
                String positive_text = options.positiveText;
                rate_builder.setPositiveButton(positive_text == null ? getString(options.positiveTextResId) : positive_text,
                        new RateNowListener(options, this, null));
                if (options.showNeutralButton) {
                    String neutral_text = options.neutralText;
                    rate_builder.setNeutralButton(neutral_text == null ? getString(options.neutralTextResId) : neutral_text,
                            new RateLaterListener(this, null));
                }
                if (options.showNegativeButton) {
                    String negative_text = options.negativeText;
                    rate_builder.setNegativeButton(negative_text == null ? getString(options.negativeTextResId) : negative_text,
                            new RateNeverListener(this, null));
                }
                rate_builder.create().show();
            }
        }

        // On the first launch the flag is still at its default of true. The format chooser opens
        // once, and the flag is then saved as false so it never opens again.
        if (preferences.getBoolean("key_just_installed",true)) {
            setFormatButtonClicked(dateFormatButton);
            preferences.edit().putBoolean("key_just_installed",false).apply();
        }

        // The ad library is initialized before the banner is created. The banner is then added to
        // the container and asked to load.
        AudienceNetworkAds.initialize(this);
        adView = new AdView( this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50 );
        LinearLayout adContainer = findViewById( R.id.ad_container );
        adContainer.addView( adView );
        adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id) {
            case R.id.about:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                return true;

            // Opens the store listing of another package through the store app. If no activity can
            // handle that, it retries with a plain view intent so any browser can take it.
            case R.id.remove_ads:
                String url = "https://play.google.com/store/apps/details?id=";
                final String package_name = "com.example.datecalculatoraddsubdaysfromdateadfree";
                try {
                    Intent buy_intent = new Intent(Intent.ACTION_VIEW);
                    buy_intent.setData(Uri.parse(url + package_name));
                    buy_intent.setPackage("com.android.vending");
                    startActivity(buy_intent);
                } catch (ActivityNotFoundException anfe) {
                    // No market app! Open in browser instead.
                    Intent browser_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url + package_name));
                    startActivity(browser_intent);

                }
                return true;

            case R.id.share:
                String shared_text = "I'm using this app. " +
                        "This app adds, subtracts days from a date. Download Link: \n : "
                        + "https://play.google.com/store/apps/details?id="
                        + this.getPackageName();
                Intent share_intent = new Intent(Intent.ACTION_SEND);
                share_intent.setType("text/plain");
                share_intent.putExtra(Intent.EXTRA_TEXT, shared_text);

                // Verify that the intent will resolve to an activity
                if (share_intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(share_intent, "Share app download link"));
                }
                return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Offers the three box orders. The chosen index maps 0 to 10001, 1 to 10002 and 2 to 10003.
     * The choice is saved, then updateDateFormat applies it right away.
     */
    public void setFormatButtonClicked(View v) {
        String items[] = {
                "date/month/year  (dd/mm/yyyy)",
                "month/date/year  (mm/dd/yyyy)",
                "year/month/date  (yyyy/mm/dd)"
        };
        androidx.appcompat.app.AlertDialog.Builder date_format_dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        date_format_dialog.setTitle("What is your Date Format?");
        DialogInterface.OnClickListener dialog_click_listener =
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                logDebug("which : " + i);
                if (i==0) {
                    preferences.edit().putInt("key_dateFormat", 10001).apply();
                    updateDateFormat();
                } else if (i==1) {
                    preferences.edit().putInt("key_dateFormat", 10002).apply();
                    updateDateFormat();
                } else if (i==2){
                    preferences.edit().putInt("key_dateFormat", 10003).apply();
                    updateDateFormat();
                }
            }
        };
        date_format_dialog.setItems(items, dialog_click_listener);
        date_format_dialog.create().show();
    }


    /**
     * Loads the saved format code, defaulting to 10001, and relabels the button and box hints to
     * match. When key_currDate is on, it also rewrites today's date into the boxes in the new
     * order.
     */
    public final void updateDateFormat() {
        dateFormat = preferences.getInt("key_dateFormat", 10001);
        if (dateFormat == 10001) {
            dateFormatButton.setText("dd/mm/yyyy");
            dateBoxLeft.setHint("dd");
            dateBoxMiddle.setHint("mm");
            dateBoxRight.setHint("yyyy");
        } else if (dateFormat == 10002) {
            dateFormatButton.setText("mm/dd/yyyy");
            dateBoxLeft.setHint("mm");
            dateBoxMiddle.setHint("dd");
            dateBoxRight.setHint("yyyy");
        } else if (dateFormat == 10003) {
            dateFormatButton.setText("yyyy/mm/dd");
            dateBoxLeft.setHint("yyyy");
            dateBoxMiddle.setHint("mm");
            dateBoxRight.setHint("dd");
        }
        if (preferences.getBoolean("key_currDate", true)) fillCurrentDate();
    }

    /**
     * Attaches auto-advance logic to a date box. Focus moves on once the entry can only be
     * complete. That means two digits for day or month, four for a year, or one digit too large to
     * start a two-digit value.
     */
    public final void addDateBoxWatcher(final EditText dateBox) {
        dateBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (dateBox.getId() == R.id.editText_dateBoxLeft) {
                    if (dateFormat == 10001) { //dd/mm/yyyy
                        // A single day digit above 3 cannot begin a valid two-digit day, since the
                        // maximum is 31. So typing "4" moves focus at once, while "3" waits for a
                        // second digit.
                        if (charSequence.length() == 2 || (charSequence.length() == 1 && Integer.parseInt(charSequence.toString()) > 3))
                            dateBoxMiddle.requestFocus();
                    } else if (dateFormat == 10002) { //mm/dd/yyyy
                        if (charSequence.length() == 2)
                            dateBoxMiddle.requestFocus();
                        // A single month digit above 1 cannot begin 10 to 12, so for example "2"
                        // is treated as the whole month.
                        if (charSequence.length() == 1 && Integer.parseInt(charSequence.toString()) > 1)
                            dateBoxMiddle.requestFocus();
                    } else { //yyyy/mm/dd
                        if (charSequence.length() == 4)
                            dateBoxMiddle.requestFocus();
                    }
                }
                if (dateBox.getId() == R.id.editText_dateBoxMiddle) {
                    if (dateFormat == 10001) { //dd/mm/yyyy
                        if (charSequence.length() == 2 || (charSequence.length() == 1 && Integer.parseInt(charSequence.toString()) > 1))
                            dateBoxRight.requestFocus();
                    } else if (dateFormat == 10002) { //mm/dd/yyyy
                        if (charSequence.length() == 2 || (charSequence.length() == 1 && Integer.parseInt(charSequence.toString()) > 3))
                            dateBoxRight.requestFocus();
                    } else { //yyyy/mm/dd
                        if (charSequence.length() == 2 || (charSequence.length() == 1 && Integer.parseInt(charSequence.toString()) > 1))
                            dateBoxRight.requestFocus();
                    }
                }
                // The last box hands focus to the first amount field that is showing. That is the
                // year input when the year/month row is visible, otherwise the days input.
                if (dateBox.getId() == R.id.editText_dateBoxRight) {
                    if (dateFormat == 10001 || dateFormat == 10002) { //dd/mm/yyyy or mm/dd/yyyy
                        if (charSequence.length() == 4) {
                            if (!preferences.getBoolean("key_days_only", true)) yearInput.requestFocus();
                            else daysInput.requestFocus();
                        }
                    } else { //yyyy/mm/dd
                        if (charSequence.length() == 2) {
                            if (!preferences.getBoolean("key_days_only", true)) yearInput.requestFocus();
                            else daysInput.requestFocus();
                        }
                        if (charSequence.length() == 1 && Integer.parseInt(charSequence.toString()) > 3) {
                            if (!preferences.getBoolean("key_days_only", true)) yearInput.requestFocus();
                            else daysInput.requestFocus();
                        }
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * readDate checks the boxes and returns a sentinel when they fail. In that case it has already
     * written the error message into the result view, so the handler just stops.
     */
    public void addButtonClicked(View v) {
        String result;
        String dateString = readDate();
        if (dateString.equals("Invalid")) return;

        // Days-only mode reads only the days field. The hidden year, month and weeks fields are
        // ignored even if they hold old values.
        if (preferences.getBoolean("key_days_only", true)) {
            int days = parseInput(daysInput);
            result = addDaysToDate(dateString, days);
        } else {
            int years = parseInput(yearInput);
            int months = parseInput(monthInput);
            int days = parseInput(daysInput);
            int weeks = parseInput(weeksInput);
            result = addYearsMonthsWeeksDays(dateString, years, months, days, weeks);
        }
        resultDateText.setText(result);
        // The weekday comes from parsing the formatted result again in the same pattern.
        resultDayText.setText(getDayOfWeek(result));
    }

    /**
     * Mirrors addButtonClicked but negates every amount, so the same add routines move the date
     * backwards.
     */
    public void subButtonClicked(View v) {
        String result;
        String dateString = readDate();
        if (dateString.equals("Invalid")) return;
        if (preferences.getBoolean("key_days_only", true)) {
            int days = parseInput(daysInput);
            result = addDaysToDate(dateString, -days);
        } else {
            int years = parseInput(yearInput);
            int months = parseInput(monthInput);
            int days = parseInput(daysInput);
            int weeks = parseInput(weeksInput);
            result = addYearsMonthsWeeksDays(dateString, -years, -months, -days, -weeks);
        }
        resultDateText.setText(result);
        resultDayText.setText(getDayOfWeek(result));
    }

    /**
     * Parses the date with the pattern for the current format, moves the calendar by the signed
     * day count and formats it again. Month and year boundaries roll over. For example, 28/02/2023
     * plus 1 gives 01/03/2023, and the output is always zero-padded.
     */
    public final String addDaysToDate(String date, int days) {
        String formatString;
        SimpleDateFormat formatter;
        if (dateFormat == 10001) formatString = "dd/MM/yyyy";
        else if (dateFormat == 10002) formatString = "MM/dd/yyyy";
        else formatString = "yyyy/MM/dd";

        // Locale.US keeps digit handling the same whatever the device language is.
        formatter = new SimpleDateFormat(formatString, Locale.US);
        Calendar c = Calendar.getInstance();

        try {
            c.setTime(Objects.requireNonNull(formatter.parse(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        c.add(Calendar.DATE, days); // number of days to add
        date = formatter.format(c.getTime());  // date is now the new date
        return date;
    }

    /**
     * Applies the amounts in a fixed order: years, months, weeks, then days. Order matters because
     * adding months clamps to the end of the month. For example, 31/01/2024 plus 1 month and 1 day
     * becomes 29/02/2024 and then 01/03/2024. Adding the day first would give 01/02/2024 and then
     * 01/03/2024.
     */
    public final String addYearsMonthsWeeksDays(String date, int years, int months, int days, int weeks){

        String formatString;
        SimpleDateFormat sdf;
        if (dateFormat == 10001) formatString = "dd/MM/yyyy";
        else if (dateFormat == 10002) formatString = "MM/dd/yyyy";
        else formatString = "yyyy/MM/dd";

        sdf = new SimpleDateFormat(formatString, Locale.US);

        Calendar c = Calendar.getInstance();
        try {
            c.setTime(Objects.requireNonNull(sdf.parse(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        // Adding WEEK_OF_MONTH moves the date by seven days per week, across month ends.
        c.add(Calendar.WEEK_OF_MONTH, weeks);
        c.add(Calendar.DAY_OF_MONTH, days);
        date = sdf.format(c.getTime());  // date is now the new date
        return date;
    }

    /**
     * Parses the date string back to a Date and reformats it with the EEEE pattern. Under
     * Locale.US this gives the full English weekday name, such as "Friday". It returns an apology
     * string if parsing fails.
     */
    public final String getDayOfWeek(String dateStr) {
        String formatString;
        if (dateFormat == 10001) formatString = "dd/MM/yyyy";
        else if (dateFormat == 10002) formatString = "MM/dd/yyyy";
        else formatString = "yyyy/MM/dd";

        SimpleDateFormat formatter = new SimpleDateFormat(formatString, Locale.US);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date != null) {
            formatter.applyPattern("EEEE");
            return formatter.format(date);
        } else {
            return  "Sorry Couldn't Calculate";
        }

    }

    /**
     * Turns an amount field into an int. An empty field gives 0. Up to 8 characters are parsed,
     * which keeps the value at or below 99999999 and inside int range. A longer entry puts an
     * error on the field and also counts as 0.
     */
    public final int parseInput(EditText input) {
        String inputTxt = input.getText().toString();
        if (inputTxt.length() > 0 && inputTxt.length() <= 8){
            return Integer.parseInt(inputTxt);
        } else if (inputTxt.length() > 8) {
            input.setError("Max input 99999999!");
        }
        return 0;
    }

    /**
     * Reads the three boxes in the order set by dateFormat and checks year 1 to 9999, month 1 to
     * 12, and day within daysInMonth. It returns either the string "Invalid" or the date rebuilt
     * without zero padding. For example, boxes "05", "03", "2024" in dd/mm/yyyy give "5/3/2024",
     * which the lenient-width SimpleDateFormat patterns still parse.
     */
    public final String readDate() {
        int dateInt=0, monthInt=0, yearInt=0;
        String day, month, year;
        day = dateBoxLeft.getText().toString();
        month = dateBoxMiddle.getText().toString();
        year = dateBoxRight.getText().toString();


        // Any empty box makes the whole date invalid before parsing is tried.
        if (day.length() == 0 || month.length() == 0 || year.length() == 0) {
            resultDateText.setText("Invalid date entry!");
            return "Invalid";
        }


        if (dateFormat == 10001) {
            dateInt = Integer.parseInt(day);
            monthInt = Integer.parseInt(month);
            yearInt = Integer.parseInt(year);
            if (yearInt < 1 || yearInt > 9999) {
                resultDateText.setText("Invalid year in Date!");
                return "Invalid";
            }
            if (monthInt < 1 || monthInt > 12) {
                resultDateText.setText("Invalid Month in Date!");
                return "Invalid";
            }
            if (dateInt < 1 || dateInt > daysInMonth(monthInt, yearInt)){
                resultDateText.setText("Invalid days in Date!");
                return "Invalid";
            }
            return ""+ dateInt + "/" + monthInt + "/" + yearInt;
        } else if (dateFormat == 10002) {
            // In mm/dd/yyyy the left box holds the month and the middle box the day, so the values
            // are swapped from the variable names.
            monthInt = Integer.parseInt(day);
            dateInt = Integer.parseInt(month);
            yearInt = Integer.parseInt(year);
            if (yearInt < 1 || yearInt > 9999) {
                resultDateText.setText("Invalid year in Date!");
                return "Invalid";
            }
            if (monthInt < 1 || monthInt > 12) {
                resultDateText.setText("Invalid Month in Date!");
                return "Invalid";
            }
            if (dateInt < 1 || dateInt > daysInMonth(monthInt, yearInt)) {
                resultDateText.setText("Invalid days in Date!");
                return "Invalid";
            }
            return ""+ monthInt + "/" + dateInt + "/" + yearInt;
        } else {
            // In yyyy/mm/dd the left box holds the year and the right box the day.
            yearInt = Integer.parseInt(day);
            monthInt = Integer.parseInt(month);
            dateInt = Integer.parseInt(year);
            if (yearInt < 1 || yearInt > 9999) {
                resultDateText.setText("Invalid year in Date!");
                return "Invalid";
            }
            if (monthInt < 1 || monthInt > 12) {
                resultDateText.setText("Invalid Month in Date!");
                return "Invalid";
            }
            if (dateInt < 1 || dateInt > daysInMonth(monthInt, yearInt)) {
                resultDateText.setText("Invalid days in Date!");
                return "Invalid";
            }
            return ""+ yearInt + "/" + monthInt + "/" + dateInt;
        }
    }

    /**
     * Saves each checkbox's new state to its preference key, then updates the screen to match.
     * Turning on the current day refills today's date. Turning it off empties the boxes for manual
     * entry. The days-only box re-runs applyDaysOnlyMode.
     */
    public void onCheckClicked(View v) {
        boolean checked = ((CheckBox) v).isChecked();
        switch (v.getId()) {
            case R.id.checkBox_currentDay:
                if (checked) {
                    preferences.edit().putBoolean("key_currDate", true).apply();
                    fillCurrentDate();
                }
                else {
                    preferences.edit().putBoolean("key_currDate", false).apply();
                    dateBoxLeft.getText().clear();
                    dateBoxMiddle.getText().clear();
                    dateBoxRight.getText().clear();
                    dateBoxLeft.requestFocus();
                }
                    break;
            case R.id.checkBox_daysOnly:
                if (checked) {
                    preferences.edit().putBoolean("key_days_only", true).apply();
                } else {
                    preferences.edit().putBoolean("key_days_only", false).apply();
                }
                applyDaysOnlyMode();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_menu, menu);
        return true;
    }

    /**
     * The date boxes are cleared only when current-date mode is off, so today's auto-filled date
     * survives a clear. All amount fields and both result lines are always emptied.
     */
    public void buttonCLickedClear(View v) {
        if (!preferences.getBoolean("key_currDate", true)) {
            dateBoxLeft.getText().clear();
            dateBoxMiddle.getText().clear();
            dateBoxRight.getText().clear();
        }
        yearInput.getText().clear();
        monthInput.getText().clear();
        daysInput.getText().clear();
        weeksInput.getText().clear();
        resultDateText.setText("");
        resultDayText.setText("");
    }

    /**
     * Builds today's day and month as zero-padded strings and writes them into the boxes in
     * dateFormat order. Calendar.MONTH counts from 0, so 1 is added; March 5 becomes "05" and
     * "03". After onCreate the box watchers are attached, so each setText here also runs their
     * focus logic.
     */
    public final void fillCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        int yearInt = calendar.get(Calendar.YEAR);
        int monthInt = calendar.get(Calendar.MONTH) +1;
        int dateInt = calendar.get(Calendar.DATE);
        String year, month, date;
        if (dateInt < 10) date = "0" + dateInt; else date = ""+dateInt;
        if (monthInt < 10) month = "0" + monthInt; else month = ""+ monthInt;
        year = ""+yearInt;

        if (dateFormat == 10001) { //dd/mm/yyyy
            dateBoxLeft.setText(date);
            dateBoxMiddle.setText(month);
            dateBoxRight.setText(year);
        } else if (dateFormat == 10002) { //mm/dd/yyyy
            dateBoxLeft.setText(month);
            dateBoxMiddle.setText(date);
            dateBoxRight.setText(year);
        } else if (dateFormat == 10003) { //yyyy/mm/dd
            dateBoxLeft.setText(year);
            dateBoxMiddle.setText(month);
            dateBoxRight.setText(date);
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
