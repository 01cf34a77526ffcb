package com.example.app_advertise.AddUtils_1;

/**
 * Ad slot counters that each screen copies into All_Banner_Data before asking for an ad.
 */
public class Click_advertise {
    /**
     * Static and zero until set; each field names the slot that one screen's ad uses.
     */
    public static int splash_sc_ad_native;
    public static int start_inter1;
    public static int start_inter2;
    public static int start_banner;
    public static int selectvideo_banner;
    public static int my_creation_banner;
    public static int video_player_banner;
}
