package com.example.app_advertise.AddUtils_1;

/**
 * adname names the network whose interstitial is loaded; the others are the network names that
 * Splash compares each configured adv_name with, ignoring case.
 */
public class advertise_constants {
    /**
     * Static and mutable, so whichever code sets it last decides the network for every screen.
     */
    public static String adname = "";
    public static final String Fb_Inter = "Facebook";
    public static final String Admb_Inter = "Admob";
    public static final String Startup_Inter = "StartApp";
}
