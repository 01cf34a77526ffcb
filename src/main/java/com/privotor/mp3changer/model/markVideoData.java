/*
 * Carries one video's listing details as strings (name, thumbnail URI, path, duration and size)
 * plus a bitmap. The fields are public and mutable, so callers can reach them directly as well as
 * through the getters.
 */
package com.privotor.mp3changer.model;

import android.graphics.Bitmap;

public class markVideoData {

    public String videoName, VideoThumbUri, VideoPath, Duration, Size;

    public Bitmap bp;

    /**
     * Stores each argument in declared order; the bitmap is kept by reference.
     */
    public markVideoData(String videoName, String VideoThumbUri, String VideoPath, String Duration, String Size, Bitmap bp) {
        this.videoName = videoName;
        this.VideoThumbUri = VideoThumbUri;
        this.VideoPath = VideoPath;
        this.Duration = Duration;
        this.Size = Size;
        this.bp = bp;

    }

    public String getVideoName() {
        return videoName;
    }

    public String getvideoPath() {
        return VideoPath;
    }

    public String getVideoThumbUri() {
        return VideoThumbUri;
    }

    public String getVideoDuration() {
        return Duration;
    }

    public String getVideoSize() {
        return Size;
    }

    public Bitmap getVideoBitmap() {
        return bp;
    }

}
