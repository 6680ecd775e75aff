package app.photos.models;

/** A photo that can be chosen for upload: its address (a URL or a file path), or a "camera"/"gallery" tile. */
public class PhotoItem {
    public String type;
    public String url;
}
