package com.pelvaren.town.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import com.pelvaren.town.R;

/**
 * Colours the status bar of a screen with the app's blue.
 */
public final class SetStatusBar {

    private SetStatusBar() {
    }

    /**
     * Sets the status bar colour to text_blue on API 21+; older versions keep the default. Safe
     * to call again for the same activity.
     */
    public static void setStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.text_blue));
        }
    }
}
