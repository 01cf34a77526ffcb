/*
 * Shows the entries of a fixed folder on external storage in a two-column grid, after possibly
 * showing an interstitial ad and attaching a banner. onCreate binds the views before starting
 * ShowDialog, because its onPostExecute writes to tv_message and rv_my_creation. ShowDialog shows
 * a non-cancelable progress dialog and fills videoList off the main thread. Back on the main
 * thread it builds MyCreationAdapter from that list and dismisses the dialog. videoList is written
 * only in the background step and read only after it.
 */
package com.privotor.mp3changer.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Banner_11;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.advertise_constants;
import com.privotor.mp3changer.R;
import com.privotor.mp3changer.adapter.MyCreationAdapter;

import java.io.File;
import java.util.ArrayList;

public class MyVideoActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView btnBack;
    private RecyclerView rv_my_creation;
    private MyCreationAdapter myCreationAdapter;
    private TextView tv_message;

    private ArrayList<String> videoList=new ArrayList<>();
    public static int intScreenWidth;
    public static int intScreenHeight;

    ConnectionDetector cd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myvideo);

        cd = new ConnectionDetector(this);

        // advertise

        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)) {
            // Shows the interstitial only when the shared ad name matches Fb_Inter, ignoring case.
            // It then overwrites that shared name, so a later check here or on another screen sees
            // the new value.
            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname = "b";
        }

        Addbind();

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // Stored in public static fields so other classes can read the default display's pixel
        // size without their own Display.
        intScreenWidth = display.getWidth();
        intScreenHeight = display.getHeight();


        bindView();
        new ShowDialog().execute();
    }

    private void Addbind() {
        RelativeLayout adContainer = findViewById(R.id.BannerContainer);
        All_Banner_Data.ads_count_BANNER = Click_advertise.my_creation_banner;
        // The banner object is not kept. The shared count field is set just before it, so the
        // constructor receives the value chosen for this screen.
        new Banner_11(0, this, adContainer,                     All_Banner_Data.ads_count_BANNER);

    }


    private void bindView() {
        btnBack = findViewById(R.id.back);
        btnBack.setOnClickListener(this);

        tv_message = findViewById(R.id.tv_message);

        rv_my_creation = findViewById(R.id.rv_my_creation);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }


    @Override
    @SuppressLint({ "WrongConstant" })
    public void onBackPressed() {
        // Closes the screen directly without calling the superclass.
        finish();

    }



    private class ShowDialog extends AsyncTask {

        private ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(MyVideoActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {

            String targetPath= Environment.getExternalStorageDirectory().getPath()+"/Video me Gaana Badle";
            File targetDirector = new File(targetPath);

            // listFiles returns null when the folder is missing or unreadable, which leaves the
            // list empty. Every entry, subfolders included, is added in the order the file system
            // returns them.
            File[] files = targetDirector.listFiles();
            if(files != null && files.length!=0) {
                for (File file : files) {
                    videoList.add(file.getAbsolutePath());
                }

            }

            return null;
        }

        @Override
        public void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            // With no files the message replaces the grid, but the adapter is still built and
            // attached over the empty list.
            if(videoList.size()==0){
                tv_message.setVisibility(View.VISIBLE);
                rv_my_creation.setVisibility(View.GONE);
            }

            myCreationAdapter=new MyCreationAdapter(videoList, MyVideoActivity.this);
            rv_my_creation.setLayoutManager(new GridLayoutManager(MyVideoActivity.this,2,RecyclerView.VERTICAL,false));
            rv_my_creation.setAdapter(myCreationAdapter);

            progressDialog.dismiss();

        }

    }



}
