package com.example.app_advertise.AddUtils_1;

import com.example.app_advertise.AddUtils_1.Parcebles_ads.Exit_ads;
import com.example.app_advertise.AddUtils_1.Parcebles_ads.adver_p;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad slots of the last configuration Splash read, grouped by kind, and the counters the
 * screens set before asking for an ad.
 */
public class All_Banner_Data {
    /**
     * Static, so these lists are shared by every screen and hold the last configuration read until
     * the process ends.
     */
    public static List<Exit_ads> exit_add_list = new ArrayList<>();
    public static List<adver_p> list_Banner_ads = new ArrayList<>();
    public static List<adver_p> list_intertial_ads = new ArrayList<>();
    public static List<adver_p> list_native_ads = new ArrayList<>();
    /**
     * Zero until a screen copies its value from Click_advertise; nothing in this class resets
     * them.
     */
    public static int ads_count_native;
    public static int ads_count_Inter;
    public static int ads_count_BANNER;
}
