package app.ui.resources;

import android.content.Context;
import android.content.DialogInterface;

/** No: stops the rate prompt for good. */
public final class d_2 implements DialogInterface.OnClickListener {
    private final Context context;
    private final DialogInterface.OnClickListener callback;

    public d_2(Context context, DialogInterface.OnClickListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putBoolean("android_rate_is_agree_show_dialog", false).apply();
        if (callback != null) callback.onClick(dialog, which);
    }
}
