package com.privotor.mp3changer.model;

/**
 * The video being cut and its slice, in milliseconds, as set from the slice bar's thumbs.
 */
public class markVideoPlayerState {

    private String filename;
    private int start;
    private int stop;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getStop() {
        return stop;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    /**
     * The slice's length, which the mix uses as the cut length.
     */
    public int getDuration() {
        // E.g. start 1000 and stop 4000 give a 3000 ms cut. Nothing here orders the two; the slice
        // bar keeps the left thumb before the right.
        return stop - start;
    }
}
