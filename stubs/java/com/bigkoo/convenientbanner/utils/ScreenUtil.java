// Stand-in for the com.bigkoo.convenientbanner library, which no registry reached here serves.
package com.bigkoo.convenientbanner.utils;

import android.content.Context;

public class ScreenUtil {

    /** The display's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The display's height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
