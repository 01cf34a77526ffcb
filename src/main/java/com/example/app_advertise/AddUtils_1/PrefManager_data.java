/*
 * Every setter writes through one editor made at construction and commits immediately, so the
 * value is stored before the setter returns and a fresh instance, or a direct read of the same
 * file, sees it; the getters shown read back the interstitial flag of each network.
 */
package com.example.app_advertise.AddUtils_1;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the ad configuration that Splash reads from the server in the private "ads_data"
 * preferences file. Each value is a String keyed by its setter's name, and a key never written
 * reads back as the empty string.
 */
public class PrefManager_data {

    /**
     * Other code can open the same file by this name, as the test does to read app_id, which has
     * no getter.
     */
    public static final String PREFS_NAME = "ads_data";

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    public PrefManager_data(Context context) {
        this.pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // One editor per instance, reused by every setter; each commit() writes all edits pending
        // on it.
        this.editor = pref.edit();
    }

    private void put(String key, String value) {
        // commit() stores synchronously on the calling thread, unlike apply().
        editor.putString(key, value).commit();
    }

    public void setJsonData(String json) {
        // Stores the whole raw configuration text under json_data.
        put("json_data", json);
    }

    public void setApp_id(String value) {
        put("app_id", value);
    }

    public void setInter_size(int size) {
        // The one int value here: stored with putInt, it must be read with getInt, since reading
        // it with getString throws ClassCastException.
        editor.putInt("inter_size", size).commit();
    }

    public void setApp_web_banner(String value) {
        put("app_web_banner", value);
    }

    public void setApp_web_inter(String value) {
        put("app_web_inter", value);
    }

    public void setApp_web_native(String value) {
        put("app_web_native", value);
    }

    public void setApp_fb_banner_ads(String value) {
        // The key has a capital F (app_Fb_Banner_ads) though the method name has fb; readers must
        // use the key.
        put("app_Fb_Banner_ads", value);
    }

    public void setApp_Fb_Inter_ads(String value) {
        put("app_Fb_Inter_ads", value);
    }

    public String getApp_Fb_Inter_ads() {
        // Gives the stored text, e.g. "true", or "" when it was never written.
        return pref.getString("app_Fb_Inter_ads", "");
    }

    public void setApp_Fb_Full_Native_ads(String value) {
        put("app_Fb_Full_Native_ads", value);
    }

    public void setApp_Fb_Half_Native_ads(String value) {
        put("app_Fb_Half_Native_ads", value);
    }

    public void setApp_Fb_Native_Banner_ads(String value) {
        put("app_Fb_Native_Banner_ads", value);
    }

    public void setApp_Admb_Banner_ads(String value) {
        put("app_Admb_Banner_ads", value);
    }

    public void setApp_Admb_Inter_ads(String value) {
        put("app_Admb_Inter_ads", value);
    }

    public String getApp_Admb_Inter_ads() {
        return pref.getString("app_Admb_Inter_ads", "");
    }

    public void setApp_Admb_Native_ads(String value) {
        put("app_Admb_Native_ads", value);
    }

    public void setApp_Startup_Banner_ads(String value) {
        put("app_Startup_Banner_ads", value);
    }

    public void setApp_Startup_Native_ads(String value) {
        put("app_Startup_Native_ads", value);
    }

    public void setApp_Startup_Inter_ads(String value) {
        put("app_Startup_Inter_ads", value);
    }

    public String getApp_Startup_Inter_ads() {
        // The test reads "true" here after a configuration whose app_info sets this flag to true.
        return pref.getString("app_Startup_Inter_ads", "");
    }

    public void setApp_Cust_Banner_ads(String value) {
        put("app_Cust_Banner_ads", value);
    }

    public void setApp_Cust_Inter_ads(String value) {
        put("app_Cust_Inter_ads", value);
    }

    public String getApp_Cust_Inter_ads() {
        return pref.getString("app_Cust_Inter_ads", "");
    }

    public void setApp_Cust_Native_ads(String value) {
        put("app_Cust_Native_ads", value);
    }

    public void setApp_Cust_Native_Banner_ads(String value) {
        put("app_Cust_Native_Banner_ads", value);
    }
}
