/*
 * Groups the songs of Song.getAllSongs() by album key into a static map, keeping only songs whose
 * album key appears as a key of the static selectedKeys map. Both maps are created on first use
 * and are shared by every caller.
 */
package model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @noinspection unchecked
 */
public class SongIndex {

    private static HashMap songsByKey;
    private static HashMap selectedKeys;
    private String name = "";

    public SongIndex(String name) {
        this.name = name;
    }

    /**
     * Nothing is cleared first, so a second call appends the same songs again under their keys.
     */
    public static void buildIndex() {
        for (Song song : (ArrayList<Song>) Song.getAllSongs()) {
            try {
                // Only the keys of selectedKeys are checked, never their values; HashMap accepts a
                // null key, so songs with a null album key are grouped together if null is
                // selected.
                if (getSelectedKeys().containsKey(song.getAlbumKey())) {
                    if (getSongsByKey().containsKey(song.getAlbumKey())) {
                        ((ArrayList) getSongsByKey().get(song.getAlbumKey())).add(song);
                    } else {
                        // The first song for a key creates its list, and later songs with that key
                        // append to it.
                        getSongsByKey().put(song.getAlbumKey(), new ArrayList());
                        ((ArrayList) getSongsByKey().get(song.getAlbumKey())).add(song);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static HashMap getSongsByKey() {
        try {
            if (songsByKey == null) {
                songsByKey = new HashMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return songsByKey;
    }

    public static HashMap getSelectedKeys() {
        try {
            if (selectedKeys == null) {
                selectedKeys = new HashMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedKeys;
    }
}
