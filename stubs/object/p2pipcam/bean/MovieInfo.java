package object.p2pipcam.bean;

import java.util.Date;

/**
 * Stand-in for the IP-camera SDK's recorded video entry (the cameras are not rebuilt): a
 * plain bean with the members the app uses.
 */
public class MovieInfo {
    private String displayName;
    private String path;
    private Date date;
    private String camerName;
    private String videoName;
    private String size;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getCamerName() {
        return camerName;
    }

    public void setCamerName(String camerName) {
        this.camerName = camerName;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
