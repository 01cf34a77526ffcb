package com.privotor.mp3changer.util;

import android.content.res.Resources;

public class markFileUtils {

    /**
     * Asset path of the title font.
     */
    public static String appFontTitle = "title_font.ttf";

    /**
     * The screen's width in pixels.
     */
    public static int getScreenWidth() {
        // Reads the system resources, so no Context is needed.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
