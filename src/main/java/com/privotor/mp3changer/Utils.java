package com.privotor.mp3changer;

public class Utils {
    /**
     * These are process-wide mutable statics. Any screen can overwrite them.
     */
    public static String song = "song";
    public static String song1 = "";
    public static String state = "1";
}
