package com.lantarix.parrottv;

// one row of the CatVideos table: the video to carry on with
public class videos {
    /**
     * id is the row key in CatVideos. video_no and video_seek are kept as strings, for example
     * video 2 at seek "0".
     */
    private int id;
    private String video_no;
    private String video_seek;

    public videos(int id, String video_no, String video_seek) {
        this.id = id;
        this.video_no = video_no;
        this.video_seek = video_seek;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideo_no() {
        return video_no;
    }

    public void setVideo_no(String video_no) {
        this.video_no = video_no;
    }

    /**
     * There is no setter, so the seek is fixed when the object is constructed.
     */
    public String getVideo_seek() {
        return video_seek;
    }
}
