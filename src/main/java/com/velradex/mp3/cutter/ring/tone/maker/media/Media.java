/*
 * Carries one audio item's path and descriptive fields and flattens them through a Parcel so
 * instances can be passed between Android components. writeToParcel and the Media(Parcel)
 * constructor form a pair that must keep the same field order, and CREATOR lets the platform
 * rebuild objects from that stream.
 */
package com.velradex.mp3.cutter.ring.tone.maker.media;

import android.os.Parcel;
import android.os.Parcelable;

public class Media implements Parcelable {

    public String path;
    private String title;
    public String artist, album, displayName;
    /**
     * Boxed so it can be null; a caller that unboxes getAlbumId() into a long gets a
     * NullPointerException when it is null.
     */
    public Long albumId;
    public String mimeType;
    public int trackNumber;
    private long duration;

    public Media() {
    }

    public Long getAlbumId() {
        return albumId;
    }

    public long getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setTrackNumber(int trackNumber) {
        this.trackNumber = trackNumber;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in Media(Parcel) field for field. Swapping two
        // writeString calls silently swaps those fields on the other side, and any added or
        // dropped write misaligns every later read.
        dest.writeString(path);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeString(displayName);
        dest.writeString(mimeType);
        dest.writeInt(trackNumber);
        // Presence flag so a missing album id can be read back as null
        dest.writeByte((byte) (albumId != null ? 1 : 0));
        if (albumId != null) dest.writeLong(albumId);
        dest.writeLong(duration);
    }

    public Media(Parcel parcel) {
        path = parcel.readString();
        title = parcel.readString();
        artist = parcel.readString();
        album = parcel.readString();
        displayName = parcel.readString();
        mimeType = parcel.readString();
        trackNumber = parcel.readInt();
        // Reads the long only when the flag byte is nonzero, mirroring the conditional write, so a
        // null id costs one byte and comes back null.
        albumId = parcel.readByte() != 0 ? parcel.readLong() : null;
        duration = parcel.readLong();
    }

    /**
     * Parcel finds this static field by the name CREATOR when unmarshalling, and newArray returns
     * an array of nulls for the caller to fill.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel parcel) {
            return new Media(parcel);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

}
