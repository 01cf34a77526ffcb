/*
 * Adds no behaviour: each constructor forwards to the parent's matching one, so the bar is created
 * from code or layouts exactly as its parent is.
 */
package com.privotor.mp3changer.seekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video's slice bar: the same two-thumb bar as Audio_Slice_SeekBar.
 */
public class Video_Slice_SeekBarH extends Audio_Slice_SeekBar {

    public Video_Slice_SeekBarH(Context context) {
        super(context);
    }

    public Video_Slice_SeekBarH(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Video_Slice_SeekBarH(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty, so any listener for this bar is also a parent listener.
     */
    public interface SeekBarChangeListener extends Audio_Slice_SeekBar.SeekBarChangeListener {
    }
}
