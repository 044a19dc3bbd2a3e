/*
 * Reads screen size, orientation and density from the context's resources, and converts dp to
 * pixels.
 */
package com.tencent.grobot.common;

import android.content.Context;

public class ViewUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 0.5dp at density 1.5 is 0.75 + 0.5 =
        // 1.25, which becomes 1 pixel.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
