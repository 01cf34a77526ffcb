package com.example.app_advertise.AddUtils_1;

/**
 * Flags that DialogActivity sets for StartActivity, which reads and clears them in onResume.
 */
public class Datas {
    /**
     * Static, so they outlive DialogActivity and are still set when StartActivity's onResume runs
     * after it finishes.
     */
    public static boolean is_from_dialog_back;
    public static boolean is_from_back;
}
