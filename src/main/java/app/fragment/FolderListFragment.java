/*
 * Shows the device's audio grouped into folders as a vertical list, after checking the storage or
 * audio permission that fits the running Android level. When the permission is missing, a grant
 * button is shown and its callback calls refresh; when it is present, refresh builds the list and
 * hides the button. The first build queries the media store for albums and tracks, fills the
 * static Song, SongIndex and FolderGroup stores, and groups songs by folder; later builds reuse
 * those stores. Tapping a row opens FolderActivity with that row's position.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.PermissionHelper;
import app.res.ids.LayoutIds;
import app.res.ids.PermissionUtil;
import app.res.ids.ViewIds;

import com.velradex.mp3.cutter.ring.tone.maker.NPALinearLayoutManager;
import com.velradex.mp3.cutter.ring.tone.maker.activity.FolderActivity;

import model.FolderGroup;
import model.Song;
import model.SongIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class FolderListFragment extends Fragment {
    /**
     * Folders in the order the adapter shows them; collectFolders sets it and the adapter's
     * binding reads it, so row positions index into this list.
     */
    private ArrayList folders = null;

    private RecyclerView recyclerView;

    /**
     * Visible only while the needed permission is missing; setUserVisibleHint uses its visibility
     * to decide whether to check again.
     */
    private Button permissionButton;

    /**
     * Registers one SongIndex per album row in SongIndex.getSelectedKeys(), keyed by album name,
     * before setupFolderList reads the tracks.
     */
    private void loadAlbums() {
        try {
            Context context = getActivity();
            Objects.requireNonNull(context);
            Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null, null);
            // moveToNext both tests for an empty result and moves onto the first row, which is why
            // the loop below is a do-while.
            if (cursor != null && cursor.moveToNext()) {
                int indexOfAlbum = cursor.getColumnIndex("album");
                do {
                    // A failure on one row is logged and the loop goes on with the next row.
                    try {
                        String albumName = cursor.getString(indexOfAlbum);
                        SongIndex album = new SongIndex(albumName);
                        SongIndex.getSelectedKeys().put(albumName, album);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the folder map's values into a fresh list in the map's iteration order, which a
     * HashMap leaves unspecified; this order fixes each row's position.
     */
    private void collectFolders(HashMap<String, FolderGroup> foldersByName) {
        try {
            ArrayList collected = new ArrayList();
            for (Map.Entry entry : foldersByName.entrySet()) {
                collected.add((FolderGroup) entry.getValue());
                Log.i("Folder", String.valueOf(((FolderGroup) entry.getValue()).getSongs().size()));
            }
            // Assigned only after the whole loop, so an exception keeps the earlier list.
            this.folders = collected;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupFolderList() {
        try {
            // The static song store is filled only once: when it already holds songs, the media
            // store is not queried again and only the list and adapter are rebuilt. If no track
            // passes the duration filter, the store stays empty and the queries run again on the
            // next refresh.
            if (Song.getAllSongs().size() <= 0) {
                loadAlbums();
                loadTracks();
                SongIndex.buildIndex();
                // Only logs the size of each list in SongIndex's key map; the loop changes
                // nothing.
                Iterator it = SongIndex.getSongsByKey().entrySet().iterator();
                while (it.hasNext()) {
                    Log.i("ALBUM", String.valueOf(((ArrayList) ((Map.Entry) it.next()).getValue()).size()));
                }
                FolderGroup.groupByFolder(Song.getAllSongs());
            }
            collectFolders(FolderGroup.getFolders());
            this.recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new NPALinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            this.recyclerView.setLayoutManager(linearLayoutManager);
            // A new adapter is set on every refresh, over the list just collected.
            this.recyclerView.setAdapter(new FolderAdapter(this.folders));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the permission by Android level: READ_MEDIA_AUDIO when isAndroid13 is true,
     * WRITE_EXTERNAL_STORAGE below R, and READ_EXTERNAL_STORAGE otherwise. A missing permission
     * shows the grant button and stops; a granted one calls refresh, which hides the button.
     */
    private void checkStoragePermission() {
        try {
            if (PermissionUtil.isAndroid13()) {
                if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_MEDIA_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                    this.permissionButton.setVisibility(View.VISIBLE);
                    return;
                }
                refresh();
            } else if (!PermissionUtil.isAtLeastR()) {
                if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    this.permissionButton.setVisibility(View.VISIBLE);
                    return;
                }
                refresh();
            } else if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                this.permissionButton.setVisibility(View.VISIBLE);
            } else {
                refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rechecks only when the fragment becomes visible while the grant button still shows, so a
        // permission granted elsewhere is picked up; the null check covers calls made before
        // onCreateView, such as the one from onCreate.
        if (isVisibleToUser && this.permissionButton != null && this.permissionButton.getVisibility() == View.VISIBLE) {
            checkStoragePermission();
        }
    }

    /**
     * Public so the permission callback can rebuild the list; setupFolderList logs its own errors,
     * so the button is still hidden after it runs.
     */
    public void refresh() {
        try {
            setupFolderList();
            this.permissionButton.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Starts hidden; in a new fragment the button is still null here, so the override does no
        // check.
        setUserVisibleHint(false);
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.folderFragment, container, false);
        this.permissionButton = rootView.findViewById(ViewIds.grantButton);
        this.recyclerView = rootView.findViewById(ViewIds.folderList);
        // Checked right after the views are found, since checkStoragePermission and refresh use
        // both the button and the list.
        checkStoragePermission();
        this.permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback's onGranted runs refresh, which builds the list and hides the
                // button.
                PermissionHelper.requestStorage(FolderListFragment.this.getActivity(), new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        try {
                            FolderListFragment.this.refresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        return rootView;
    }

    /**
     * Reads every audio row from the media store into the static Song store, then calls
     * Song.rebuildIndex, which runs even when no rows were read.
     */
    private void loadTracks() {
        try {
            Context context = getActivity();
            Objects.requireNonNull(context);
            Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                // Column indexes are looked up once, on the first row, and reused for every row.
                int indexOfTitle = cursor.getColumnIndex("title");
                int indexOfName = cursor.getColumnIndex("_display_name");
                int indexOfArtist = cursor.getColumnIndex("artist");
                int indexOfAlbum = cursor.getColumnIndex("album");
                int indexOfSize = cursor.getColumnIndex("_size");
                int indexOfDuration = cursor.getColumnIndex("duration");
                int indexOfData = cursor.getColumnIndex("_data");
                while (true) {
                    long duration = cursor.getLong(indexOfDuration);
                    // A Song is built for every row, even one the duration test below drops: a
                    // 2999 ms row is built but not added, while a 3000 ms row is added.
                    Song song = new Song(cursor.getString(indexOfTitle), cursor.getString(indexOfName), cursor.getString(indexOfArtist), cursor.getString(indexOfAlbum), duration, cursor.getString(indexOfSize), cursor.getString(indexOfData));
                    // Tracks shorter than three seconds are skipped
                    if (duration >= 3000) {
                        Song.addSong(song);
                    }
                    // Steps to the next row only at the end, so the first row, already current
                    // after the moveToNext check, is read too.
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            Song.rebuildIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one row per folder; the item count comes from the list it was given, while names are
     * read from the fragment's folders field, which setupFolderList passes in as that same list.
     */
    class FolderAdapter extends RecyclerView.Adapter {
        ArrayList folderItems;

        FolderAdapter(ArrayList folderItems) {
            this.folderItems = folderItems;
        }

        private void setFolderDescription(TextView textView, int position) {
            textView.setContentDescription(((FolderGroup) FolderListFragment.this.folders.get(position)).getName());
        }

        @Override
        public int getItemCount() {
            return this.folderItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder returns only FolderViewHolder instances.
            bindFolder((FolderViewHolder) holder, position);
        }

        public void bindFolder(FolderViewHolder folderViewHolder, int position) {
            folderViewHolder.titleView.setText(((FolderGroup) FolderListFragment.this.folders.get(position)).getName());
            setFolderDescription(folderViewHolder.titleView, position);
            // A new listener is set each time a row is bound, so a recycled row opens the position
            // it now shows.
            folderViewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(FolderListFragment.this.getActivity(), FolderActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // Only the row's position is passed, under the key "movie".
                        intent.putExtra("movie", position);
                        FolderListFragment.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.folderItem, parent, false));
        }

        class FolderViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout itemContainer;
            private TextView titleView;

            FolderViewHolder(View view) {
                super(view);
                this.titleView = (TextView) view.findViewById(ViewIds.folderName);
                this.itemContainer = (LinearLayout) view.findViewById(ViewIds.folderRow);
            }
        }
    }
}
