/*
 * Holds one audio entry as a name, a content path and an original path. All three are set once in
 * the constructor and only read back through getters, since the class has no setters.
 */
package com.privotor.mp3changer.model;

public class markMyVideo {

    private String mp3_name;
    private String mp3_content_path;
    private String mp3_original_path;

    public String getName() {
        return this.mp3_name;
    }

    public String getContentPath() {
        return this.mp3_content_path;
    }


    public String get_Original_Path() {
        return this.mp3_original_path;
    }


    public markMyVideo(String mp3_name, String mp3_content_path, String mp3_original) {
        this.mp3_name = mp3_name;
        this.mp3_content_path = mp3_content_path;
        this.mp3_original_path = mp3_original;
    }

}
