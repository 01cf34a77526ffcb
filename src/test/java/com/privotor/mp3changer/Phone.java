package com.privotor.mp3changer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Sets Robolectric's phone up as a user's phone would be: its network and the files on it.
 */
public class Phone {

    /**
     * All helpers share Robolectric's one application, so what they set is what the app under test
     * sees.
     */
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * False leaves no active network at all; true gives a connected Wi-Fi network.
     */
    public static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Puts a file on the phone through the media store, as a scanner would, and writes its bytes
     * where the store says it is, when there are any. Returns the file.
     */
    public static File addMedia(Uri collection, ContentValues values, File content) throws Exception {
        Uri row = context().getContentResolver().insert(collection, values);
        // The file's path comes from the store's _data column, not from the values passed in.
        try (Cursor c = context().getContentResolver().query(row, new String[]{"_data"}, null, null, null)) {
            c.moveToFirst();
            File file = new File(c.getString(0));
            file.getParentFile().mkdirs();
            // With content null only the folder is made, not the file; Files.copy throws if the
            // file already exists.
            if (content != null) {
                Files.copy(content.toPath(), file.toPath());
            }
            return file;
        }
    }

    /**
     * Lets the main looper and the app's background work run until the activity opens another
     * screen, and returns that screen's intent (null after about 20 s).
     */
    public static Intent waitForNext(Activity activity) throws Exception {
        Intent next = null;
        // Up to 1000 rounds of 20 ms real sleep let background threads run; each round also moves
        // the looper's clock 100 ms.
        for (int i = 0; i < 1000 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
