/*
 * Runs the screens under Robolectric on real media: before each test ffmpeg on the host writes a 4
 * s test-pattern video and a 4 s sine tone into a temporary folder, and ShadowMediaPlayer is told
 * both last 4000 ms so players accept them. VideoViews never prepare by themselves here, so tests
 * hand a prepared MediaPlayer to the screen's listener, and the mix's output is checked with
 * ffprobe. The screens take their input from static fields (Utils.selectedVideoPath,
 * Utils.playerVideoPath, markAddAudio), which each test sets before building an activity.
 */
package com.privotor.mp3changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privotor.mp3changer.Activity.AddAudioActivity;
import com.privotor.mp3changer.Activity.MyVideoActivity;
import com.privotor.mp3changer.Activity.VideoPlayer_Activity;
import com.privotor.mp3changer.model.markAddAudio;
import com.privotor.mp3changer.seekbar.Audio_Slice_SeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adding the audio, the mix by the system's ffmpeg, the player and My Creations, on short media
 * that ffmpeg makes here.
 */
@RunWith(RobolectricTestRunner.class)
public class MixTest {

    /**
     * The rule gives each test a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File video;
    private File tone;

    /**
     * Merges stderr into stdout so a failing command's message becomes the assertion text; the
     * output is read to the end before waitFor, so a full pipe cannot stall the process, and the
     * exit code must be 0.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(output, 0, process.waitFor());
        return output.trim();
    }

    @Before
    public void makeMedia() throws Exception {
        video = folder.newFile("holiday.mp4");
        tone = folder.newFile("tone.mp3");
        // A 160x120 test pattern at 10 frames a second for 4 s, in mpeg4; -v error limits output
        // to errors, so run returns little text.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-t", "4", "-c:v", "mpeg4", video.getPath());
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=4", tone.getPath());
        for (File file : new File[]{video, tone}) {
            // Robolectric's MediaPlayer does not read real files, so each path is registered with
            // a 4000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        }
        Phone.network(false);
    }

    /**
     * Robolectric's VideoView never reaches prepared, so a MediaPlayer prepared on the same file
     * is passed straight to the listener the screen registered; call it only after setup, once
     * that listener exists.
     */
    private static void prepared(VideoView view, File file) throws Exception {
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(file.getPath());
        player.prepare();
        shadowOf(view).getOnPreparedListener().onPrepared(player);
    }

    /**
     * Which drawable resource the background came from, to tell the play and pause icons apart.
     */
    private static int image(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The path is set before building because the screen takes its video from it; window focus is
     * then given and the video is marked prepared.
     */
    private ActivityController<AddAudioActivity> addAudio() throws Exception {
        Utils.selectedVideoPath = video.getPath();
        ActivityController<AddAudioActivity> controller = Robolectric.buildActivity(AddAudioActivity.class).setup().windowFocusChanged(true);
        prepared(controller.get().findViewById(R.id.videoView1), video);
        return controller;
    }

    /**
     * Stands in for returning from the audio picker: the static markAddAudio fields carry the
     * choice, and pause then resume lets the screen pick it up.
     */
    private static void pickAudio(ActivityController<AddAudioActivity> controller, File audio) {
        markAddAudio.status = 1;
        markAddAudio.audio_path = audio.getPath();
        controller.pause().resume();
    }

    /**
     * Dispatched rather than passed to onTouchEvent, so the view's whole touch path runs; y is the
     * vertical centre.
     */
    private static void touch(View view, int action, int x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void addAudioScreen() throws Exception {
        ActivityController<AddAudioActivity> controller = addAudio();
        AddAudioActivity screen = controller.get();
        assertEquals("holiday.mp4", text(screen, R.id.textfilename));
        // The two ends of the slice, 0 and 4000 ms, shown as mm:ss.
        assertEquals("00:00", text(screen, R.id.left_pointer));
        assertEquals("00:04", text(screen, R.id.right_pointer));

        View bar = screen.findViewById(R.id.seekBar1);
        // The track starts default_margin in from each side, so x = padding + (width −
        // 2·padding)·p/4000 for progress p; the halfway x below gives 2000 ms, shown 00:02.
        int padding = screen.getResources().getDimensionPixelOffset(R.dimen.default_margin);
        touch(bar, MotionEvent.ACTION_DOWN, padding);
        touch(bar, MotionEvent.ACTION_MOVE, padding + (bar.getWidth() - 2 * padding) / 2);
        touch(bar, MotionEvent.ACTION_UP, padding + (bar.getWidth() - 2 * padding) / 2);
        assertEquals("00:02", text(screen, R.id.left_pointer));

        View play = screen.findViewById(R.id.btnPlayVideo);
        play.performClick();
        assertEquals(R.drawable.pause, image(play));
        play.performClick();
        assertEquals(R.drawable.play, image(play));

        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created from here on, so the players behind the two audio
        // picks can be inspected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        pickAudio(controller, tone);
        pickAudio(controller, tone);
        assertEquals(2, players.size());
        // Picking twice makes two players and the first is found released, so repeated picks leave
        // no old player running.
        assertEquals("the first audio player is released", ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lnr_audio_select).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toolbar_create).getVisibility());
        // Close hides the audio row and clears the static choice back to status 0 and "".
        screen.findViewById(R.id.imgbtn_close).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.lnr_audio_select).getVisibility());
        assertEquals(0, markAddAudio.status);
        assertEquals("", markAddAudio.audio_path);
    }

    @Test
    public void mixWritesTheCutWithTheAudioAndOpensThePlayer() throws Exception {
        ActivityController<AddAudioActivity> controller = addAudio();
        AddAudioActivity screen = controller.get();
        ((Audio_Slice_SeekBar) screen.findViewById(R.id.seekBar1)).setLeftProgress(1000);
        pickAudio(controller, tone);
        // The cut set above starts at 1000 ms of the 4000 ms video, so the mix should last about 3
        // s, checked within 0.3 s at the end.
        screen.findViewById(R.id.toolbar_create).performClick();

        Intent next = Phone.waitForNext(screen);
        assertEquals(VideoPlayer_Activity.class.getName(), next.getComponent().getClassName());
        // The mix goes to "Video me Gaana Badle" under external storage as Mix_, digits and .mkv,
        // and its path becomes the player's input.
        File[] mixes = new File(Environment.getExternalStorageDirectory(), "Video me Gaana Badle").listFiles();
        assertEquals(1, mixes.length);
        assertTrue(mixes[0].getName().matches("Mix_\\d+\\.mkv"));
        assertEquals(mixes[0].getPath(), Utils.playerVideoPath);
        // Prints each stream's codec_type and the format duration as bare values; the test takes
        // the last token as the duration, e.g. video, audio, then about 3.0.
        String probe = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration", "-of", "csv=p=0", mixes[0].getPath());
        List<String> lines = Arrays.asList(probe.split("\\s+"));
        assertTrue(probe, lines.contains("video") && lines.contains("audio"));
        assertEquals(3.0, Double.parseDouble(lines.get(lines.size() - 1)), 0.3);
    }

    @Test
    public void playerPlaysSeeksAndSaves() throws Exception {
        // Set before building, since the player opens this path, as the next assertion checks.
        Utils.playerVideoPath = video.getPath();
        VideoPlayer_Activity player = Robolectric.buildActivity(VideoPlayer_Activity.class).setup().get();
        VideoView view = player.findViewById(R.id.videoView);
        assertEquals(video.getPath(), shadowOf(view).getVideoPath());
        prepared(view, video);

        View play = player.findViewById(R.id.btnPlayVideo);
        play.performClick();
        assertTrue(view.isPlaying());
        assertEquals(R.drawable.pause, image(play));
        play.performClick();
        assertFalse(view.isPlaying());
        assertEquals(R.drawable.play, image(play));

        SeekBar seek = player.findViewById(R.id.sbVideo);
        // The listener is called directly as a user change at 2500 ms; the label shows whole
        // seconds, so 2.5 s reads 00:02.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 2500, true);
        assertEquals("00:02", text(player, R.id.tvStartVideo));

        player.findViewById(R.id.btnSave).performClick();
        assertEquals(MyVideoActivity.class.getName(), Phone.waitForNext(player).getComponent().getClassName());
    }

    /**
     * The adapter arrives later, so the loop polls up to 500 times at 10 ms, about 5 s, running
     * main-looper work each time; measuring and laying out at 320x470 then creates the row views
     * that findViewHolderForAdapterPosition needs.
     */
    private static RecyclerView creations(MyVideoActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.rv_my_creation);
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            Phone.idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return list;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position not laid out, so call this only
     * after creations has done the layout.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void myCreationsListsPlaysSharesAndDeletes() throws Exception {
        MyVideoActivity empty = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        creations(empty);
        // With no mix files, the empty message is shown.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_message).getVisibility());

        File dir = new File(Environment.getExternalStorageDirectory(), "Video me Gaana Badle");
        dir.mkdirs();
        List<File> mixes = new ArrayList<>();
        for (String name : new String[]{"Mix_1.mkv", "Mix_2.mkv"}) {
            // Two copies of the test video, named as the mix step names its output.
            mixes.add(Files.copy(video.toPath(), new File(dir, name).toPath()).toFile());
        }
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        RecyclerView list = creations(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_message).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        row(list, 0, R.id.iv_play).performClick();
        // The test does not fix which file row 0 holds, so it notes the path the play button set
        // and uses it for share and delete.
        String first = Utils.playerVideoPath;
        assertTrue(mixes.contains(new File(first)));
        assertEquals(VideoPlayer_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        row(list, 0, R.id.iv_share).performClick();
        // Share sends a chooser around an ACTION_SEND whose stream is a content URI with read
        // permission granted; querying that URI must give the file's name and size.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor shared = activity.getContentResolver().query(stream, null, null, null, null)) {
            shared.moveToFirst();
            assertEquals(new File(first).getName(), shared.getString(shared.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(new File(first).length(), shared.getLong(shared.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }

        // Negative first, which keeps the file and both rows; then positive deletes it and leaves
        // one row. After the delete, row 0 may hold another file, so the order matters.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            row(list, 0, R.id.iv_delete).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            // Lets work posted by the dialog's button run before the checks.
            Phone.idle();
            boolean yes = button == DialogInterface.BUTTON_POSITIVE;
            assertEquals(yes, !new File(first).exists());
            assertEquals(yes ? 1 : 2, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void sliceBarRules() {
        // Built directly and laid out so the track is exactly 1000 px between the paddings; with
        // max 2000, each pixel is 2 ms.
        Audio_Slice_SeekBar bar = new Audio_Slice_SeekBar(Phone.context());
        int padding = bar.getResources().getDimensionPixelOffset(R.dimen.default_margin);
        int track = 1000;
        bar.setLayoutParams(new ViewGroup.LayoutParams(track + 2 * padding, 40));
        bar.layout(0, 0, track + 2 * padding, 40);
        bar.onWindowFocusChanged(true);
        bar.setSeekBarChangeListener((left, right) -> { });
        bar.setMaxValue(2000);

        touch(bar, MotionEvent.ACTION_DOWN, padding);
        // A quarter of the track, 250 px × 2 ms, gives 500 for the left thumb; the right stays at
        // the max, 2000.
        touch(bar, MotionEvent.ACTION_MOVE, padding + track / 4);
        assertEquals(500, bar.getLeftProgress());
        assertEquals(2000, bar.getRightProgress());
        // Dragging past the left edge stops at 0.
        touch(bar, MotionEvent.ACTION_MOVE, -40);
        touch(bar, MotionEvent.ACTION_UP, -40);
        assertEquals(0, bar.getLeftProgress());

        // Pressed 10 px inside the right end, near the right thumb, so the right one moves; three
        // quarters is 750 px × 2 = 1500.
        touch(bar, MotionEvent.ACTION_DOWN, padding + track - 10);
        touch(bar, MotionEvent.ACTION_MOVE, padding + track * 3 / 4);
        touch(bar, MotionEvent.ACTION_UP, padding + track * 3 / 4);
        assertEquals("the right thumb is dragged", 1500, bar.getRightProgress());
        assertEquals(0, bar.getLeftProgress());
        touch(bar, MotionEvent.ACTION_DOWN, padding);
        // Dragged towards the right thumb, the left one stops short of it.
        touch(bar, MotionEvent.ACTION_MOVE, padding + track - 10);
        touch(bar, MotionEvent.ACTION_UP, padding + track - 10);
        assertTrue("the left thumb stops before the right", bar.getLeftProgress() < bar.getRightProgress());
        bar.setRightProgress(2000);

        bar.setLeftProgress(500);
        assertEquals(500, bar.getLeftProgress());
        // 1990 is within progressMinDiff of the right thumb at 2000, so the call changes nothing;
        // likewise right 510 is too close to left 500, while 750 is far enough and taken.
        bar.setLeftProgress(1990);
        assertEquals("within progressMinDiff of the right", 500, bar.getLeftProgress());
        bar.setRightProgress(510);
        assertEquals(2000, bar.getRightProgress());
        bar.setRightProgress(750);
        assertEquals(750, bar.getRightProgress());
        // A value past the max leaves the right thumb at 2000.
        bar.setRightProgress(5000);
        assertEquals("kept inside the padding", 2000, bar.getRightProgress());
    }
}
