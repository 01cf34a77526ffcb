package com.privotor.mp3changer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.privotor.mp3changer.Activity.AddAudioActivity;
import com.privotor.mp3changer.Activity.SelectVideoActivity;
import com.privotor.mp3changer.R;

/**
 * RingSelectActivity's list of audio files: the row's texts as SimpleCursorAdapter binds them,
 * with the duration as mm:ss and the size in kB or MB.
 */
public class RingAdapter extends SimpleCursorAdapter {

    public RingAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // super binds the from/to columns first; the two lines below then set the duration and
        // size texts from formatted values.
        super.bindView(view, context, cursor);
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor's projection lacks
        // DURATION or SIZE.
        long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
        // DURATION is in milliseconds and SIZE in bytes; e.g. 125000 ms is shown as 2 min 5 s in
        // mm:ss form.
        long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
        ((TextView) view.findViewById(R.id.row_Duration)).setText(AddAudioActivity.formatTimeUnit(duration, true));
        ((TextView) view.findViewById(R.id.row_Size)).setText(SelectVideoActivity.humanReadableByteCount(size, true));
    }
}
