/*
 * Lets the user trim a chosen video, pick an audio file, trim its start, and combine the two into
 * a new .mkv file with ffmpeg. onCreate loads the video from Utils.selectedVideoPath into a
 * VideoView. When onResume finds markAddAudio.status equal to 1, it opens markAddAudio.audio_path
 * in a MediaPlayer. Two slice seek bars set the video range and the audio start, and StateObserver
 * polls both players every 50 ms while playing. The create button runs MixAudioToVideo, which
 * starts ffmpeg; on success openPlayerRunnable passes the result through Utils and opens
 * VideoPlayer_Activity. The views and the MediaPlayer are held in static fields so that the static
 * StateObserver can reach them.
 */
package com.privotor.mp3changer.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Banner_11;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.advertise_constants;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.privotor.mp3changer.R;
import com.privotor.mp3changer.Utils;
import com.privotor.mp3changer.model.markAddAudio;
import com.privotor.mp3changer.model.markVideoPlayerState;
import com.privotor.mp3changer.seekbar.Audio_Slice_SeekBar;
import com.privotor.mp3changer.seekbar.Video_Slice_SeekBarH;
import com.privotor.mp3changer.util.markFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Audio selection is passed in and out through the static fields of markAddAudio. status 0 with an
 * empty audio_path means no audio is chosen, and every path that leaves or clears the audio resets
 * both.
 */
public class AddAudioActivity extends AppCompatActivity {
    /**
     * Created with the activity, so it posts to the thread that built it. Only openPlayerRunnable
     * is posted to it.
     */
    Handler handler = new Handler();
    /**
     * Stays null until MixAudioToVideo.onPreExecute creates it. The ffmpeg callbacks and
     * openPlayerRunnable then dismiss it.
     */
    ProgressDialog pd = null;
    /**
     * Assigned twice in doInBackground, first to the folder and then to the full file path. The
     * ffmpeg success callback and openPlayerRunnable later read it.
     */
    String outputPath;
    Context mContext;
    Typeface typefaceTitle;
    FFmpeg ffmpeg;
    /**
     * True while the play button shows the pause image. The click handler, the close button,
     * onResume and StateObserver all change it.
     */
    static Boolean isPlay = false;
    static LinearLayout lnr_imgbtnadd;
    static RelativeLayout lnr_audio_select;
    ImageView imgbtn_add, imgbtn_close , btn_back,toolbar_create;

    private static TextView toolbar_title,textfilename;

    private static TextView tvAudTitle;

    /**
     * Static so that StateObserver.handleMessage can read the playback position and pause the
     * video.
     */
    static VideoView videoView;
    /**
     * Null when no audio is loaded. onResume replaces it, and the close button, back button and
     * onBackPressed release it and set it back to null.
     */
    static MediaPlayer mPlayer;

    /**
     * A single instance shared by every instance of this activity. Its alreadyStarted flag keeps
     * more than one poll from being queued.
     */
    private static StateObserver videoStateObserver = new StateObserver();
    /**
     * Holds the video path and the start and stop of the range in milliseconds. MixAudioToVideo
     * reads its start and duration, and onCreate replaces it with the retained instance after a
     * configuration change.
     */
    private markVideoPlayerState videoPlayerState = new markVideoPlayerState();

    private TextView textViewLeft, textViewRight, tvStartAudio;
    private static TextView tvEndAudio;
    static Video_Slice_SeekBarH videoSliceSeekBar;
    static Audio_Slice_SeekBar audioSliceSeekbar;

    static View videoControlBtn;
    ImageView imgScreen;
    ConnectionDetector cd;

    /**
     * loading FFmpeg binary
     */
    private void loadFFMpegBinary() {
        // Loading runs asynchronously and both outcomes are only logged. onCreate carries on
        // whether or not the binary loads.
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Log.e("Sucess to Load Libarary", "sdsf");
                }

                @Override
                public void onFailure() {
                    Log.e("Fail to Load Libarary", "sdsf");
                }
            });
        } catch (FFmpegNotSupportedException e) {

            Log.e("Fail to Load Libarary", "" + e);
        }
    }


    /**
     * Executing ffmpeg binary
     */
    public void execFFmpegBinary(final String[] command) {
        // Only one ffmpeg command can run at a time. A second call while one is running throws, so
        // that command is dropped and the progress dialog is closed, as it is when a command fails.
        try {

            // Returns once the command has started. The handler's callbacks report the outcome
            // later.
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {

                @Override
                public void onFailure(String s) {
                    Log.e(" FFMPEG Failed :", s);
                    // A failed command only closes the dialog, so the user stays on this screen
                    // with no output opened.
                    pd.dismiss();
                }

                @Override
                public void onSuccess(String s) {
                    Log.e(" FFMPEG onSuccess :", s);
                    // ffmpeg runs in the background, so only now is the mix written. The dialog is
                    // dismissed and the next screen is opened after a 100 ms delay on the main
                    // handler. The output is handed to the media scanner with its MIME type so
                    // that it can appear in media collections.
                    handler.postDelayed(openPlayerRunnable, 100);

                    // The MIME type given matches the .mkv extension that doInBackground gives the
                    // output file.
                    MediaScannerConnection.scanFile(mContext, new String[] {
                                    outputPath },
                            new String[] { "video/x-matroska" }, null);
                }

                @Override
                public void onProgress(String s) {
                    Log.e(" FFMPEG onProgress :", s);
                }

                @Override
                public void onStart() {
                    Log.e(" FFMPEG onStart :", "data");

                }

                @Override
                public void onFinish() {

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
            pd.dismiss();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_audio_activity);
        mContext=this;
        cd = new ConnectionDetector(this);
        // When the pending ad name is the Facebook interstitial, the ad is shown once. adname is
        // then changed so this branch is skipped until something sets it back.
        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter))
        {
            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname = "b";
        }

        Addbind();

        ffmpeg=FFmpeg.getInstance(getApplicationContext());

        loadFFMpegBinary();

        toolbar_create=findViewById(R.id.toolbar_create);
        toolbar_title=findViewById(R.id.toolbar_title);
        btn_back = findViewById(R.id.btn_back);

        // The title typeface is loaded from assets once and then reused for every time and name
        // label.
        typefaceTitle = Typeface.createFromAsset(getApplicationContext().getAssets(), markFileUtils.appFontTitle);
        toolbar_title.setTypeface(typefaceTitle);

        // Any audio left over from an earlier visit is cleared, so the first onResume takes the
        // no-audio branch.
        markAddAudio.status=0;
        markAddAudio.audio_path="";
        isPlay=false;

        lnr_imgbtnadd=findViewById(R.id.lnr_imgbtnadd);
        lnr_audio_select=findViewById(R.id.lnr_audio_select);
        imgbtn_add=findViewById(R.id.imgbtn_add);
        textfilename=findViewById(R.id.textfilename);


        FindByID();

        // On a configuration change the previous player state is reused. Otherwise the file comes
        // from Utils.selectedVideoPath and its last path segment is shown as the file name.
        Object o = getLastNonConfigurationInstance();
        if (o != null) {
            videoPlayerState = (markVideoPlayerState) o;
        } else {
            videoPlayerState.setFilename(Utils.selectedVideoPath);
            // The text after the last slash is shown. For example, "/storage/Movies/clip.mp4"
            // displays "clip.mp4", and a path without a slash is shown whole.
            String[] filename=Utils.selectedVideoPath.split("/");
            textfilename.setText(filename[filename.length-1]);
            textfilename.setTypeface(typefaceTitle);
        }
        initVideoView();




        // Opens RingSelectActivity to pick audio. When online it goes through the interstitial
        // queue with the start_inter2 count. When offline it starts the activity directly, and
        // only if something can handle the intent.
        imgbtn_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                All_Banner_Data.ads_count_Inter = Click_advertise.start_inter2;
                if (cd.isConnectingToInternet())
                {
                    Intertial_44.AdShowQue(0, AddAudioActivity.this, AddAudioActivity.this, RingSelectActivity.class,"", All_Banner_Data.ads_count_Inter);
                }
                else
                {
                    Intent intent = new Intent(AddAudioActivity.this,RingSelectActivity.class);
                    if (intent.resolveActivity(getPackageManager()) != null)
                    {
                        startActivity(intent);
                    }
                }
            }
        });

        imgbtn_close=findViewById(R.id.imgbtn_close);

        // Returns the screen to the no-audio state. The audio panel and create button are hidden,
        // the video is paused with the play image shown, and the audio player is released.
        imgbtn_close.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                lnr_imgbtnadd.setVisibility(LinearLayout.VISIBLE);
                lnr_audio_select.setVisibility(RelativeLayout.GONE);

                markAddAudio.status=0;
                toolbar_create.setVisibility(ImageView.GONE);



                if(videoView!=null) {

                    if (videoView.isPlaying()) {
                        videoView.pause();
                        videoControlBtn.setBackgroundResource(R.drawable.play);
                        videoControlBtn.setVisibility(View.VISIBLE);
                        isPlay = false;
                    }
                }

                markAddAudio.audio_path="";

                // The player is stopped if it is playing, then released and cleared, and the
                // reference is nulled so later null checks skip it.
                if (mPlayer != null ) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.stop();
                    }
                    mPlayer.release();
                    mPlayer = null;
                }
            }
        });


        // Hidden until onResume sees status 1, because there is nothing to mix before an audio
        // file is chosen.
        toolbar_create.setVisibility(View.GONE);
        toolbar_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both players are paused before mixing so the preview stops while the dialog is
                // shown.
                if(videoView != null && videoView.isPlaying() ) {

                    videoView.pause();

                    }

                if (mPlayer != null)
                    mPlayer.pause();

                new MixAudioToVideo().execute();

            }
        });

        // Does the same cleanup as onBackPressed.
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                markAddAudio.status=0;
                markAddAudio.audio_path="";

                if (mPlayer != null ) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.stop();
                        Log.e("", "back  button working...");
                    }
                    mPlayer.release();
                    mPlayer = null;

                }

                finish();
            }
        });



    }//oncreatend


    /**
     * Looks up the views used for trimming and playback. The static ones among them are later read
     * by StateObserver.
     */
    private void FindByID() {
        textViewLeft = findViewById(R.id.left_pointer);
        textViewRight = findViewById(R.id.right_pointer);
        audioSliceSeekbar = findViewById(R.id.audioSeekBar);
        videoSliceSeekBar = findViewById(R.id.seekBar1);
        videoView = findViewById(R.id.videoView1);
        imgScreen = findViewById(R.id.ivScreen);

        videoControlBtn = findViewById(R.id.btnPlayVideo);

        tvStartAudio = findViewById(R.id.tvStartAudio);
        tvEndAudio = findViewById(R.id.tvEndAudio);
        tvAudTitle = findViewById(R.id.audio_name);
    }

    /**
     * Runs from onCreate and again from onResume when new audio arrives. Each call sets the
     * listeners again and reloads the video path, so onPrepared runs again and restores the range
     * from videoPlayerState.
     */
    private void initVideoView() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(final MediaPlayer mp) {



                videoSliceSeekBar.setSeekBarChangeListener(new Video_Slice_SeekBarH.SeekBarChangeListener() {

                    @Override
                    public void SeekBarValueChanged(int leftThumb, int rightThumb) {

                        // Only when getSelectedThumb returns 1 does the video seek to the left
                        // progress, so the frame at the new start is shown.
                        if (videoSliceSeekBar.getSelectedThumb() == 1) {
                            videoView.seekTo(videoSliceSeekBar
                                    .getLeftProgress());
                        }
                        textViewLeft.setText(formatTimeUnit(leftThumb, true));
                        textViewRight.setText(formatTimeUnit(rightThumb, true));
                        textViewLeft.setTypeface(typefaceTitle);
                        textViewRight.setTypeface(typefaceTitle);
                        // The range is stored in milliseconds. onPrepared uses it to restore the
                        // seek bar, and MixAudioToVideo uses it for the cut.
                        videoPlayerState.setStart(leftThumb);
                        videoPlayerState.setStop(rightThumb);



                        // If the audio is playing, it restarts from its own left progress so that
                        // it stays in step with the changed video range.
                        if (mPlayer != null){
                            if (mPlayer.isPlaying()) {

                                mPlayer.seekTo(audioSliceSeekbar.getLeftProgress());
                                audioSliceSeekbar.videoPlayingProgress(audioSliceSeekbar.getLeftProgress());
                                mPlayer.start();
                            }
                        }

                        // Sets the video's own sound to zero each time the range changes, so only
                        // the chosen audio is heard during preview.
                        mp.setVolume(0, 0);

                    }


                    });

                // The seek bar scale is the video length in milliseconds. The left and right
                // thumbs come back from videoPlayerState, and a minimum gap of 0 lets them meet.
                videoSliceSeekBar.setMaxValue(mp.getDuration());
                videoSliceSeekBar.setLeftProgress(videoPlayerState.getStart());
                videoSliceSeekBar.setRightProgress(videoPlayerState.getStop());
                videoSliceSeekBar.setProgressMinDiff(0);
                // Seeks to 100 ms so that a frame is placed in the view before any playback.
                videoView.seekTo(100);


            }
        });
        // Preparation starts here and ends in the onPrepared listener above. That listener has to
        // be set before this call.
        videoView.setVideoPath(videoPlayerState.getFilename());

        videoControlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The audio is started on every tap. performVideoViewClick then finds it playing,
                // so it either pauses it along with the video or seeks it to the audio start and
                // restarts it with the video.
                if (mPlayer != null)
                    mPlayer.start();

                // isPlay tracks whether the button currently shows pause. It is flipped before
                // performVideoViewClick, which toggles the actual playback.
                if (isPlay) {

                    videoControlBtn.setBackgroundResource(R.drawable.play);
                    isPlay = false;

                } else {

                    videoControlBtn.setBackgroundResource(R.drawable.pause);
                    isPlay = true;
                }

                performVideoViewClick();
            }
        });
        // When the video ends, it goes back to 0 and the button shows play again.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.seekTo(0);

                videoControlBtn.setBackgroundResource(R.drawable.play);

            }
        });



    }

    /**
     * Toggles playback from the VideoView's own state. Pausing blocks slicing and removes the
     * progress thumb. Playing starts from the left thumb and begins the StateObserver polling that
     * advances both progress thumbs.
     */
    private void performVideoViewClick() {
        if (videoView.isPlaying()) {
            videoView.pause();
            videoSliceSeekBar.setSliceBlocked(true);
            videoSliceSeekBar.removeVideoStatusThumb();

            if (mPlayer != null ) {
                if(mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
            }

        } else {
            videoView.seekTo(videoSliceSeekBar
                    .getLeftProgress());
            videoView.start();
            videoSliceSeekBar.videoPlayingProgress(videoSliceSeekBar
                    .getLeftProgress());
            videoStateObserver.startVideoProgressObserving();


            if (mPlayer != null ) {
                if (mPlayer.isPlaying()) {
                    mPlayer.seekTo(audioSliceSeekbar.getLeftProgress());
                    audioSliceSeekbar.videoPlayingProgress(audioSliceSeekbar.getLeftProgress());
                    mPlayer.start();
                }
            }

        }
    }


    @Override
    public void onResume() {
        super.onResume();

        try {

            // When status is 1, a new MediaPlayer is built for markAddAudio.audio_path, in place of
            // any earlier one, which is released, and the audio panel and create button are shown.
            // Any other status clears the audio selection and hides them again.
            if (markAddAudio.status==1) {

                toolbar_create.setVisibility(View.VISIBLE);
                if (mPlayer != null) {
                    mPlayer.release();
                }
                // A new player is created for each selected file. initVideoView then reloads the
                // video, so the preview restarts from its stored range with the button showing
                // play.
                mPlayer = new MediaPlayer();
                videoControlBtn.setBackgroundResource(R.drawable.play);
                isPlay=false;
                initVideoView();

                lnr_imgbtnadd.setVisibility(LinearLayout.VISIBLE);
                lnr_audio_select.setVisibility(RelativeLayout.VISIBLE);
                try {
                    // The audio name is the text after the last slash of the path, in the same way
                    // as the video file name.
                    String[] title=markAddAudio.audio_path.split("/");
                    tvAudTitle.setText(title[title.length-1]);
                    tvAudTitle.setTypeface(typefaceTitle);
                    Log.v("audiopath",markAddAudio.audio_path);
                    // Prepares synchronously. If it fails, the exception is printed and setup
                    // continues with an unprepared player.
                    mPlayer.setDataSource(markAddAudio.audio_path);
                    mPlayer.prepare();
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                } catch (SecurityException e1) {
                    e1.printStackTrace();
                } catch (IllegalStateException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        // The audio seek bar sets where the audio starts. The same left progress
                        // is read by performVideoViewClick, the video seek bar listener and
                        // MixAudioToVideo.
                        audioSliceSeekbar.setSeekBarChangeListener(new Audio_Slice_SeekBar.SeekBarChangeListener() {

                            @Override
                            public void SeekBarValueChanged(int leftThumb, int rightThumb) {
                                // Only when getSelectedThumb returns 1 does the audio seek to the
                                // new left progress.
                                if (audioSliceSeekbar.getSelectedThumb() == 1) {
                                    mPlayer.seekTo(audioSliceSeekbar.getLeftProgress());
                                }

                                tvStartAudio.setText(formatTimeUnit(leftThumb, true));
                                tvEndAudio.setText(formatTimeUnit(rightThumb, true));
                                tvStartAudio.setTypeface(typefaceTitle);
                                tvEndAudio.setTypeface(typefaceTitle);

                                // A change to the audio range while the video plays restarts the
                                // video from its left thumb and restarts polling, so both start
                                // together again.
                                if(videoView!=null) {
                                    if (videoView.isPlaying()) {
                                        videoView.seekTo(videoSliceSeekBar.getLeftProgress());
                                        videoView.start();
                                        videoSliceSeekBar.videoPlayingProgress(videoSliceSeekBar.getLeftProgress());
                                        videoStateObserver.startVideoProgressObserving();
                                    }
                                }

                            }
                        });
                        // The audio seek bar starts with the whole file selected, from 0 to the
                        // duration in milliseconds.
                        audioSliceSeekbar.setMaxValue(mp.getDuration());
                        audioSliceSeekbar.setLeftProgress(0);
                        audioSliceSeekbar.setRightProgress(mp.getDuration());
                        audioSliceSeekbar.setProgressMinDiff(0);
                        tvStartAudio.setText("00:00");
                        try {
                            // For example, a duration of 185000 ms is shown as "03:05".
                            tvEndAudio.setText(formatTimeUnit1(mp.getDuration()));
                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    }
                });

                // Returning true marks every playback error as handled, so Android does not go on
                // to call a completion listener.
                mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        return true;
                    }
                });

            }else  {
                // With no new audio, the screen goes back to the no-audio state and the selection
                // fields are cleared.
                videoControlBtn.setBackgroundResource(R.drawable.play);
                isPlay = false;
                markAddAudio.status = 0;
                markAddAudio.audio_path = "";
                toolbar_create.setVisibility(View.GONE);
                lnr_imgbtnadd.setVisibility(LinearLayout.VISIBLE);
                lnr_audio_select.setVisibility(RelativeLayout.GONE);
            }
        }catch (Exception ignored){}
    }


    @SuppressLint("NewApi")
    public static String formatTimeUnit1(long millis) throws ParseException{

        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }


    @SuppressLint("NewApi")
    public static String formatTimeUnit(long millis,boolean isAudio) throws ParseException{

        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    /**
     * Builds h:m:ss, with zero padding on the hour and minute when includeMillis is true. For
     * example, 125000 ms gives hours 0, minutes 2 and seconds 5, which is "00:02:05" with padding
     * and "0:2:05" without.
     */
    public static String getTimeForTrackFormat(final int miliSecons,
                                               final boolean includeMillis) {
        int hours = miliSecons / (1000 * 60 * 60);
        int minutes = miliSecons / (1000 * 60);
        int seconds = (miliSecons - (minutes * 60 * 1000)) / 1000;
        String time = "";
        time = includeMillis ? time + (hours < 10 ? "0" : "") : time;
        time += hours + ":";
        time += includeMillis && minutes < 10 ? "0" : "";
        time += (minutes % 60) + ":";
        time += seconds < 10 ? "0" + seconds : seconds;
        return time;
    }

    @Override
    public void onBackPressed()
    {

        markAddAudio.status=0;
        markAddAudio.audio_path="";

        if (mPlayer != null ) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;

        }

        finish();

    }


    /**
     * Polls on its own handler. Each message updates both progress thumbs and either schedules the
     * next poll or stops both players once the video passes the right thumb.
     */
    private static class StateObserver extends Handler {

        /**
         * Set when a message is queued and cleared when it is handled, so repeated
         * startVideoProgressObserving calls cannot stack polls.
         */
        private boolean alreadyStarted = false;

        /**
         * Posted with a 50 ms delay from handleMessage, and then queues the next poll.
         */
        private Runnable observerWork = new Runnable() {

            @Override
            public void run() {

                startVideoProgressObserving();
            }
        };

        private void startVideoProgressObserving() {

            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }


        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {

            // Cleared first so the postDelayed work below is allowed to queue the next message.
            alreadyStarted = false;

            videoSliceSeekBar.videoPlayingProgress(videoView
                    .getCurrentPosition());

            if (mPlayer != null ) {
                if (mPlayer.isPlaying()) {
                    audioSliceSeekbar.videoPlayingProgress(mPlayer.getCurrentPosition());
                }
            }

            // Polling goes on only while the video plays and is before the right thumb. For
            // example, with the right thumb at 8000 ms, a position of 8010 ms ends the loop.
            if (videoView.isPlaying() && videoView.getCurrentPosition() < videoSliceSeekBar
                    .getRightProgress()) {
                postDelayed(observerWork, 50);
            } else {

                // The stop point was reached during playback, so the video is paused, the control
                // button is shown and isPlay goes back to false.
                if(videoView.isPlaying()) {
                    videoView.pause();
                    videoControlBtn.setVisibility(View.VISIBLE);
                    isPlay = false;
                }

                // Slicing is unblocked and the progress thumb removed, the reverse of the pause
                // branch in performVideoViewClick.
                videoSliceSeekBar.setSliceBlocked(false);

                videoSliceSeekBar.removeVideoStatusThumb();
                if (mPlayer != null ) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                        audioSliceSeekbar.setSliceBlocked(false);
                        audioSliceSeekbar.removeVideoStatusThumb();
                    }
                }

            }


        }
    }

    /**
     * Loads the banner ad into BannerContainer with the start_banner count.
     */
    private void Addbind() {
        RelativeLayout adContainer = findViewById(R.id.BannerContainer);
        All_Banner_Data.ads_count_BANNER = Click_advertise.start_banner;
        new Banner_11(0, AddAudioActivity.this, adContainer, All_Banner_Data.ads_count_BANNER);
    }

    /**
     * Sets up the dialog on the main thread, then builds and starts the ffmpeg command in the
     * background. The command's success callback, not onPostExecute, leads on to the next screen.
     */
    class MixAudioToVideo extends AsyncTask<Void,Void,Boolean>{
        @Override
        public void onPreExecute()
        {
            pd=new ProgressDialog(mContext);
            pd.setMessage("Adding Audio...");
            // The dialog cannot be cancelled and stays up until openPlayerRunnable, or a failed
            // command, dismisses it.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        public Boolean doInBackground(Void... params) {



            // The output folder is named by the folder_name string under the external storage
            // root, and it is created if missing.
            outputPath=Environment.getExternalStorageDirectory().getAbsolutePath() + "/"  + getResources().getString(R.string.folder_name);

            File f=new File(outputPath);

            if(!f.exists())
                f.mkdirs();

            // The name uses the current time in milliseconds, so each mix gets a new
            // Mix_<millis>.mkv file.
            outputPath= f.getAbsolutePath()+"/"+"Mix_"+System.currentTimeMillis()+".mkv";


            // Milliseconds are cut down to whole seconds for ffmpeg, so a start of 12750 ms
            // becomes "12". The audio start is 0 when there is no audio seek bar.
            int startVideo = videoPlayerState.getStart() / 1000;
            int durationVideo = videoPlayerState.getDuration() / 1000;
            int startMusic = 0;
            if (audioSliceSeekbar != null) {
                startMusic = audioSliceSeekbar.getLeftProgress() / 1000;
            }

            String startVideoCut = String.valueOf(startVideo);
            String durationVideoCut = String.valueOf(durationVideo);
            String audioStrating = String.valueOf(startMusic);
            String audionDuration = "0";
            String inputVideoFile = videoPlayerState.getFilename();

            try {

                    // each path is kept as a single argument, so characters in file names cannot add arguments
                    String[] command = {"-y", "-ss", startVideoCut, "-t", durationVideoCut,
                            "-i", String.valueOf(inputVideoFile),
                            "-ss", audioStrating, "-i", String.valueOf(markAddAudio.audio_path),
                            "-map", "0:0", "-map", "1:0", "-acodec", "copy", "-vcodec", "copy", "-ss", audionDuration,
                            "-t", durationVideoCut, outputPath};
                    // Starts ffmpeg and returns at once, so doInBackground returns true whether or
                    // not the mix later succeeds.
                    execFFmpegBinary(command);

            } catch(Exception e){
                e.printStackTrace();
            }
            return true;
        }


        @Override
        public void onPostExecute(Boolean result){
            // The ffmpeg command has only been started here; its handler goes on when it ends.
        }

    }

    /**
     * Runs after a successful mix. It closes the dialog, hands the output to the player screen and
     * finishes this activity so it is not left on the back stack.
     */
    Runnable openPlayerRunnable=new Runnable() {
        @SuppressLint("WrongConstant")
        @Override
        public void run() {

            if(pd!=null && pd.isShowing())
                pd.dismiss();

            // Removes any other pending post of this runnable so the player screen is not opened
            // twice.
            handler.removeCallbacks(openPlayerRunnable);

            // Utils.playerVideoPath and Utils.state pass the new file to the player screen through
            // static fields rather than through intent extras.
            Utils.playerVideoPath=outputPath;
            Utils.state="1";
            // Uses the start_inter1 count for this move, where the add button uses start_inter2.
            // Offline, the player is started directly only if something can handle the intent.
            All_Banner_Data.ads_count_Inter = Click_advertise.start_inter1;
            if (cd.isConnectingToInternet())
            {
                Intertial_44.AdShowQue(0, AddAudioActivity.this, AddAudioActivity.this, VideoPlayer_Activity.class,"", All_Banner_Data.ads_count_Inter);
            }
            else
            {
                Intent intent = new Intent(AddAudioActivity.this,VideoPlayer_Activity.class);
                if (intent.resolveActivity(getPackageManager()) != null)
                {
                    startActivity(intent);
                }
            }
            finish();

        }
    };


}
