/*
 * These tests drive the video and audio picking screens against rows inserted into Robolectric's
 * media store through Phone.addMedia. The video test waits for the grid to get its adapter, reads
 * the names shown, and checks that a click stores the path in Utils.selectedVideoPath and starts
 * AddAudioActivity. The audio test builds AddAudioActivity before the list screen, so that after a
 * pick is recorded in markAddAudio the earlier screen can be resumed and checked. The last two
 * tests cover a media provider that refuses every query and storage that was never marked as
 * mounted.
 */
package com.privotor.mp3changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.privotor.mp3changer.Activity.AddAudioActivity;
import com.privotor.mp3changer.Activity.RingSelectActivity;
import com.privotor.mp3changer.Activity.SelectVideoActivity;
import com.privotor.mp3changer.model.markAddAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Picking the video and the audio from the files on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class PickingTest {

    /**
     * Inserts one video row with the given name, relative folder and date taken, and a fixed 5000
     * ms duration and 2,000,000 byte size. No content file is passed, so only the row and its
     * parent folder exist.
     */
    private static File video(String name, String folder, long taken) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.RELATIVE_PATH, folder);
        values.put(MediaStore.Video.Media.DATE_TAKEN, taken);
        values.put(MediaStore.Video.Media.DURATION, 5000);
        values.put(MediaStore.Video.Media.SIZE, 2000000);
        return Phone.addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, null);
    }

    @Test
    public void selectVideoListsThePhonesVideosAndOpensAddAudio() throws Exception {
        Phone.network(false);
        video("old.mp4", "Movies", 1000);
        File newest = video("new.mp4", "DCIM", 3000);
        // This row is expected to be left out of the grid, because the assertion below lists only
        // the other two videos.
        video("Mix_1.mkv", "Movies/Video me Gaana Badle", 2000);
        SelectVideoActivity select = Robolectric.buildActivity(SelectVideoActivity.class).setup().get();
        GridView grid = select.findViewById(R.id.gridview);
        // The adapter arrives after the screen's background work. Each pass sleeps 10 ms and then
        // runs the main looper, for up to 500 passes (about 5 s). If no adapter arrives, the
        // getCount call below fails.
        for (int i = 0; i < 500 && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            Phone.idle();
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_videoName)).getText().toString());
        }
        // Videos are expected newest first by date taken: 3000 comes before 1000.
        assertEquals(List.of("new.mp4", "old.mp4"), names);

        // Position 0 is the newest video. The 100 ms idle lets the click's posted work run before
        // the started activity is read.
        grid.getAdapter().getView(0, null, grid).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(AddAudioActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertEquals(newest.getPath(), Utils.selectedVideoPath);
    }

    /**
     * Every audio row goes in "Music" with 185000 ms and 1,500,000 bytes. The rows are expected to
     * show these as 03:05 (185 s is 3 min 5 s) and 1.5 MB.
     */
    private static void audio(String name, String title, String artist, String album) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music");
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.DURATION, 185000);
        values.put(MediaStore.Audio.Media.SIZE, 1500000);
        Phone.addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, null);
    }

    /**
     * Joins each row's five text views with a '|' after each one, for example "Rain|…|03:05|1.5
     * MB|". A fresh view is made for every position, so no view is reused between rows.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder text = new StringBuilder();
            for (int id : new int[]{R.id.row_title, R.id.row_artist, R.id.row_album, R.id.row_Duration, R.id.row_Size}) {
                text.append(((TextView) row.findViewById(id)).getText()).append('|');
            }
            rows.add(text.toString());
        }
        return rows;
    }

    @Test
    public void pickAudioListsFiltersAndHandsThePickToAddAudio() throws Exception {
        // The list screen needs mounted storage. The last test leaves this out and expects a
        // failure alert instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Phone.network(false);
        audio("rain.mp3", "Rain", "Asha", "Monsoon");
        audio("voice.amr", "Voice", "Ravi", "Notes");
        audio("clip.ogg", "Clip", "Asha", "Other");
        // The media player reports 185000 ms for any source it opens.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(185000, 0));
        // Gives AddAudioActivity a selected video before it is built, as the video screen sets it
        // in the first test.
        Utils.selectedVideoPath = video("clip.mp4", "DCIM", 1).getPath();
        ActivityController<AddAudioActivity> addAudio = Robolectric.buildActivity(AddAudioActivity.class).setup();

        RingSelectActivity pick = Robolectric.buildActivity(RingSelectActivity.class).setup().get();
        int managed = shadowOf(pick).getManagedCursors().size();
        ListView list = pick.findViewById(R.id.list);
        assertTrue(rows(list).contains("Rain|Asha|Monsoon|03:05|1.5 MB|"));
        assertTrue(rows(list).contains("Voice|Ravi|Notes|03:05|1.5 MB|"));
        // Three audio rows were inserted, but only two distinct rows may appear, so the .ogg clip
        // must be left out.
        assertEquals(2, new HashSet<>(rows(list)).size());

        // The filter text is lowercase while the artist starts with a capital, so this checks that
        // matching ignores case.
        pick.findViewById(R.id.imageViewSearch).performClick();
        ((TextView) pick.findViewById(R.id.search_filter)).setText("ravi");
        assertTrue(rows(list).stream().allMatch(row -> row.startsWith("Voice|")));
        pick.findViewById(R.id.ic_close).performClick();
        // Closing the search must bring back both rows.
        assertEquals(2, new HashSet<>(rows(list)).size());
        // The phone requeries each managed cursor when the screen comes back: none may be closed.
        assertEquals(managed, shadowOf(pick).getManagedCursors().size());
        assertTrue(shadowOf(pick).getManagedCursors().stream().noneMatch(Cursor::isClosed));

        // Row order is not asserted, so the test finds the position of the Rain row first. That
        // position is passed as both the position and the id of the click.
        int rain = rows(list).indexOf("Rain|Asha|Monsoon|03:05|1.5 MB|");
        list.performItemClick(list.getAdapter().getView(rain, null, list), rain, rain);
        // A status of 1 and a path ending in .mp3 mark the choice for AddAudioActivity, and the
        // picking screen closes itself.
        assertEquals(1, markAddAudio.status);
        assertTrue(markAddAudio.audio_path.endsWith(".mp3"));
        assertTrue(pick.isFinishing());

        // Pausing and resuming the waiting screen lets it pick up the choice. The audio row must
        // then be visible and show the chosen file's name.
        addAudio.pause().resume();
        AddAudioActivity screen = addAudio.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lnr_audio_select).getVisibility());
        assertEquals(new File(markAddAudio.audio_path).getName(), ((TextView) screen.findViewById(R.id.audio_name)).getText().toString());
    }

    @Test
    public void aRefusedQueryLeavesAListThatCanStillBeSearched() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Phone.network(false);
        // Replaces the media store's provider with one whose query always throws
        // SecurityException, so the screen gets no cursor at all.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                throw new SecurityException("no permission to read the media");
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                return 0;
            }
        });
        // The screen must still open, and searching must not fail, while its list keeps no
        // adapter.
        RingSelectActivity pick = Robolectric.buildActivity(RingSelectActivity.class).setup().get();
        pick.findViewById(R.id.imageViewSearch).performClick();
        ((TextView) pick.findViewById(R.id.search_filter)).setText("r");
        assertNull(((ListView) pick.findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void withoutStorageTheFailureAlertClosesTheScreen() {
        // No storage state is set here, so the screen shows an alert. Pressing its positive button
        // and idling the looper must leave the screen finishing.
        RingSelectActivity pick = Robolectric.buildActivity(RingSelectActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        assertTrue(pick.isFinishing());
    }
}
