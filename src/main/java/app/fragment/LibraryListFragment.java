/*
 * Lists the device's music tracks once audio read access is granted, and gives each row a play
 * button for an in-place preview. onCreateView binds the views and calls checkPermissionAndLoad,
 * which either shows the permission button or calls showSongs. showSongs runs refreshSongList,
 * which clears songs, refills it with the MediaStore query in loadSongs and hands a copy to a new
 * SongAdapter. All rows share one MediaPlayer, and playingIndex and previousIndex record which row
 * shows the pause icon, so the click handler, bindSong and the lifecycle hooks all read and write
 * the same fields. Visibility and pause callbacks stop the preview, and onDestroy releases the
 * player.
 */
package app.fragment;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.provider.MediaStore.MediaColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velradex.mp3.cutter.ring.tone.maker.NPALinearLayoutManager;

import app.permission.PermissionHelper;
import app.res.ids.DrawableIds;
import app.res.ids.LayoutIds;
import app.res.ids.PermissionUtil;
import app.res.ids.StringIds;
import app.res.ids.ViewIds;
import model.RingtoneItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Lists device music from MediaStore with inline preview playback. Tapping a row opens the editor
 * for that track.
 */
public class LibraryListFragment extends Fragment {

    /**
     * Fragment-side list that loadSongs appends to. Playback and editor code index it by adapter
     * position, so it must keep the same order as the adapter's list.
     */
    ArrayList songs = new ArrayList();
    /**
     * Adapter position of the row showing the pause icon, or -1 when no row does.
     */
    int playingIndex = -1;
    /**
     * Shown whenever the selected permission is missing and hidden by showSongs.
     * setUserVisibleHint reads its visibility to decide whether to check again.
     */
    private Button permissionButton;
    /**
     * Made visible with a fixed message only when a load yields no rows.
     */
    private TextView emptyText;
    /**
     * Null until the first load and replaced on every refresh, which is why the stop paths check
     * it before notifying.
     */
    private SongAdapter adapter;
    /**
     * Gets a new layout manager and adapter on every refresh, and its item animator is changed
     * again on each play click.
     */
    private RecyclerView songList;
    /**
     * Row that was playing before the latest play click. It is redrawn so its icon goes back to
     * play.
     */
    private int previousIndex = -1;
    /**
     * Single preview player shared by every row. It stays null until the first play click builds
     * it.
     */
    MediaPlayer player;

    /**
     * Appends to songs without clearing it first; refreshSongList does the clearing. Rows come
     * sorted by DATE_MODIFIED with no direction given, so oldest first. Any exception outside a
     * row ends loading with whatever was already appended.
     */
    private void loadSongs() {
        try {
            // Queries the shared external audio collection, so what comes back depends on the
            // permission that checkPermissionAndLoad verified.
            Uri uri = Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[] {
                Media.ARTIST,
                Media.ALBUM,
                Media.DISPLAY_NAME,
                Media.TITLE,
                Media.DATA,
                Media.DURATION,
                Media.SIZE,
                MediaColumns._ID,
                BaseColumns._ID};
            // No selection arguments are needed, because the filter string has no placeholders.
            String[] selectionArgs = null;

            // Only rows MediaStore flags as music are returned. A null cursor adds nothing.
            Cursor c = requireContext().getContentResolver()
                .query(
                    uri,
                    projection,
                    "is_music != 0",
                    selectionArgs,
                    MediaColumns.DATE_MODIFIED);

            if (c != null) {
                // An empty result skips the loop and leaves songs empty, so showSongs then shows
                // the empty message.
                if (c.moveToFirst()) {
                    do {
                        try {
                            // A new item per row that is added only at the end, so a skipped or
                            // failed row leaves nothing partial in songs.
                            RingtoneItem sf = new RingtoneItem();
                            // A missing column throws IllegalArgumentException. The per-row catch
                            // skips that row and the loop goes on to the next one.
                            int idInd = c.getColumnIndexOrThrow(BaseColumns._ID);

                            // These indexes are the same for every row of this cursor, because the
                            // projection is fixed.
                            final int artistInd = c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                            final int titleInd = c.getColumnIndexOrThrow(Media.TITLE);
                            final int albumInd = c.getColumnIndexOrThrow(Media.ALBUM);

                            final int pathInd = c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                            final int durationCol = c.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
                            final int sizeCol = c.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE);


                            // Duration is read before any text column so that the filter below can
                            // drop the row early.
                            long duration = c.getLong(durationCol);
                            // SIZE is in bytes; the adapter divides it by 1024 for display.
                            int size = c.getInt(sizeCol);

                            // Drops tracks shorter than 3 seconds, since MediaStore durations are
                            // in milliseconds. Inside a do-while, continue jumps to moveToNext, so
                            // the cursor still advances.
                            if (duration < 3000) {
                                continue;
                            }

                            // Text columns are stored exactly as read, including null.
                            String path = c.getString(pathInd);
                            String albumName = c.getString(albumInd);
                            String artistName = c.getString(artistInd);
                            String title = c.getString(titleInd);
                            Uri mediaStoreUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            // Builds the content URI used for playback and editing, e.g. the media
                            // base URI plus "/42" for _ID 42. The file path is not used for this.
                            String path_id =   "/" +  c.getString(c.getColumnIndexOrThrow(
                                MediaStore.MediaColumns._ID));

                            sf.setUri(mediaStoreUri.toString() + path_id);

                            sf.setDuration(duration);
                            sf.setSize(size);
                            // Rows without a file path are kept, but their id is left unset.
                            if (path != null) {
                                sf.setId(c.getString(idInd));
                            }
                            sf.setTitle(title);
                            sf.setAlbum(albumName);
                            sf.setArtist(artistName);
                            sf.setPath(path);
                            // Appended in cursor order, which becomes the adapter position order.
                            songs.add(sf);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    } while (c.moveToNext());
                }
                c.close();
            }
        } catch (Exception e) {
            // Failures here, such as requireContext throwing on a detached fragment or the query
            // being refused, are only printed. The caller gets a shorter or empty list, not an
            // exception.
            e.printStackTrace();
        }
    }

    /**
     * Hiding the page stops the preview and clears the highlighted row. Showing it retries the
     * permission check only while the button is still visible, so access granted elsewhere loads
     * the list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            // super runs first, so the hint is recorded even if stopping the player fails below.
            super.setUserVisibleHint(isVisibleToUser);
            if (!isVisibleToUser) {
                try {
                    // A player that is idle or still preparing is not stopped, and playingIndex
                    // keeps its value in that case.
                    if (player != null && player.isPlaying()) {
                        player.stop();
                        // reset returns the player to idle, so a later play click can give it a
                        // new data source.
                        player.reset();
                        if (adapter != null) {
                            // The rebind happens on a later layout pass, after playingIndex has
                            // been set to -1 below, so bindSong draws the play icon for that row.
                            adapter.notifyItemChanged (
                                playingIndex);
                            playingIndex = -1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (permissionButton != null && permissionButton.getVisibility() == View.VISIBLE) {
                        checkPermissionAndLoad();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the preview when the fragment leaves the foreground, the same way hiding the page
     * does.
     */
    @Override
    public void onPause() {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                    player.reset();
                    if (adapter != null) {
                        adapter.notifyItemChanged(playingIndex);
                        playingIndex = -1;
                    }
                }
            }
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Releases the preview player; the next play builds a new one. */
    @Override
    public void onDestroy() {
        if (player != null) {
            // Setting the field to null also keeps the null checks in the other hooks and in
            // onClick from touching a released player.
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * Creates a new adapter and layout manager on every call. The adapter gets a copy of songs, so
     * later changes to songs reach the screen only on the next refresh.
     */
    private void refreshSongList() {
        try {
            ArrayList temp = new ArrayList();
            // Clearing is required because loadSongs only appends. Without it, every refresh would
            // list each track twice.
            songs.clear();
            loadSongs();
            temp.clear();
            temp.addAll(songs);

            // getActivity supplies the FragmentActivity that the adapter constructor requires.
            adapter = new SongAdapter(getActivity(), temp);

            songList.setLayoutManager(new NPALinearLayoutManager(getActivity()));
            songList.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate while player and adapter are still null, so only the hint
        // itself is recorded.
        setUserVisibleHint(false);
        super.onCreate(savedInstanceState);
    }

    /**
     * Checks only the one permission PermissionUtil selects: READ_MEDIA_AUDIO, else
     * READ_EXTERNAL_STORAGE, else WRITE_EXTERNAL_STORAGE. Without it the button is shown instead
     * of loading. permissionButton and songList must already be bound.
     */
    private void checkPermissionAndLoad() {
        if (PermissionUtil.isAndroid13()) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                permission.READ_MEDIA_AUDIO) !=
                PackageManager.PERMISSION_GRANTED) {
                // Nothing is loaded or cleared on this path, so any rows already in the
                // RecyclerView stay on screen.
                permissionButton.setVisibility(View.VISIBLE);
            } else {
                showSongs();
            }
        } else if (PermissionUtil.isAndroid10()) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
                permissionButton.setVisibility(View.VISIBLE);
            } else {
                showSongs();
            }
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(),
                permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
                permissionButton.setVisibility(View.VISIBLE);
            } else {
                showSongs();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view to parent itself.
        View rootView = inflater.inflate(LayoutIds.list3music, parent, false);

        try {
            emptyText = rootView.findViewById(ViewIds.emptyTextView);
            songList = rootView.findViewById(ViewIds.recycler_view2);

            permissionButton = rootView.findViewById(ViewIds.btn_refresh);
            // Must run after all three views are found, because both outcomes touch them.
            checkPermissionAndLoad();

            // The list loads only from onGranted. A denial leaves the button showing.
            permissionButton.setOnClickListener(view -> {
                // PermissionHelper decides which permission to request. Only the granted callback
                // is handled here.
                PermissionHelper.requestStorage(
                    getActivity(),
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            try {
                                showSongs();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned even when binding failed, so the fragment always has a view.
        return rootView;
    }

    /**
     * Callers reach this only after a granted check or a granted callback. It reloads from scratch
     * each time, so calling it again replaces the adapter and its rows.
     */
    public void showSongs() {

        try {
            refreshSongList();
            // The button is hidden after any refresh attempt, even one that produced no rows.
            permissionButton.setVisibility(View.GONE);
            songList.setVisibility(View.VISIBLE);
            // The fragment list has the same contents as the adapter copy just built.
            if (songs.size() == 0) {
                emptyText.setText("You Have No Music Files");
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions here match the fragment's songs list, which the click handlers read by the same
     * index.
     */
    class SongAdapter extends RecyclerView.Adapter {

        /**
         * The copy built in refreshSongList. It has the same order as the fragment's songs but is
         * a separate list object.
         */
        ArrayList songs;
        Context context;

        /**
         * Takes a FragmentActivity, so it can be built only while the fragment is attached.
         */
        SongAdapter(FragmentActivity context, ArrayList songs) {
            this.context = context;
            this.songs = songs;
        }

        private void setTitleDescription(TextView songTitleView, int position) {
            try {
                // Gives the title to accessibility services; a null title clears the description.
                songTitleView.setContentDescription(((RingtoneItem) songs.get(position)).title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates SongViewHolder.
            bindSong((SongViewHolder) holder, position);
        }

        /**
         * playingIndex decides which icon and tag a row gets. On click, the tag alone decides
         * whether playback starts or stops.
         */
        public void bindSong(final SongViewHolder holder,
            final int position) {
            try {
                holder.artistView.setText(((RingtoneItem) songs.get(position)).getArtist());
                // This text is overwritten further down by the minutes and seconds computed from
                // duration.
                holder.durationView.setText(((RingtoneItem) songs.get(position)).durationText);
                holder.titleView.setText(((RingtoneItem) songs.get(position)).title);
                if (playingIndex == position) {
                    holder.playButton.setImageResource(DrawableIds.audiofx__ar_ic_controller_pause_t);
                    holder.playButton.setContentDescription(getResources().getString(StringIds.Pause));
                    // onClick compares the tag strings "playing" and "paused" with equals, so they
                    // must match exactly.
                    holder.playButton.setTag("playing");
                } else {
                    holder.playButton.setImageResource(DrawableIds.audiofx__ar_ic_controller_play_t);
                    holder.playButton.setContentDescription(getResources().getString(StringIds.Play));
                    holder.playButton.setTag("paused");
                }
                //click event
                holder.playButton.setOnClickListener(new View.OnClickListener() {
                    // Runs when preparation finishes and receives the shared player. The tag
                    // becomes "playing" either way, so the next tap on this row takes the stop
                    // branch.
                    private static void startPlayback(final SongViewHolder holder, MediaPlayer mp) {
                        try {
                            if (mp != null) {
                                mp.start();
                            } else {
                                holder.playButton.setImageResource(DrawableIds.audiofx__ar_ic_controller_pause_t);
                            }
                            holder.playButton.setTag("playing");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Completion updates only this holder's icon and tag; playingIndex keeps its
                    // value.
                    private static void stopPlayback(final SongViewHolder holder, MediaPlayer mp) {
                        try {
                            holder.playButton.setImageResource(DrawableIds.audiofx__ar_ic_controller_play_t);
                            holder.playButton.setTag("paused");
                            // This leaves the player stopped. The next play click calls reset
                            // before it sets a new source.
                            mp.stop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Any current playback is stopped first, so at most one track plays at a time.
                    public void onClick(final View view) {
                        try {
                            // previousIndex is taken before playingIndex moves. For example,
                            // tapping row 5 while row 2 plays gives previousIndex 2 and
                            // playingIndex 5.
                            previousIndex = playingIndex;
                            playingIndex = position;

                            if (player != null) {

                                // A player that is still preparing is not stopped here, but the
                                // reset further down still clears it on the play path.
                                if (player.isPlaying()) {
                                    player.stop();
                                    player.reset();
                                }
                            }

                            // Turning off change animations lets notifyItemChanged swap the icon
                            // without a crossfade. The cast works for the default
                            // DefaultItemAnimator, which is a SimpleItemAnimator.
                            RecyclerView.ItemAnimator animator = songList.getItemAnimator();
                            // With no item animator this throws NullPointerException, and the
                            // outer catch prints it, so the click does nothing more.
                            Objects.requireNonNull(animator);
                            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                            // The tag chooses the branch, not playingIndex, because playingIndex
                            // was just set to this position and cannot tell a stop from a start.
                            if (holder.playButton.getTag().equals("paused")) {
                                holder.playButton.setImageResource(DrawableIds.audiofx__ar_ic_controller_pause_t);
                                holder.playButton.setTag("playing");

                                // Redraws the previously playing row with the play icon. This row
                                // was already updated directly above.
                                SongAdapter.this.notifyItemChanged(previousIndex);
                                // The content URI built in loadSongs, read from the fragment's
                                // list at this adapter position.
                                String path = ((RingtoneItem) LibraryListFragment.this.songs.get(position)).uri;
                                // The player is created lazily: the first play hits a
                                // NullPointerException on the null player and builds one here.
                                try {
                                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                } catch (NullPointerException e) {
                                    player = new MediaPlayer();
                                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    e.printStackTrace();
                                }

                                try {
                                    // reset returns the player to idle so setDataSource is
                                    // accepted after an earlier prepare or stop.
                                    player.reset();
                                    // Uri.parse turns the stored string back into the content URI,
                                    // which is resolved with the fragment's context.
                                    player.setDataSource(getContext(), Uri.parse(path));
                                    // Preparation is asynchronous; playback starts from the
                                    // prepared listener, not here.
                                    player.prepareAsync();

                                } catch (IOException e) {
                                    // The player is still idle, so it is reset, not stopped.
                                    holder.playButton.setImageResource(DrawableIds.audiofx__ar_ic_controller_play_t);
                                    holder.playButton.setTag("paused");
                                    playingIndex = -1;
                                    player.reset();
                                    // The same error_sync message is shown for any I/O failure
                                    // while setting the source.
                                    Toast.makeText(getContext(), getString(StringIds.error_sync), Toast.LENGTH_SHORT)
                                        .show();
                                }
                                // The player was created on the main thread, so its callbacks
                                // arrive through the main looper. That looper is busy until
                                // onClick returns, so setting the listener after prepareAsync
                                // still catches the prepared event.
                                player.setOnPreparedListener(mp -> startPlayback(holder, mp));

                                // At the end of the track the row shows play again and its tag
                                // becomes "paused", so the next click replays it.
                                player.setOnCompletionListener(mp -> stopPlayback(holder, mp));
                            } else {
                                // Tag "playing" means playback was already stopped above.
                                // playingIndex equals position at this point, so this row is
                                // redrawn and the highlight is cleared.
                                holder.playButton.setImageResource(DrawableIds.audiofx__ar_ic_controller_play_t);
                                holder.playButton.setTag("paused");
                                SongAdapter.this.notifyItemChanged(playingIndex);
                                playingIndex = -1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // E.g. 185000 becomes 185 seconds and displays as "03:05". Values under 1000 are
                // taken as seconds.
                long duration = ((RingtoneItem) songs.get(position)).duration;
                // values of one second or more are treated as milliseconds
                if (duration >= 1000) {
                    // A value of 999 is left as is and shows as 16:39. A value of 1000 becomes 1
                    // and shows as 00:01.
                    duration /= 1000;
                }
                // Minutes are not capped at 59, so a 7200-second track shows as 120:00.
                int min = (int) (duration / 60);
                int sec = (int) (duration % 60);
                // %02d pads to at least two digits; wider values such as 120 pass through
                // unchanged.
                String mString = String.format("%02d", min);
                String sString = String.format("%02d", sec);

                holder.durationView.setText(mString + ":" + sString);

                // Integer division truncates: 2500000 shows "2441 KB", and anything under 1024
                // shows "0 KB".
                int sizeKb = ((RingtoneItem) songs.get(position)).getSize() / 1024;
                String kbSuffix = " KB";

                if (sizeKb == 0) {
                    holder.sizeView.setText(sizeKb + kbSuffix);
                } else {
                    holder.sizeView.setText(sizeKb + kbSuffix);
                }

                // Sets the title's accessibility text; the play button already got Play or Pause
                // above.
                setTitleDescription(holder.titleView, position);

                // A tap on the row opens the editor; the play button handles its own taps.
                holder.itemLayout.setOnClickListener(new EditClickListener(this, position));

            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent supplies layout params, but the view is not attached here; RecyclerView
            // adds it.
            final View listItem = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.list_item_ringtone, parent, false);
            return new SongViewHolder(listItem);
        }

        /**
         * Gives the helper classes access to fragment state: player, playingIndex and songs.
         */
        final LibraryListFragment getFragment() {
            return LibraryListFragment.this;
        }

        class SongViewHolder extends RecyclerView.ViewHolder {

            private TextView titleView;
            private TextView durationView;
            private TextView artistView;
            private TextView sizeView;
            ImageView playButton;
            LinearLayout itemLayout;

            SongViewHolder(View view) {
                super(view);
                // Views are found once per holder, so a recycled row is bound without new lookups.
                titleView = view.findViewById(ViewIds.tv_title);
                durationView = view.findViewById(ViewIds.tv_duration);
                // Artist and size go into views whose ids carry other names. The ids decide the
                // slots, not the names.
                artistView = view.findViewById(ViewIds.recording_category);
                sizeView = view.findViewById(ViewIds.recording_date_time);
                playButton = view.findViewById(ViewIds.iv_play);
                itemLayout = view.findViewById(ViewIds.li_songItem);
            }
        }
    }
}
