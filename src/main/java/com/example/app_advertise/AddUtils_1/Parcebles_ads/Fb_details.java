package com.example.app_advertise.AddUtils_1.Parcebles_ads;

/**
 * A Facebook ad's view settings.
 */
public class Fb_details {

    private String placement;
    private String view_id;
    private String is_banner;
    private String is_intertial;
    private String is_native;

    public Fb_details(String placement, String view_id, String is_banner, String is_intertial, String is_native) {
        this.placement = placement;
        this.view_id = view_id;
        this.is_banner = is_banner;
        this.is_intertial = is_intertial;
        this.is_native = is_native;
    }
}
