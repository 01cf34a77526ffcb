/*
 * Holds an exit entry's three values exactly as received; enabled too stays text and is not turned
 * into a boolean.
 */
package com.example.app_advertise.AddUtils_1.Parcebles_ads;

/**
 * One entry of the configuration's exit_ads list.
 */
public class Exit_ads {

    private String exit_id;
    private String view_id;
    private String enabled;

    public Exit_ads(String exit_id, String view_id, String enabled) {
        this.exit_id = exit_id;
        this.view_id = view_id;
        this.enabled = enabled;
    }
}
