/*
 * Shows the about screen inflated from activity_about, which the main activity's About menu item
 * starts.
 */
package com.melrerex.datecalculatoraddtoorsubtractfromadate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle saved_instance_state) {
        super.onCreate(saved_instance_state);
        setContentView(R.layout.activity_about);
    }
}
