/*
 * Mutable static strings shared across screens; any class may overwrite them.
 */
package com.privotor.mp3changer;

public class Utils {
    public static String playerVideoPath = "song";
    public static String selectedVideoPath = "";
    public static String state = "1";
}
