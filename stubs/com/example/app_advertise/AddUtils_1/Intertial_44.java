// Stand-in for the ad networks' interstitial ads: loads and shows no ad. AdShowQue has no ad to
// show first, so it opens the screen the caller asked for, as the screens expect after an ad.
package com.example.app_advertise.AddUtils_1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Intertial_44 {

    /**
     * Only shown when advertise_constants.adname says a Facebook ad loaded, which never happens
     * here.
     */
    public static InterstitialAd FbInterstitialAd;

    public static class InterstitialAd {
        public void show() {
        }
    }

    public static void loadFbInterstitialAd(Context context, String key) {
    }

    public static void displayAdmobInter(Context context, String key) {
    }

    public static void StartAppLoadAds(Context context, String key) {
    }

    public static void AdShowQue(int position, Context context, Activity activity, Class<?> next, String extra, int count) {
        activity.startActivity(new Intent(context, next));
    }
}
