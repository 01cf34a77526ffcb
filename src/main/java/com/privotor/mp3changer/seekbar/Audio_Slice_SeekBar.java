/*
 * Custom ImageView that draws a horizontal range selector. It shows a bar in progressColor outside
 * two slice positions and secondaryProgressColor between them, a cutter bitmap at the left
 * position and an optional playback marker. Positions are kept in pixels and converted to and from
 * a 0..maxValue scale. Touches move the nearer thumb, and each change is clamped to the padded
 * track and reported to the listener as scaled values. init must run once the view has a size,
 * which onWindowFocusChanged supplies, before drawing and conversions give meaningful results.
 */
package com.privotor.mp3changer.seekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.privotor.mp3changer.R;

public class Audio_Slice_SeekBar extends ImageView {

    private int progressTop, progressBottom;
    /**
     * Pixel x positions of the two slice thumbs; while either is 0, init places both at the track
     * ends.
     */
    private int thumbSliceLeftX, thumbSliceRightX;
    private int thumbSliceY;
    private int thumbCurrentVideoPositionY;

    private int thumbSliceHalfWidth;
    private int thumbCurrentVideoPositionHalfWidth;

    private static final int SELECT_THUMB_NON = 0;
    private static final int SELECT_THUMB_LEFT = 1;
    private static final int SELECT_THUMB_RIGHT = 2;

    private int selectedThumb;

    /**
     * Values run from 0 at the left padding to maxValue at the right padding.
     */
    private int maxValue = 100;

    private int thumbCurrentVideoPositionX;

    //Listener
    private SeekBarChangeListener scl;

    //Paint
    private Paint paint = new Paint();
    private Paint paintThumb = new Paint();

    //Design Vars
    private int progressColor = getResources().getColor(R.color.seekbargray);
    private int progressHalfHeight = 2;
    /**
     * Minimum gap, in value units, required by setLeftProgress, setRightProgress and setProgress;
     * dragging does not check it.
     */
    private int progressMinDiff = 15;
    private int secondaryProgressColor = getResources().getColor(R.color.colorpink);
    private Bitmap thumbCurrentVideoPosition = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_thumb);
    private int thumbPadding = getResources().getDimensionPixelOffset(R.dimen.default_margin);
    private Bitmap thumbSlice = BitmapFactory.decodeResource(getResources(), R.drawable.cutter);

    /**
     * Recomputed only by calculateThumbValue, which runs only while a listener is set, so they
     * stay 0 until then.
     */
    private int thumbSliceLeftValue;
    private int thumbSliceRightValue;

    private boolean isVideoStatusDisplay;
    private boolean blocked;

    public Audio_Slice_SeekBar(Context context) {
        super(context);
    }

    public Audio_Slice_SeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Audio_Slice_SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * init reads getWidth and getHeight, which are 0 before layout; rerunning it on each focus
     * change recomputes offsets for the current size.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        init();
    }

    private void init() {
        // Grows the layout height to fit the slice bitmap; the offsets below still use the current
        // getHeight.
        if (thumbSlice.getHeight() > this.getHeight()) {
            this.getLayoutParams().height = thumbSlice.getHeight();
        }
        thumbSliceY = (this.getHeight() / 2) - (thumbSlice.getHeight() / 2);

        thumbCurrentVideoPositionY = (this.getHeight() / 2) - (thumbCurrentVideoPosition.getHeight() / 2);

        thumbSliceHalfWidth = thumbSlice.getWidth() / 2;

        thumbCurrentVideoPositionHalfWidth = thumbCurrentVideoPosition.getWidth() / 2;

        // Example: width 532 and padding 16 give thumbs at 16 and 516; once both are nonzero,
        // later runs keep their positions.
        if (thumbSliceLeftX == 0 || thumbSliceRightX == 0) {
            thumbSliceLeftX = thumbPadding;
            thumbSliceRightX = this.getWidth() - thumbPadding;
        }

        // With progressHalfHeight 2 the bar spans 4 pixels, centred vertically.
        progressTop = (this.getHeight() / 2) - progressHalfHeight;
        progressBottom = (this.getHeight() / 2) + progressHalfHeight;

        invalidate();
    }

    public void setSeekBarChangeListener(SeekBarChangeListener s) {
        scl = s;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(progressColor);
        canvas.drawRect(new Rect(thumbPadding, progressTop, thumbSliceLeftX, progressBottom), paint);
        canvas.drawRect(new Rect(thumbSliceRightX, progressTop, this.getWidth() - thumbPadding, progressBottom), paint);

        paint.setColor(secondaryProgressColor);
        canvas.drawRect(new Rect(thumbSliceLeftX, progressTop, thumbSliceRightX, progressBottom), paint);

        // The slice bitmap is centred on the left thumb by subtracting its half width, and hidden
        // while blocked.
        if (!blocked) {
            canvas.drawBitmap(thumbSlice, thumbSliceLeftX - thumbSliceHalfWidth, thumbSliceY, paintThumb);
        }

        // The marker shows only after videoPlayingProgress and until removeVideoStatusThumb.
        if (isVideoStatusDisplay) {
            canvas.drawBitmap(thumbCurrentVideoPosition, thumbCurrentVideoPositionX - thumbCurrentVideoPositionHalfWidth, thumbCurrentVideoPositionY, paintThumb);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While blocked, touches change nothing but are still consumed by the true returned below.
        if (!blocked) {
            int X = (int) event.getX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A touch on or left of the left thumb selects it. A touch to its right
                    // selects whichever thumb is nearer, and one on or past the right thumb
                    // selects the right thumb.
                    if (X < thumbSliceLeftX - thumbSliceHalfWidth || X > thumbSliceLeftX + thumbSliceHalfWidth) {
                        if (X >= thumbSliceLeftX - thumbSliceHalfWidth) {
                            if (X < thumbSliceRightX - thumbSliceHalfWidth) {
                                // Example: left at 100, right at 300, half width 10, touch at 250
                                // give disLeft 160 and disRight 40, so the right thumb is chosen.
                                int disLeft = X - thumbSliceLeftX + thumbSliceHalfWidth;
                                int disRight = thumbSliceRightX - thumbSliceHalfWidth - X;
                                if (disLeft > disRight) {
                                    selectedThumb = SELECT_THUMB_RIGHT;
                                } else {
                                    selectedThumb = SELECT_THUMB_LEFT;
                                }
                            } else {
                                selectedThumb = SELECT_THUMB_RIGHT;
                            }
                        } else {
                            selectedThumb = SELECT_THUMB_LEFT;
                        }
                    } else {
                        selectedThumb = SELECT_THUMB_LEFT;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    selectedThumb = SELECT_THUMB_NON;
                    break;
                case MotionEvent.ACTION_MOVE:
                    //Deselect the thumb when the thumbs would cross
                    if ((X <= thumbSliceLeftX + thumbSliceHalfWidth && selectedThumb == SELECT_THUMB_RIGHT) || (X >= thumbSliceRightX - thumbSliceHalfWidth && selectedThumb == SELECT_THUMB_LEFT)) {
                        // Only ACTION_DOWN selects again, so the rest of this drag moves nothing.
                        selectedThumb = SELECT_THUMB_NON;
                    }
                    //Move the selected Thumb
                    if (selectedThumb != SELECT_THUMB_LEFT && selectedThumb == SELECT_THUMB_RIGHT) {
                        // The raw touch X is stored; notifySeekBarValueChanged clamps it to the
                        // track.
                        thumbSliceRightX = X;
                    } else if (selectedThumb == SELECT_THUMB_LEFT) {
                        thumbSliceLeftX = X;
                    }
                    break;
            }
            // Runs for every action, including down and up, so the listener hears each touch even
            // when nothing moved.
            notifySeekBarValueChanged();
        }

        // Returning true keeps the gesture's move and up events coming to this view.
        return true;
    }

    private void notifySeekBarValueChanged() {
        //Check if Thumbs out of Progress
        if (thumbSliceLeftX < thumbPadding) {
            thumbSliceLeftX = thumbPadding;
        }
        if (thumbSliceRightX < thumbPadding) {
            thumbSliceRightX = thumbPadding;
        }
        if (thumbSliceLeftX > this.getWidth() - thumbPadding) {
            thumbSliceLeftX = this.getWidth() - thumbPadding;
        }
        if (thumbSliceRightX > this.getWidth() - thumbPadding) {
            thumbSliceRightX = this.getWidth() - thumbPadding;
        }

        invalidate();

        if (scl != null) {
            calculateThumbValue();
            scl.SeekBarValueChanged(thumbSliceLeftValue, thumbSliceRightValue);
        }
    }

    private void calculateThumbValue() {
        // With width 532, padding 16 and maxValue 100 the track is 500 pixels, so X 266 gives (250
        // * 100) / 500 = 50, truncated by integer division.
        thumbSliceLeftValue = ((thumbSliceLeftX - thumbPadding) * maxValue) / (this.getWidth() - thumbPadding * 2);
        thumbSliceRightValue = ((thumbSliceRightX - thumbPadding) * maxValue) / (this.getWidth() - thumbPadding * 2);
    }

    private int calculateCorrds(int i) {
        // Inverse mapping in double, then truncated: value 50 gives 500 / 100 * 50 + 16 = 266.
        return (int) (((this.getWidth() - thumbPadding * 2d) / maxValue) * i) + thumbPadding;
    }

    public void setLeftProgress(int i) {
        // Compares against the last calculated right value: with right 80 and progressMinDiff 15,
        // 60 is taken and 70 ignored; the listener is notified either way.
        if (i < thumbSliceRightValue - progressMinDiff) {
            thumbSliceLeftX = calculateCorrds(i);
        }
        notifySeekBarValueChanged();
    }

    public void setRightProgress(int i) {
        // Mirror of setLeftProgress: accepted only when more than progressMinDiff above the last
        // left value.
        if (i > thumbSliceLeftValue + progressMinDiff) {
            thumbSliceRightX = calculateCorrds(i);
        }
        notifySeekBarValueChanged();
    }

    public int getSelectedThumb() {
        return selectedThumb;
    }

    public int getLeftProgress() {
        return thumbSliceLeftValue;
    }

    public int getRightProgress() {
        return thumbSliceRightValue;
    }

    public void setProgress(int left, int right) {
        // With progressMinDiff 15, 10 and 30 move both thumbs, while 10 and 20 leave them in
        // place, though the listener still hears the current values.
        if (right - left > progressMinDiff) {
            thumbSliceLeftX = calculateCorrds(left);
            thumbSliceRightX = calculateCorrds(right);
        }
        notifySeekBarValueChanged();
    }

    public void videoPlayingProgress(int progress) {
        // Uses the thumbs' value scale, but is neither clamped nor reported to the listener.
        isVideoStatusDisplay = true;
        thumbCurrentVideoPositionX = calculateCorrds(progress);
        invalidate();
    }

    public void removeVideoStatusThumb() {
        isVideoStatusDisplay = false;
        invalidate();
    }

    public void setSliceBlocked(boolean blocked) {
        this.blocked = blocked;
        invalidate();
    }

    //Setters
    public void setMaxValue(int max) {
        // Affects only later conversions; thumbs keep their pixel positions, so their reported
        // values rescale.
        maxValue = max;
    }

    public void setProgressMinDiff(int min) {
        progressMinDiff = min;
    }

    public void setProgressHeight(int progressHeight) {
        // Integer halving makes an odd height one pixel shorter, e.g. 5 gives 2; the bar bounds
        // are derived from it in init.
        this.progressHalfHeight = progressHeight / 2;
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    public void setSecondaryProgressColor(int color) {
        this.secondaryProgressColor = color;
        invalidate();
    }

    public void setThumbSlice(Bitmap thumb) {
        this.thumbSlice = thumb;
        init();
    }

    public void setThumbCurrentVideoPosition(Bitmap thumb) {
        this.thumbCurrentVideoPosition = thumb;
        init();
    }

    public void setThumbPadding(int padding) {
        // Existing thumbs are not moved; the new padding applies from the next clamp and value
        // calculation.
        this.thumbPadding = padding;
        invalidate();
    }

    public interface SeekBarChangeListener {
        void SeekBarValueChanged(int thumbSliceLeftValue, int thumbSliceRightValue);
    }
}
