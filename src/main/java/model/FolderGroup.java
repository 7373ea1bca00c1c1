/*
 * Groups songs by the name of their parent folder into a static map shared by all callers, each
 * value a FolderGroup holding the folder name, the folder path and its songs. groupByFolder fills
 * the map, and getFolders returns it, creating it on first use.
 */
package model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @noinspection unused
 */
public class FolderGroup {

    /**
     * Keyed by folder name alone, so two folders with the same name in different places share one
     * group, keeping the path of whichever was seen first.
     */
    private static HashMap folders = null;
    private String path;
    private ArrayList songs = null;
    private String name;

    /**
     * The map is never cleared here, so calling this twice with the same songs adds each song to
     * its group twice.
     */
    public static void groupByFolder(ArrayList songs) {
        try {
            getFolders();
            for (Object object : songs) {
                Song song = (Song) object;
                String[] spl = song.getPath().split("/");
                // The key is the second-to-last path segment: "/storage/Music/a.mp3" splits into
                // "", "storage", "Music", "a.mp3", giving the key "Music".
                String key = spl[spl.length - 2];
                StringBuilder builder = new StringBuilder("");
                int n = 0;
                // Rejoins every segment except the last, each followed by "/", so the example path
                // yields "/storage/Music/".
                while (true) {
                    int length = spl.length;
                    if (n >= length || n == length - 1) {
                        break;
                    }
                    builder.append(spl[n]);
                    builder.append("/");
                    ++n;
                }
                String path = builder.toString();
                if (!folders.containsKey(key)) {
                    folders.put(key, new FolderGroup());
                    ((FolderGroup) folders.get(key)).setName(key);
                    ((FolderGroup) folders.get(key)).setPath(path);
                }
                if (folders.containsKey(key)) {
                    ((FolderGroup) folders.get(key)).getSongs().add(song);
                }
            }
        } catch (Exception e) {
            // A path without "/" splits into one segment, so reading index length - 2 throws; this
            // catch then ends the whole loop and later songs are not grouped.
            e.printStackTrace();
        }
    }

    public static HashMap getFolders() {
        if (folders == null) {
            folders = new HashMap();
        }
        return folders;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Creates the song list on first access so groups built by groupByFolder always have a list to
     * add to.
     */
    public ArrayList getSongs() {
        try {
            if (songs == null) {
                songs = new ArrayList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return songs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
