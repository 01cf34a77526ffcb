/*
 * Lets the user pick an audio file from the media store, merging the external and internal audio
 * tables, and passes the chosen path back through static fields in markAddAudio. onCreate checks
 * the storage state first and builds the layout, ads and list only when storage is mounted
 * writable; otherwise it shows an alert that closes the screen. Rows come from createCursor, which
 * builds a LIKE query over file paths and, while searching, over titles, artists and albums. Each
 * edit of the search box calls refreshListView, which swaps a fresh cursor into RingAdapter. Every
 * createCursor call overwrites the field c, so item clicks read the cursor the adapter received
 * last.
 */
package com.privotor.mp3changer.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Banner_11;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.advertise_constants;
import com.privotor.mp3changer.R;
import com.privotor.mp3changer.adapter.RingAdapter;
import com.privotor.mp3changer.model.markAddAudio;
import com.privotor.mp3changer.util.markFileUtils;

import java.util.ArrayList;

public class RingSelectActivity extends AppCompatActivity implements TextWatcher {

    /**
     * The last entry is a quoted constant rather than a column name, so each row carries its
     * store's content URI, which tells apart rows of the merged cursor.
     */
    private static final String[] EXTERNAL_COLUMNS = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.IS_ALARM,
            MediaStore.Audio.Media.IS_NOTIFICATION,
            MediaStore.Audio.Media.IS_MUSIC,
            "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\""
    };

    /**
     * Keeps the same columns in the same order as EXTERNAL_COLUMNS, so column positions agree
     * across rows merged from both stores.
     */
    private static final String[] INTERNAL_COLUMNS = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.IS_ALARM,
            MediaStore.Audio.Media.IS_NOTIFICATION,
            MediaStore.Audio.Media.IS_MUSIC,
            "\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\""
    };
    private final static int REQUEST_CODE_EDIT = 1;
    String[] argsArray;
    RingAdapter adapter;
    Cursor c;
    String mediaUri = null;
    ArrayList<String> sSupportedExtensions = new ArrayList<String>();
    EditText mFilter;
    Typeface typefaceTitle;
    String selection;
    ArrayList<String> args = new ArrayList<String>();
    ImageView ic_close, ic_search, imageViewSearch, imageViewBack;
    RelativeLayout rowLayout;
    ConnectionDetector cd;
    private SimpleCursorAdapter mAdapter;
    private boolean mShowAll;
    private ListView list;
    private TextView row_Duration, textViewTitle;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set before any query because createCursor reads it; while it is false, only files with a
        // supported extension are listed.
        mShowAll = false;
        typefaceTitle = Typeface.createFromAsset(getApplicationContext().getAssets(), markFileUtils.appFontTitle);
        final String status = Environment.getExternalStorageState();

        // In the three failure states the layout is never set and no views are bound, so mFilter
        // stays null and no text watcher is registered.
        if (status.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            showFinalAlert(getResources().getText(R.string.sdcard_readonly));
        } else if (status.equals(Environment.MEDIA_SHARED)) {
            showFinalAlert(getResources().getText(R.string.sdcard_shared));
        } else if (!status.equals(Environment.MEDIA_MOUNTED)) {

            showFinalAlert(getResources().getText(R.string.no_sdcard));
        } else {

            // Cleared again in onBackPressed and onDestroy.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.media_select_activity);

            cd = new ConnectionDetector(this);

            // advertise

            if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)) {
                Intertial_44.FbInterstitialAd.show();
                advertise_constants.adname = "b";
            }

            Addbind();


            mFilter = findViewById(R.id.search_filter);
            mFilter.setFocusable(true);
            mFilter.setCursorVisible(true);
            imageViewSearch = findViewById(R.id.imageViewSearch);
            textViewTitle = findViewById(R.id.textViewTitle);
            imageViewBack = findViewById(R.id.imageViewBack);
            ic_close = findViewById(R.id.ic_close);
            ic_search = findViewById(R.id.ic_search);
            list = findViewById(R.id.list);
            imageViewBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            textViewTitle.setTypeface(typefaceTitle);

            // An IllegalArgumentException or SecurityException from any query below skips the rest
            // of this block, leaving adapter null and setting no item click listener.
            try {
                mAdapter = new SimpleCursorAdapter(this,
                        R.layout.ring_select_row,
                        createCursor(""),
                        new String[]{
                                MediaStore.Audio.Media.ARTIST,
                                MediaStore.Audio.Media.ALBUM,
                                MediaStore.Audio.Media.TITLE,
                        },
                        new int[]{R.id.row_artist, R.id.row_album, R.id.row_title});

                argsArray = args.toArray(new String[args.size()]);

                // Both stores are queried with the selection field and argsArray. c is then
                // replaced by the createCursor call in the RingAdapter constructor below, so after
                // onCreate c is the adapter's own cursor.
                c = new MergeCursor(new Cursor[]{
                        getExternalAudioCursor(selection, argsArray),
                        getInternalAudioCursor(selection, argsArray)
                });

                startManagingCursor(c);

                // The five source columns map by position onto the five row views, so both arrays
                // must keep the same length and order.
                adapter = new RingAdapter(this,
                        R.layout.ring_select_row,
                        createCursor(""),
                        new String[]{
                                MediaStore.Audio.Media.ARTIST,
                                MediaStore.Audio.Media.ALBUM,
                                MediaStore.Audio.Media.TITLE,
                                MediaStore.Audio.Media.DURATION,
                                MediaStore.Audio.Media.SIZE
                        },
                        new int[]{
                                R.id.row_artist,
                                R.id.row_album,
                                R.id.row_title,
                                R.id.row_Duration,
                                R.id.row_Size
                        });


                list.setAdapter(adapter);


                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView parent, View view, int position, long id) {

                        // Reads the field rather than asking the adapter, relying on c being the
                        // cursor last given to the adapter; position indexes into it.
                        Cursor c = RingSelectActivity.this.c;
                        // the shared cursor is also moved by the adapter while binding rows
                        c.moveToPosition(position);
                        int fileCol = c
                                .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                        String filename = c.getString(fileCol);
                        Log.v("filename", filename);
                        try {


                            // The choice is returned through static fields, not an Intent. status
                            // is set to 1, and both name and path receive the full file path.
                            markAddAudio.status = 1;
                            markAddAudio.audio_name = filename;
                            markAddAudio.audio_path = filename;

                            // No setResult comes first, so a caller waiting for a result gets
                            // RESULT_CANCELED and has to read the fields above.
                            finish();


                        } catch (Exception e) {
                        }

                    }
                });

            } catch (IllegalArgumentException e) {
            } catch (SecurityException e) {
            }

            ic_close.setOnClickListener(new View.OnClickListener() {

                @SuppressLint("WrongConstant")
                public void onClick(View v) {
                    hideSoftKeyboard();
                    // Clearing the text fires afterTextChanged, which requeries the unfiltered
                    // list before the title bar is restored.
                    mFilter.setText("");
                    mFilter.setVisibility(View.GONE);
                    ic_search.setVisibility(View.GONE);
                    ic_close.setVisibility(View.GONE);
                    imageViewBack.setVisibility(View.VISIBLE);
                    textViewTitle.setVisibility(View.VISIBLE);
                    imageViewSearch.setVisibility(View.VISIBLE);
                    // Reattaches the same adapter, whose cursor the refresh above has already
                    // replaced.
                    list.setAdapter(adapter);
                }
            });
            imageViewSearch.setOnClickListener(new View.OnClickListener() {

                @SuppressLint("WrongConstant")
                public void onClick(View v) {
                    // Focus is requested on the search icon passed here, not on mFilter. The soft
                    // input mode also resizes the window to fit the keyboard.
                    showSoftKeyboard(imageViewSearch);
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    mFilter.setVisibility(View.VISIBLE);
                    ic_search.setVisibility(View.VISIBLE);
                    ic_close.setVisibility(View.VISIBLE);
                    imageViewBack.setVisibility(View.GONE);
                    textViewTitle.setVisibility(View.GONE);
                    imageViewSearch.setVisibility(View.GONE);

                }
            });

            if (mFilter != null) {
                mFilter.addTextChangedListener(this);
                Log.v("notnull", "notnull");
            }


        }

    }

    private void Addbind() {
        RelativeLayout adContainer = findViewById(R.id.BannerContainer);
        // Sets the shared banner count to the start-screen value just before the banner is
        // constructed with it.
        All_Banner_Data.ads_count_BANNER = Click_advertise.start_banner;
        new Banner_11(0, this, adContainer,                     All_Banner_Data.ads_count_BANNER);

    }

    @SuppressLint("WrongConstant")
    public void hideSoftKeyboard() {

        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null) {

            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showSoftKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        view.requestFocus();
        inputMethodManager.showSoftInput(view, 0);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only REQUEST_CODE_EDIT is handled: an OK result forwards its data to this screen's
        // caller, anything else reports cancel, and both close the screen. Other request codes are
        // ignored, and the superclass is not called.
        switch (requestCode) {

            case REQUEST_CODE_EDIT:
                if (resultCode == RESULT_OK) {


                    setResult(RESULT_OK, data);

                    finish();


                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
        }
    }

    private void showFinalAlert(CharSequence message) {
        // Not cancelable, so the only way out is the OK button, which closes the screen; shown
        // when storage is not mounted writable.
        new AlertDialog.Builder(this)
                .setTitle(getResources().getText(R.string.alert_title_failure))
                .setMessage(message)
                .setPositiveButton(
                        R.string.alert_ok_button,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {

                                finish();
                            }
                        })
                .setCancelable(false)
                .show();
    }

    private Cursor getInternalAudioCursor(String selection, String[] selectionArgs) {

        // Takes the same selection and arguments as the external query, so one WHERE clause
        // filters both stores.
        return getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, INTERNAL_COLUMNS,
                selection, selectionArgs, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
    }

    private Cursor getExternalAudioCursor(String selection, String[] selectionArgs) {
        return getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                EXTERNAL_COLUMNS, selection, selectionArgs,
                MediaStore.Audio.Media.DEFAULT_SORT_ORDER);

    }


    public Cursor createCursor(String filter) {

        ArrayList<String> list = new ArrayList<String>();
        String where;

        // The show-all branch matches every path with a single '%' argument.
        if (mShowAll) {
            where = "(" + MediaStore.Audio.Media.DATA + " LIKE ?)";

            list.add("%");

        } else {
            // Each extension adds one LIKE placeholder and one argument, in the same order. With
            // six extensions the clause has six ORed tests plus one NOT LIKE, for seven arguments:
            // %.wav, %.mp3, %.m4a, %.3gpp, %.3gp, %.amr and the scratch pattern.
            String[] exts = getSupportedExtensions();

            int len = exts.length;
            where = "(";
            for (int i = 0; i < len; i++) {
                list.add("%." + exts[i]);
                // where starts as "(", so its length is 1 only before the first test; every later
                // test is joined with OR.
                if (where.length() > 1)
                    where += " OR ";

                where += "(" + MediaStore.Audio.Media.DATA + " LIKE ?)";
            }
            where += ")";

            where = "(" + where + ") AND (" + MediaStore.Audio.Media.DATA
                    + " NOT LIKE ?)";

            // Pairs with the NOT LIKE placeholder added after the loop, so it must stay the last
            // argument of this branch.
            list.add("%espeak-data/scratch%");
        }

        if (filter != null && filter.length() > 0) {
            // The filter is bound as an argument, not spliced into the SQL, but a % or _ typed by
            // the user still acts as a LIKE wildcard. For "rock" the three added arguments are all
            // %rock%, ten in total.
            String filterWhere = "%" + filter + "%";
            where = "(" + where + " AND ((" + MediaStore.Audio.Media.TITLE
                    + " LIKE ?) OR (" + MediaStore.Audio.Media.ARTIST
                    + " LIKE ?) OR (" + MediaStore.Audio.Media.ALBUM
                    + " LIKE ?)))";
            // One argument for each of the three placeholders just added; placeholders and
            // arguments must stay equal in count and order.
            list.add(filterWhere);
            list.add(filterWhere);
            list.add(filterWhere);
        }

        String[] wa = new String[list.size()];
        wa = list.toArray(wa);


        // External rows come first, then internal ones, and each part is sorted on its own by the
        // default order. Every call replaces c, which the click handler reads.
        c = new MergeCursor(new Cursor[]{
                getExternalAudioCursor(where, wa),
                getInternalAudioCursor(where, wa)
        });
        // Only the merged cursor is managed: closing it closes the two store cursors inside.
        startManagingCursor(c);


        return c;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {

        // Runs on every edit, so each keystroke requeries both stores on the main thread.
        refreshListView();
    }

    private void refreshListView() {
        String filter = mFilter.getText().toString();


        Log.v("refresh", "refreshListView");
        // Without an adapter (the first query failed) there is no list to filter.
        if (adapter != null) {
            // changeCursor closes the cursor the adapter held before, so it is no longer managed:
            // the screen would requery it when it comes back.
            stopManagingCursor(adapter.getCursor());
            adapter.changeCursor(createCursor(filter));
        }
    }

    @Override
    public void onBackPressed() {
        // Reports cancel to a caller and drops the keep-screen-on flag before closing; super is
        // not called.
        setResult(RESULT_CANCELED);
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        finish();

    }

    @Override
    public void onDestroy() {
        // Clears the flag on every exit path, including finish calls that skip onBackPressed.
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    public String[] getSupportedExtensions() {
        // Rebuilt on each call, replacing the field, and this order fixes the order of the query
        // arguments. Both 3gpp and 3gp are needed, since %.3gp does not match a path ending in
        // .3gpp.
        sSupportedExtensions = new ArrayList<String>();
        sSupportedExtensions.add("wav");
        sSupportedExtensions.add("mp3");
        sSupportedExtensions.add("m4a");
        sSupportedExtensions.add("3gpp");
        sSupportedExtensions.add("3gp");
        sSupportedExtensions.add("amr");

        String[] extensionStrings = new String[sSupportedExtensions.size()];
        sSupportedExtensions.toArray(extensionStrings);
        return extensionStrings;
    }
}
