/*
 * Holds one ad of a slot with its advertise object and view; readers get its priority and the
 * advertise object, from which the network name and key come.
 */
package com.example.app_advertise.AddUtils_1.Parcebles_ads;

/**
 * One ad of a slot: its ids, its priority within the slot, the advertise object and its view.
 */
public class type_p {

    private String id;
    private String type_priority;
    private String adver_id;
    private String view_id;
    private String show_app_id;
    private String priority;
    private adv_data advertise_ob;
    private View_t view;

    public type_p(String id, String type_priority, String adver_id, String view_id, String show_app_id, String priority, adv_data advertise_ob, View_t view) {
        this.id = id;
        this.type_priority = type_priority;
        this.adver_id = adver_id;
        this.view_id = view_id;
        this.show_app_id = show_app_id;
        this.priority = priority;
        this.advertise_ob = advertise_ob;
        this.view = view;
    }

    /**
     * Returns the priority field, not type_priority; both hold text as the configuration gives it.
     */
    public String getB_priority() {
        return priority;
    }

    public adv_data getAdvertise_ob() {
        return advertise_ob;
    }
}
