/*
 * Sets window flags so the content draws beneath the status bar, then colours the bar. Before
 * Lollipop it changes nothing. On API 21 and 22 darkIcons is ignored, because the light-status-bar
 * flag is only added from M. The flags replace any system UI visibility set earlier rather than
 * adding to it.
 */
package net.blue.dev.android.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * Lays the content out under the status bar.
 */
public class StatusBarUtil {

    /**
     * @param transparent a fully transparent bar, else a light shade over the content
     * @param darkIcons   dark status bar icons for a light background (API 23+)
     */
    public static void setStatusBar(Activity activity, boolean transparent, boolean darkIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(option);
        activity.getWindow().setStatusBarColor(transparent ? Color.TRANSPARENT : Color.parseColor("#33000000"));
    }
}
