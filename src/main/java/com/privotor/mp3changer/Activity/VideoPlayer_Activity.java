/*
 * Plays one video file in a VideoView, with a play/pause button, a seek bar measured in
 * milliseconds and mm:ss labels for the current and total time. The bar maximum and the total
 * label are set only once the player reports it is prepared. While playing, seekrunnable polls the
 * position every 200 ms; it is removed on pause, on completion or when playback stops. User drags
 * seek the video through onProgressChanged. GetVideo fills viduri and shareuri from the matching
 * MediaStore row. Save waits 100 ms, then opens MyVideoActivity through Intertial_44.AdShowQue or
 * directly.
 */
package com.privotor.mp3changer.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Banner_11;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.advertise_constants;
import com.privotor.mp3changer.R;
import com.privotor.mp3changer.Utils;
import com.privotor.mp3changer.util.markContentUtill;

import java.util.concurrent.TimeUnit;

/**
 * Plays the video at Utils.playerVideoPath with a seek bar and elapsed and total time labels, then
 * moves on to MyVideoActivity on save.
 */
public class VideoPlayer_Activity extends AppCompatActivity implements
        SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so the last path opened stays readable from other classes after this activity
     * finishes.
     */
    public static String myvideo;
    ImageView btnSave, ic_back;
    Uri viduri;
    Uri shareuri;
    VideoView videoview;
    TextView tvStartVideo;
    TextView tvEndVideo;
    TextView txt_filename;
    SeekBar seekVideo;
    ImageView btnPlayVideo;
    Typeface typefaceTitle;
    String State;
    /**
     * Total length in ms, 0 until onPrepared sets it; seekrunnable compares the position with it
     * and pins the bar to it once playback stops.
     */
    int duration = 0;
    Handler handler = new Handler();
    /**
     * True while playback was last started by the play button; each tap and each completion flips
     * it.
     */
    boolean isPlay = false;
    ConnectionDetector cd;

    @SuppressLint("WrongConstant")
    View.OnClickListener onclickplayvideo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Pausing removes seekrunnable, so the bar stops updating and the not-playing branch
            // of seekrunnable cannot jump the bar to the end.
            if (isPlay) {
                videoview.pause();
                handler.removeCallbacks(seekrunnable);
                btnPlayVideo.setVisibility(View.VISIBLE);
                btnPlayVideo.setBackgroundResource(R.drawable.play);
            } else {
                // Playback resumes from the bar's position, which is in ms because the bar's
                // maximum is the duration; the first bar update is queued 200 ms later.
                videoview.seekTo(seekVideo.getProgress());
                videoview.start();
                handler.postDelayed(seekrunnable, 200);
                videoview.setVisibility(View.VISIBLE);
                btnPlayVideo.setVisibility(View.VISIBLE);
                btnPlayVideo.setBackgroundResource(R.drawable.pause);
            }
            isPlay = !isPlay;
        }
    };
    Bundle extras;
    int pos = 0;
    Runnable seekrunnable = new Runnable() {
        public void run() {
            // Example: at 65,300 ms the label reads "01:05"; the runnable re-posts itself every
            // 200 ms until the position equals duration or playback stops.
            if (videoview.isPlaying()) {
                int currentPosition = videoview.getCurrentPosition();
                seekVideo.setProgress(currentPosition);
                try {
                    tvStartVideo.setText(formatTimeUnit(currentPosition));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (currentPosition == duration) {

                    seekVideo.setProgress(0);
                    tvStartVideo.setText("00:00");
                    handler.removeCallbacks(seekrunnable);
                } else {
                    handler.postDelayed(seekrunnable, 200);
                }
            } else {
                // If the player is no longer playing while updates are still scheduled, the bar
                // and label are pinned to the full duration and the updates stop.
                seekVideo.setProgress(duration);
                try {
                    tvStartVideo.setText(formatTimeUnit(duration));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                handler.removeCallbacks(seekrunnable);
            }
        }
    };

    String videoPath = "";

    @SuppressLint("SdCardPath")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);
        cd = new ConnectionDetector(this);
        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter))
        {
            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname = "b";
        }
        Addbind();
        ic_back = findViewById(R.id.ic_back);
        btnSave = findViewById(R.id.btnSave);
        extras = getIntent().getExtras();

        // The path is read from the shared Utils.playerVideoPath field, not from the intent extras,
        // so it must be set before this activity starts.
        myvideo = Utils.playerVideoPath;

        videoPath = myvideo;

        try {
            // Exceptions from the MediaStore lookup are only printed, which leaves viduri and
            // shareuri null.
            GetVideo(getApplicationContext(), videoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myCreation();

            }
        });

        ic_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        videoview = findViewById(R.id.videoView);
        seekVideo = findViewById(R.id.sbVideo);
        seekVideo.setOnSeekBarChangeListener(this);
        tvStartVideo = findViewById(R.id.tvStartVideo);
        tvEndVideo = findViewById(R.id.tvEndVideo);
        btnPlayVideo = findViewById(R.id.btnPlayVideo);
        txt_filename = findViewById(R.id.txt_filename);
        txt_filename.setTypeface(typefaceTitle);
        videoview.setVideoPath(videoPath);
        // VideoView keeps a seek requested before preparation and applies it once the player is
        // prepared, so the view starts 100 ms in rather than at 0.
        videoview.seekTo(100);

        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @SuppressLint("WrongConstant")
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(getApplicationContext(),
                        "Video Player Not Supproting", Toast.LENGTH_SHORT)
                        .show();
                // Returning true marks the error as handled; under MediaPlayer's contract, a false
                // return would also fire the completion listener.
                return true;
            }
        });

        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            public void onPrepared(MediaPlayer mp) {
                // Duration is known only after preparation. Using it as the bar maximum makes bar
                // progress equal the playback position in ms, e.g. a 90,000 ms clip shows "01:30"
                // as the end label.
                duration = videoview.getDuration();
                seekVideo.setMax(duration);

                tvStartVideo.setText("00:00");
                tvStartVideo.setTypeface(typefaceTitle);

                try {
                    tvEndVideo.setText(formatTimeUnit(duration));
                    tvEndVideo.setTypeface(typefaceTitle);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });

        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoview.setVisibility(View.VISIBLE);
                btnPlayVideo
                        .setBackgroundResource(R.drawable.play);
                btnPlayVideo.setVisibility(View.VISIBLE);
                videoview.seekTo(0);
                seekVideo.setProgress(0);
                tvStartVideo.setText("00:00");
                handler.removeCallbacks(seekrunnable);
                // isPlay was true during playback, so flipping it makes the next tap start
                // playback from 0, where the bar was just reset.
                isPlay = !isPlay;
            }
        });

        btnPlayVideo.setOnClickListener(onclickplayvideo);

    }

    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

        // Only user drags seek the video. The setProgress calls in seekrunnable also reach this
        // callback with fromUser false, and ignoring them avoids seeking the player to where it
        // already is.
        if (fromUser) {
            videoview.seekTo(progress);
            try {
                tvStartVideo.setText(formatTimeUnit(progress));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @SuppressLint("NewApi")
    public static String formatTimeUnit(long millis) throws ParseException {
        return String.format(
                "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                        .toMinutes(millis)));
    }

    /**
     * Same formatting as the copy in SelectVideoActivity. With si false the step is 1024 and an
     * "i" is appended, so 2,048 bytes gives exp 1, prefix "Ki" and "2.0 KiB".
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit)
            return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1)
                + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Finds the newest MediaStore video whose DATA contains path as a substring, since the
     * argument is wrapped in % for LIKE, and stores its content URI in both viduri and shareuri.
     * With no match, both keep their earlier values; a % or _ inside path also acts as a LIKE
     * wildcard. The cursor comes from managedQuery and is left to the activity to manage.
     */
    public void GetVideo(Context mContext, String path) {

        String[] projection = {MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.ALBUM
        };

        String[] selectionArgs = {"%" + path + "%"};
        Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Video.Media.DATA + " " + " like" + " ?",
                selectionArgs, " " + MediaStore.Video.Media._ID + " DESC");
        // Only the first row is used; sorting by _ID descending makes that the most recently
        // inserted match.
        if (cursor.moveToFirst()) {
            Uri uri = Uri.withAppendedPath(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    markContentUtill.getLong(cursor));
            viduri = uri;
            shareuri = uri;
        }
    }

    public void onBackPressed() {
        finish();

    }

    private void myCreation() {

        callNextAfterDelay();

    }

    @SuppressLint("WrongConstant")
    private void callNext() {

        // Copies this screen's interstitial count into the shared All_Banner_Data field that
        // AdShowQue is given below.
        All_Banner_Data.ads_count_Inter = Click_advertise.start_inter2;

        if (cd.isConnectingToInternet()) {

            Intertial_44.AdShowQue(0, VideoPlayer_Activity.this, this, MyVideoActivity.class, "", All_Banner_Data.ads_count_Inter);

        } else {

            // Without a connection, MyVideoActivity is started directly, and the call is skipped
            // when no activity resolves the intent.
            Intent intent = new Intent(this, MyVideoActivity.class);

            if (intent.resolveActivity(getPackageManager()) != null) {

                startActivity(intent);

            }

        }

    }

    public void callNextAfterDelay() {
        // The Handler binds to the calling thread's Looper, so callNext runs on that thread 100 ms
        // after myCreation is called.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callNext();
            }
        }, 100);
    }

    private void Addbind() {
        RelativeLayout adContainer = findViewById(R.id.BannerContainer);
        // The banner count for the player screen goes into the shared field before Banner_11 is
        // built with it.
        All_Banner_Data.ads_count_BANNER = Click_advertise.video_player_banner;
        new Banner_11(0, this, adContainer, All_Banner_Data.ads_count_BANNER);

    }

}
