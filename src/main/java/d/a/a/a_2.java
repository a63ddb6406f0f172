package d.a.a;

import android.content.Context;

import app.ui.resources.e;

import java.util.Date;

/** The rate prompt: its context, dialog options and the thresholds that make it due. */
public final class a_2 {
    public static a_2 g;

    public Context a;
    public e b = new e();
    public int c;     // install days
    public int d;     // launch times
    public int e;     // remind interval days
    public boolean f; // always show

    public a_2(Context context) {
        a = context.getApplicationContext();
    }

    /** True when at least the given whole days have passed since the time date, in milliseconds. */
    public static boolean a(long date, int days) {
        return new Date().getTime() - date >= days * 24L * 60 * 60 * 1000;
    }
}
