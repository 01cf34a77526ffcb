// Stand-in for the ad networks' native ads: shows no ad and lets the screen go on.
package com.example.app_advertise.AddUtils_1;

import android.app.Activity;
import android.widget.RelativeLayout;

public class Native_11 {

    public Native_11(int position, Activity activity, RelativeLayout container, RelativeLayout bannerContainer, int count, boolean full) {
    }
}
