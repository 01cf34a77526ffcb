// Stand-in for the ad networks' banner ads: shows no ad and lets the screen go on.
package com.example.app_advertise.AddUtils_1;

import android.app.Activity;
import android.widget.RelativeLayout;

public class Banner_11 {

    public Banner_11(int position, Activity activity, RelativeLayout container, int count) {
    }
}
