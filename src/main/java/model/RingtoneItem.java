/*
 * Plain holder for one audio entry's details, filled through setters and read partly through
 * getters and partly through its public fields.
 */
package model;

public class RingtoneItem {

    /**
     * duration is a long and size an int; both are stored exactly as the caller passes them, with
     * no unit conversion here.
     */
    public long duration;
    /**
     * name and id are private with setters only, so no code outside this class can read them back.
     */
    private String name;
    public String path;
    public String displayName;
    public String title;
    public String mimeType;
    public String extra;
    private int size;
    public String uri;
    public String album;
    public String artist;
    /**
     * durationText has no setter; callers write the public field directly.
     */
    public String durationText;
    private String id;

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtist() {
        return artist;
    }
}
