/*
 * Shared static app settings: a display name, several link strings, a numeric app id, and screen
 * size fields that other classes can read.
 */
package com.privotor.mp3changer;

public class Glob {
    public static int intScreenHeight;
    public static int intScreenWidth;
    public static String app_name = "Video Me Gana Badale : Mix Audio Video";
    public static String app_link = "https://play.google.com/store/apps/details?id=com.samplestudio.mixer";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Sample+Studio";
    public static String privacy_link="https://privacy.samplestudio.example/";
    public static int appID=1039;
    public static String GSM_link="http://push.samplestudio.example/service/storeGCM/sample_app";

}
