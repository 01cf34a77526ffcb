package com.privotor.mp3changer.util;

import android.database.Cursor;
import android.provider.MediaStore;

public class markContentUtill {

    /**
     * The current row's _ID as text, to append to a content URI.
     */
    public static String getLong(Cursor cursor) {
        // Throws IllegalArgumentException when the cursor has no _ID column.
        return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));
    }
}
