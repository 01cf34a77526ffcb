/*
 * Runs the app's start screen. It fills two layout containers through the advertise library and
 * wires three image buttons. Two of the buttons open the creations list or the video picker: they
 * go through Intertial_44.AdShowQue when ConnectionDetector reports a connection, and otherwise
 * start the activity directly. Back opens DialogActivity, and onResume closes this screen once
 * that flow or another screen has set one of two shared Datas flags.
 */
package com.privotor.mp3changer.Startsplash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Banner_11;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Datas;
import com.example.app_advertise.AddUtils_1.DialogActivity;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.Native_11;
import com.example.app_advertise.AddUtils_1.advertise_constants;
import com.privotor.mp3changer.Activity.MyVideoActivity;
import com.privotor.mp3changer.Activity.SelectVideoActivity;
import com.privotor.mp3changer.R;

public class StartActivity extends AppCompatActivity {
    /**
     * Static reference to the most recent instance, assigned in onCreate so other classes can
     * reach this screen.
     */
    public static AppCompatActivity activity;

    RelativeLayout rl_ad,rl_b_ad;

    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        activity = this;
        rl_ad = findViewById(R.id.rl_ad);
        cd = new ConnectionDetector(StartActivity.this);
        // adname is overwritten right after the show, so this branch runs only while adname still
        // matches Fb_Inter.
        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)) {
            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname = "b";
        }
        Addbind();
        // The native count is stored in the shared All_Banner_Data field and also passed to
        // Native_11 as an argument. rl_ad is passed for both container parameters.
        All_Banner_Data.ads_count_native = Click_advertise.splash_sc_ad_native;
        new Native_11(0, this, rl_ad, rl_ad, All_Banner_Data.ads_count_native, true);
        findViewById(R.id.imgcreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button writes its own Click_advertise value into the shared ads_count_Inter
                // before the connection check: start_inter2 here and start_inter1 for the start
                // button. This way AdShowQue receives the value for the button that was tapped.
                All_Banner_Data.ads_count_Inter = Click_advertise.start_inter2;
                if (cd.isConnectingToInternet()) {
                    Intertial_44.AdShowQue(0, StartActivity.this, StartActivity.this, MyVideoActivity.class, "", All_Banner_Data.ads_count_Inter);
                } else {
                    Intent intent = new Intent(StartActivity.this, MyVideoActivity.class);
                    // The resolveActivity check means startActivity is called only when some
                    // activity can handle the intent, which avoids ActivityNotFoundException.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            }
        });
        findViewById(R.id.imgstart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                All_Banner_Data.ads_count_Inter = Click_advertise.start_inter1;
                if (cd.isConnectingToInternet()) {
                    Intertial_44.AdShowQue(0, StartActivity.this, StartActivity.this, SelectVideoActivity.class, "", All_Banner_Data.ads_count_Inter);
                } else {
                    Intent intent = new Intent(StartActivity.this, SelectVideoActivity.class);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            }
        });
        findViewById(R.id.imgrateus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.videosongchanger.mp3changer"));
                // As for the other buttons, nothing opens when no app store handles the link.
                if (marketIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(marketIntent);
                }

            }
        });
    }

    /**
     * Called from onCreate after the interstitial check. It sets the banner count before building
     * Banner_11 inside BannerContainer.
     */
    private void Addbind() {
        RelativeLayout adContainerView = findViewById(R.id.BannerContainer);
        All_Banner_Data.ads_count_BANNER = Click_advertise.start_banner;
        new Banner_11(0, this, adContainerView, All_Banner_Data.ads_count_BANNER);
    }


    @Override
    public void onBackPressed() {
        // Back does not finish this screen. It opens DialogActivity instead, and the screen closes
        // later in onResume if a flag was set.
        startActivity(new Intent(StartActivity.this, DialogActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag is cleared before finish(), so a flag left over from this exit cannot close a
        // later StartActivity.
        if (Datas.is_from_dialog_back) {
            Datas.is_from_dialog_back = false;
            finish();
        }
        if (Datas.is_from_back) {
            Datas.is_from_back = false;
            finish();
        }
    }
}
