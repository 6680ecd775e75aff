package app.photos.models;

/** A Facebook album: its Graph id and its name. */
public class AlbumItem {
    public String id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
