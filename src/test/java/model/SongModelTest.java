/*
 * Plain JUnit tests of the static song collections: Song's list of all songs, FolderGroup's folder
 * map, and SongIndex's map of songs by album key and its selected keys. Because all four are
 * shared static state, the Before method empties them before each test. groupByFolder groups songs
 * by their last folder name, addSong keeps the list in title order, and buildIndex fills groups
 * only for album keys that were selected.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SongModelTest {

    @Before
    public void resetSharedLists() {
        Song.getAllSongs().clear();
        FolderGroup.getFolders().clear();
        SongIndex.getSongsByKey().clear();
        SongIndex.getSelectedKeys().clear();
    }

    private static Song song(String title, String albumKey, String path) {
        // Only title, album key and path vary between songs; the id "1", artist, duration 1000 and
        // album are the same for every song built here.
        return new Song("1", title, "artist", albumKey, 1000, "album", path);
    }

    private static List<String> titles(List<?> songs) {
        List<String> titles = new ArrayList<>();
        for (Object song : songs) {
            titles.add(((Song) song).getTitle());
        }
        return titles;
    }

    @Test
    public void groupByFolderKeysOnTheFolderNameAndKeepsTheFirstPath() {
        ArrayList<Song> songs = new ArrayList<>(List.of(song("a", "k", "/music/pop/a.mp3"),
                song("b", "k", "/sdcard/pop/b.mp3"), song("c", "k", "/music/rock/c.mp3")));
        // "/music/pop/a.mp3" and "/sdcard/pop/b.mp3" share the folder name "pop" and so form one
        // group, whose path "/music/pop/" comes from the first song and keeps the trailing slash.
        FolderGroup.groupByFolder(songs);

        FolderGroup pop = (FolderGroup) FolderGroup.getFolders().get("pop");
        assertEquals("pop", pop.getName());
        assertEquals("/music/pop/", pop.getPath());
        assertEquals(List.of("a", "b"), titles(pop.getSongs()));
        assertEquals("/music/rock/", ((FolderGroup) FolderGroup.getFolders().get("rock")).getPath());
    }

    @Test
    public void addSongKeepsTheListSortedByTitle() {
        Song.addSong(song("Bravo", "k", "/m/b.mp3"));
        // Alpha is added after Bravo yet ends up first, so addSong places each song by title
        // instead of appending it.
        Song.addSong(song("Alpha", "k", "/m/a.mp3"));
        Song.addSong(song("Charlie", "k", "/m/c.mp3"));
        assertEquals(List.of("Alpha", "Bravo", "Charlie"), titles(Song.getAllSongs()));
    }

    @Test
    public void buildIndexListsOnlySelectedAlbumKeys() {
        Song.addSong(song("a", "one", "/m/a.mp3"));
        Song.addSong(song("b", "two", "/m/b.mp3"));
        Song.addSong(song("c", "one", "/m/c.mp3"));
        // Only "one" is selected, so buildIndex lists a and c under it in the order they were
        // added and makes no entry for "two".
        SongIndex.getSelectedKeys().put("one", "Album One");
        SongIndex.buildIndex();

        assertEquals(List.of("a", "c"), titles((List<?>) SongIndex.getSongsByKey().get("one")));
        assertFalse(SongIndex.getSongsByKey().containsKey("two"));
    }
}
