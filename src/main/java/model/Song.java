/*
 * Holds one track's details and keeps a static, title-sorted list of every added song, shared by
 * the whole process. addSong inserts and re-sorts, getAllSongs returns the list, creating it on
 * first use, and rebuildIndex pairs each song with its current position.
 */
package model;

import android.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * @noinspection unused
 */
public class Song implements Serializable {

    /**
     * Static fields are not part of Java serialization, so serializing a Song carries only its own
     * fields, not these lists.
     */
    private static ArrayList allSongs;
    private static ArrayList indexPairs;
    private String album;
    private String albumKey;
    private String artist;
    private long duration;
    private String id;
    private String path;
    private String title;

    public Song(String id, String title, String artist, String albumKey, long duration, String album, String path) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.albumKey = albumKey;
        this.duration = duration;
        this.album = album;
        this.path = path;
    }

    private static ArrayList getIndexPairs() {
        if (indexPairs == null) {
            indexPairs = new ArrayList();
        }
        return indexPairs;
    }

    public static ArrayList getAllSongs() {
        if (allSongs == null) {
            allSongs = new ArrayList();
        }
        return allSongs;
    }

    /**
     * Replaces the pair list each call; pairs built earlier keep positions from before later
     * additions re-sorted the list.
     */
    public static void rebuildIndex() {
        indexPairs = new ArrayList();
        for (int i = 0; i < getAllSongs().size(); i++) {
            // Each pair holds the song and its index at the time of the call; for example the
            // third song gets 2.
            getIndexPairs().add(new Pair(getAllSongs().get(i), i));
        }
    }

    public static void addSong(Song song) {
        try {
            // The song is added before sorting, so it stays in the list even if the sort throws.
            getAllSongs().add(song);
            Collections.sort(allSongs, new Comparator<Song>() {
                public int compareSongs(Song s1, Song s2) {
                    if (s2 != null) {
                        // String.compareTo is case-sensitive, so "Zebra" sorts before "apple"; a
                        // null title throws NullPointerException, which the outer catch prints.
                        return s1.getTitle().compareTo(s2.getTitle());
                    }
                    // A null second song compares as equal, while a null first song throws when
                    // its title is read.
                    return 0;
                }

                @Override
                public int compare(Song s1, Song s2) {
                    return compareSongs(s1, s2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String getAlbumKey() {
        return albumKey;
    }

    public String getArtist() {
        return artist;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public String getAlbum() {
        return album;
    }
}
