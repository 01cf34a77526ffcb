/*
 * Stores app settings as strings in the private SharedPreferences file named by USER_PREFS. Each
 * value has a getter that returns "" when the key is absent. Each value also has a setter that
 * writes through the one editor made in the constructor and commits at once, so the next get sees
 * the new value. The String fields hold key names, not values. They are non-final instance fields,
 * so reassigning one on an instance changes which key its getter and setter use.
 */
package com.privotor.mp3changer.appusage;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferances {

    public static final String USER_PREFS = "USER PREFS";
    public String Title = "title";
    String SetName = "SetName";
    public String DistFlag = "DistFlag";
    public String isFirstTimeLoading = "isFirstTimeLoading";
    public String DownloadURL = "DownloadURL";
    public String BIT128 = "BIT128";
    public String CategoryName = "CategoryName";
    public String PipId = "PipId";
    public String Btncount = "Btncount";
    public String GalleryFullViewPath = "GalleryFullViewPath";
    String PipName = "PipName";

    /**
     * Created once in the constructor and shared by every getter and setter of this instance.
     */
    public SharedPreferences appSharedPref;
    public SharedPreferences.Editor prefEditor;

    public String getTitle() {
        return appSharedPref.getString(Title, "");
    }

    public void setTitle(String value) {
        // commit() writes synchronously on the calling thread before returning; every setter below
        // follows the same pattern.
        prefEditor.putString(Title, value).commit();
    }

    /**
     * MODE_PRIVATE limits the file to this app, and instances opened with the same name in one
     * process share the same preferences object.
     */
    public Preferances(Context context) {
        this.appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        this.prefEditor = appSharedPref.edit();
    }

    public String getSetName() {
        return appSharedPref.getString(SetName, "");
    }

    public void setSetName(String value) {
        prefEditor.putString(SetName, value).commit();
    }

    public String getBtncount() {
        return appSharedPref.getString(Btncount, "");
    }

    public void setBtncount(String value) {
        prefEditor.putString(Btncount, value).commit();
    }

    public String getGalleryFullViewPath() {
        return appSharedPref.getString(GalleryFullViewPath, "");
    }

    public void setGalleryFullViewPath(String value) {
        prefEditor.putString(GalleryFullViewPath, value).commit();
    }

    public void setDistFlag(String value) {
        prefEditor.putString(DistFlag, value).commit();
    }

    public String getDistFlag() {
        return appSharedPref.getString(DistFlag, "");
    }

    public String getCategoryName() {
        return appSharedPref.getString(CategoryName, "");
    }

    public void setCategoryName(String value) {
        prefEditor.putString(CategoryName, value).commit();
    }

    public String getPipId() {
        return appSharedPref.getString(PipId, "");
    }

    public void setPipId(String value) {
        prefEditor.putString(PipId, value).commit();
    }

    public String getBIT128() {
        return appSharedPref.getString(BIT128, "");
    }

    public void setBIT128(String value) {
        prefEditor.putString(BIT128, value).commit();
    }

    public String getDownloadURL() {
        return appSharedPref.getString(DownloadURL, "");
    }

    public void setDownloadURL(String value) {
        prefEditor.putString(DownloadURL, value).commit();
    }

    /**
     * Reads the BIT128 key, so it returns the same value as getBIT128.
     */
    public String getText() {
        return appSharedPref.getString(BIT128, "");
    }

    public String getIsFirstTimeLoading() {
        return appSharedPref.getString(isFirstTimeLoading, "");
    }

    public void setIsFirstTimeLoading(String value) {
        prefEditor.putString(isFirstTimeLoading, value).commit();
    }

    public String getPipName() {
        return appSharedPref.getString(PipName, "");
    }

    public void setPipName(String value) {
        prefEditor.putString(PipName, value).commit();
    }
}
