/*
 * Holds an audio name, path and status in static fields shared process-wide.
 */
package com.privotor.mp3changer.model;

import android.app.Application;

public class markAddAudio extends Application {

    public static String audio_name, audio_path;
    public static int status;


}
