/*
 * Queries MediaStore on a background AsyncTask for external videos whose file path does not
 * contain the app's folder name. Each row becomes a markVideoData holding a content URI, the file
 * path, an mm:ss duration and a decimal size text. The list reaches the GridView through
 * Video_SelectList_Adapter only in onPostExecute. A non-cancelable progress dialog is shown before
 * the task starts and dismissed when it ends. A selection goes through callIntent, waits 100 ms,
 * stores the path, then opens AddAudioActivity through Intertial_44.AdShowQue when a connection is
 * reported and directly otherwise.
 */
package com.privotor.mp3changer.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Banner_11;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.advertise_constants;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.privotor.mp3changer.R;
import com.privotor.mp3changer.Utils;
import com.privotor.mp3changer.adapter.Video_SelectList_Adapter;
import com.privotor.mp3changer.model.markVideoData;
import com.privotor.mp3changer.util.markContentUtill;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Lists device videos outside the app's output folder in a grid and hands the chosen one's path to
 * AddAudioActivity through Utils.selectedVideoPath.
 */
public class SelectVideoActivity extends AppCompatActivity {
    GridView gridview;
    ImageView btn_back;
    /**
     * Filled only in the loader's doInBackground and handed to the adapter in onPostExecute;
     * callNext indexes it by grid position, so its order must match what the grid shows.
     */
    ArrayList<markVideoData> videoDataList;

    ConnectionDetector cd;

    ImageLoader imgLoader;

    /**
     * Created and shown in onCreate before the loader runs; onPostExecute dismisses it only while
     * it is still showing.
     */
    ProgressDialog pd = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectvideo_activity);
        cd = new ConnectionDetector(this);
        // When adname matches Fb_Inter ignoring case, Intertial_44.FbInterstitialAd is shown and
        // adname is replaced with "b".
        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter))
        {
            Intertial_44.FbInterstitialAd.show();

            advertise_constants.adname = "b";
        }
        Addbind();
        // Must run before the loader starts, because onPostExecute passes imgLoader to the adapter
        // and the field is null until here.
        initImageLoader();
        btn_back = findViewById(R.id.imageViewBack);
        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();

            }
        });

        videoDataList = new ArrayList<markVideoData>();
        gridview = findViewById(R.id.gridview);
        try {
            pd = new ProgressDialog(this);
            pd.setMessage("Loading Video...");
            pd.setCancelable(false);
            pd.show();
            // The query and row conversion run off the UI thread; the grid has no adapter until
            // onPostExecute.
            new loadCursordata().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void Addbind() {
        RelativeLayout adContainer = findViewById(R.id.BannerContainer);
        // The banner count for this screen is copied into the shared All_Banner_Data field before
        // Banner_11 is constructed with it.
        All_Banner_Data.ads_count_BANNER = Click_advertise.selectvideo_banner;
        new Banner_11(0, this, adContainer, All_Banner_Data.ads_count_BANNER);

    }

    /**
     * Formats a byte count with one decimal using SI (1000) or binary (1024) steps; the exponent
     * is the floor of the log in that base and picks the prefix letter. Example with si true:
     * 1,500,000 bytes gives exp = floor(6.18 / 3) = 2, prefix 'M', 1,500,000 / 10^6 = 1.5, so "1.5
     * MB"; 999 bytes returns "999 B" before any log is taken.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    @SuppressWarnings("deprecation")
    class loadCursordata extends AsyncTask<Void, Void, Boolean> {
        Cursor ecursor = null;

        public void onPreExecute() {
        }

        @SuppressLint("NewApi")
        public Boolean doInBackground(Void... params) {
            String folder = getResources().getString(R.string.folder_name);
            String[] projection = {MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.DATE_ADDED
            };
            // Skip videos stored in the app's own output folder
            String[] selectionArgs = {"%" + folder + "%"};
            // managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
            // The "%folder%" argument makes not like drop any path containing the folder name
            // anywhere in it.
            ecursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Video.Media.DATA + " not like ? ", selectionArgs, "datetaken DESC");
            // An empty result leaves the list empty and the grid shows no items.
            if (ecursor.moveToFirst()) {
                do {
                    // The value from markContentUtill.getLong is appended as the last segment of
                    // the external video URI to form the item's content URI.
                    Uri uri = Uri.withAppendedPath(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            markContentUtill.getLong(ecursor));
                    String name = ecursor.getString(ecursor
                            .getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                    String path = ecursor.getString(ecursor
                            .getColumnIndex(MediaStore.Video.Media.DATA));
                    long duration = ecursor.getLong(ecursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                    // Minutes are total minutes and seconds are the remainder, so 125,000 ms gives
                    // "02:05"; hours are not split out, so 3,725,000 ms gives "62:05".
                    String time = String
                            .format("%02d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes(duration),
                                    TimeUnit.MILLISECONDS.toSeconds(duration)
                                            - TimeUnit.MINUTES
                                            .toSeconds(TimeUnit.MILLISECONDS
                                                    .toMinutes(duration)));

                    long size = ecursor.getLong(ecursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    // si true means decimal units, e.g. 23,400,000 bytes becomes "23.4 MB".
                    String sizemb = humanReadableByteCount(size, true);
                    // No bitmap is passed; DATE_ADDED is queried but never read.
                    videoDataList.add(new markVideoData(name, uri
                            .toString(), path, time, sizemb, null));
                } while (ecursor.moveToNext());
            }

            return true;
        }

        public void onPostExecute(Boolean result) {
            // Runs on the UI thread after doInBackground returns; the isShowing check avoids
            // dismissing a dialog that is already gone.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            gridview.setAdapter(new Video_SelectList_Adapter(
                    SelectVideoActivity.this, videoDataList, imgLoader));
        }
    }

    private void initImageLoader() {
        // Memory and disc caching, RGB_565 bitmaps (two bytes per pixel instead of four for
        // ARGB_8888) and a 400 ms fade-in apply to every display call that does not pass its own
        // options.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400)).build();

        // WeakMemoryCache holds bitmaps through weak references, so the garbage collector can
        // reclaim them under memory pressure.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(defaultOptions).build();
        // ImageLoader is a process-wide singleton, and this init configures that shared instance.
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);

    }

    /**
     * selectedItem is a position in videoDataList; an index outside the list makes callNext throw
     * when the delayed runnable runs.
     */
    public void callIntent(int selectedItem) {

        callNextAfterDelay(selectedItem);
    }

    private void callNext(int selectedItem) {

        // Set before either branch below, so AddAudioActivity can read the path from the shared
        // Utils field however it is started.
        Utils.selectedVideoPath = videoDataList.get(selectedItem).getvideoPath();

        All_Banner_Data.ads_count_Inter = Click_advertise.start_inter2;

        // With a connection, Intertial_44.AdShowQue receives AddAudioActivity as the target class.
        // Without one, the activity is started directly, and only if some activity resolves the
        // intent.
        if (cd.isConnectingToInternet()) {

            Intertial_44.AdShowQue(0, SelectVideoActivity.this, this, AddAudioActivity.class, "", All_Banner_Data.ads_count_Inter);

        } else {

            Intent intent = new Intent(this, AddAudioActivity.class);

            if (intent.resolveActivity(getPackageManager()) != null) {

                startActivity(intent);

            }

        }

    }

    public void callNextAfterDelay(final int selectedItem) {
        // new Handler() binds to the calling thread's Looper, so that thread must have one;
        // callNext then runs on it 100 ms later.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                callNext(selectedItem);
            }
        }, 100);
    }

    public void onBackPressed() {

        finish();

    }

}
