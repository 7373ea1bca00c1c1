/*
 * Lists the device's music files and narrows them as the user types, with a play/pause preview and
 * an edit action on each row. onCreate fills the static songList through loadSongs, copies it into
 * allSongs as the unfiltered source, and binds songList to a SongAdapter. Each text change calls
 * filterSongs, which rebuilds songList from allSongs and attaches a new adapter. All rows share
 * one mediaPlayer. playingPosition (-1 for none) and previousPosition tell the adapter which row
 * shows the pause icon and which rows to redraw. onPause stops any preview and onDestroy releases
 * the player.
 */
package com.velradex.mp3.cutter.ring.tone.maker.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velradex.mp3.cutter.ring.tone.maker.NPALinearLayoutManager;

import app.res.ids.ColorIds;
import app.res.ids.DrawableIds;
import app.res.ids.LayoutIds;
import app.res.ids.StringIds;
import app.res.ids.ViewIds;

import model.RingtoneItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class SongSearchActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Static, so it outlives this activity and is shared by every instance. It is the list the
     * adapter shows, and the click listeners index it with the bound position. onCreate clears it
     * before loading.
     */
    public static ArrayList songList = new ArrayList();
    public NPALinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public SongAdapter songAdapter;
    private ImageView backButton;
    private TextView noMatchesText;
    private ImageView searchButton;
    private EditText searchEditText;
    /**
     * Stays null until the first play tap, where the NullPointerException path creates it. Later
     * taps reuse the same player, and onDestroy releases it.
     */
    public MediaPlayer mediaPlayer = null;
    /**
     * Row whose button should show pause; -1 means none. Binding compares each row's position with
     * it, so it must be cleared whenever playback stops or the row icon will be wrong after a
     * redraw.
     */
    public int playingPosition = -1;
    /**
     * Snapshot of every loaded song. filterSongs only reads it, so clearing songList never loses
     * songs.
     */
    public ArrayList allSongs;
    /**
     * Row that was playing before the latest play tap, kept so that row can be redrawn with the
     * play icon.
     */
    private int previousPosition = -1;

    /**
     * Every adapter built in this file is given songList, so songs and SongSearchActivity.songList
     * are the same list object. Filtering therefore changes the adapter's data in place.
     */
    class SongAdapter extends RecyclerView.Adapter {
        Context context;
        ArrayList songs;

        SongAdapter(SongSearchActivity activity, ArrayList list) {
            context = activity;
            songs = list;
        }

        /**
         * Screen readers announce the song title for the title view.
         */
        private void setSongDescription(TextView textView, int position) {
            textView.setContentDescription(((RingtoneItem) songs.get(position)).title);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindSongViewHolder((SongViewHolder) holder, position);
        }

        public void bindSongViewHolder(SongViewHolder holder, int position) {
            try {
                // The passed position is replaced by the holder's current adapter position. If the
                // holder is detached this is -1, songs.get throws, and the catch at the bottom
                // leaves the row as it was.
                position = holder.getAdapterPosition();
                holder.albumText.setText(((RingtoneItem) songs.get(position)).album);
                holder.durationText.setText(((RingtoneItem) songs.get(position)).artist);
                holder.titleText.setText(((RingtoneItem) songs.get(position)).title);
                setSongDescription(holder.titleText, position);

                // The tag string mirrors the icon. The click handler reads the tag, not the icon,
                // to decide whether a tap starts or stops playback.
                if (playingPosition == position) {
                    holder.playButton.setImageResource(DrawableIds.ic_pause);
                    holder.playButton.setContentDescription(getResources().getString(StringIds.pause));
                    holder.playButton.setTag("playing");
                } else {
                    holder.playButton.setImageResource(DrawableIds.ic_play);
                    holder.playButton.setContentDescription(getResources().getString(StringIds.play));
                    holder.playButton.setTag("paused");
                }

                // Captured for the listeners below. Each bind installs new listeners, so a
                // recycled view always uses its latest position.
                final int finalPosition = position;
                holder.playButton.setOnClickListener(new View.OnClickListener() {

                    // Runs once asynchronous preparation finishes. The tag becomes "playing" even
                    // if the player is null, so the row keeps acting as a stop button.
                    private static void startPlayback(SongViewHolder songHolder, MediaPlayer mediaPlayer) {
                        try {
                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                            } else {
                                songHolder.playButton.setImageResource(DrawableIds.ic_pause);
                            }
                            songHolder.playButton.setTag("playing");
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    // Runs when a track ends. The icon and tag go back first, so the row reads as
                    // paused even if stop throws.
                    private static void stopPlayback(SongViewHolder songHolder, MediaPlayer mediaPlayer) {
                        try {
                            songHolder.playButton.setImageResource(DrawableIds.ic_play);
                            songHolder.playButton.setTag("paused");
                            mediaPlayer.stop();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        try {
                            previousPosition = playingPosition;
                            playingPosition = finalPosition;
                            // Stopping here ends the current preview whether the tap is on the
                            // same row or another one, so two tracks never overlap.
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                mediaPlayer.reset();
                            }
                            ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);

                            // A "paused" tag means this tap starts playback. A "playing" tag means
                            // playback was already stopped above and only the row state needs
                            // clearing.
                            if (holder.playButton.getTag().equals("paused")) {
                                if (SongSearchActivity.songList != null && SongSearchActivity.songList.size() > 0) {
                                    holder.playButton.setImageResource(DrawableIds.ic_pause);
                                    holder.playButton.setTag("playing");

                                    // Refresh the previously playing row
                                    notifyItemChanged(getActivity().previousPosition);

                                    // The content URI built in loadSongs is read from songList at
                                    // the captured position.
                                    String uri = ((RingtoneItem) SongSearchActivity.songList.get(finalPosition)).uri;
                                    try {
                                        // On the first tap mediaPlayer is null, so the call
                                        // throws. The catch creates the player and sets the music
                                        // stream on it.
                                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    } catch (NullPointerException exception) {
                                        mediaPlayer = new MediaPlayer();
                                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                        exception.printStackTrace();
                                    }
                                    try {
                                        // reset returns a player that played an earlier track to
                                        // the idle state, which setDataSource needs. prepareAsync
                                        // returns at once, and the prepared listener set below
                                        // starts playback.
                                        mediaPlayer.reset();
                                        mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(uri));
                                        mediaPlayer.prepareAsync();
                                    } catch (IOException e) {
                                        holder.playButton.setImageResource(DrawableIds.ic_play);
                                        holder.playButton.setTag("paused");
                                        playingPosition = -1;
                                        mediaPlayer.reset();
                                        Toast.makeText(getApplicationContext(), getString(StringIds.playback_error), Toast.LENGTH_SHORT).show();
                                    }
                                    // Both listeners are set again on every play tap, bound to
                                    // this row's holder. The lambda parameter is the player that
                                    // fired the callback.
                                    mediaPlayer.setOnPreparedListener(mediaPlayer -> startPlayback(holder, mediaPlayer));
                                    mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                                        playingPosition = -1;
                                        stopPlayback(holder, mediaPlayer);
                                    });
                                }
                            } else {
                                // playingPosition still holds this row here because of the
                                // assignment above. The redraw happens on a later layout pass,
                                // after it has become -1, so the rebind shows the play icon.
                                holder.playButton.setImageResource(DrawableIds.ic_play);
                                holder.playButton.setTag("paused");
                                notifyItemChanged(getActivity().playingPosition);
                                playingPosition = -1;
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });

                // Values of 1000 or more are treated as milliseconds and converted to whole
                // seconds. For example, 185000 becomes 185, which gives 3 minutes and 5 seconds,
                // shown as "03:05". Smaller values are used as seconds unchanged.
                long duration = ((RingtoneItem) songs.get(position)).duration;
                if (duration >= 1000) {
                    duration /= 1000;
                }
                int minutes = (int) (duration / 60);
                int seconds = (int) (duration % 60);
                String minuteText = String.format("%02d", minutes);
                String secondText = String.format("%02d", seconds);
                holder.durationText.setText(minuteText + ":" + secondText);

                // Integer division of the byte count. For example, 3,500,000 bytes gives 3417 KB,
                // and any file under 1024 bytes shows 0 KB.
                int sizeKb = ((RingtoneItem) songs.get(position)).getSize() / 1024;
                if (sizeKb == 0) {
                    holder.sizeText.setText(sizeKb + " KB");
                } else {
                    holder.sizeText.setText(sizeKb + " KB");
                }

                holder.editLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            // Any preview stops before the editor opens. The playing row is
                            // redrawn and playingPosition cleared so it shows play when the user
                            // returns.
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                            }
                            notifyItemChanged(getActivity().playingPosition);
                            playingPosition = -1;

                            if (songList != null && songList.size() > 0) {
                                try {
                                    // The editor gets the row's content URI under "editFile" and a
                                    // false "isFeaturedRingtone" flag.
                                    String uri = ((RingtoneItem) songList.get(finalPosition)).uri;
                                    Intent intent = new Intent(SongSearchActivity.this, RingtoneEditActivity.class);
                                    intent.putExtra("editFile", uri);
                                    intent.putExtra("isFeaturedRingtone", false);
                                    startActivity(intent);
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                    Toast.makeText(SongSearchActivity.this, "Invalid index", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_song, parent, false);
            return new SongViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        /**
         * Looks up the row's child views once per inflated row, so binding does not search the
         * view tree again.
         */
        class SongViewHolder extends RecyclerView.ViewHolder {
            private TextView titleText;
            private TextView durationText;
            private TextView albumText;
            LinearLayout editLayout;
            private TextView sizeText;
            ImageView playButton;

            SongViewHolder(View view) {
                super(view);
                titleText = (TextView) view.findViewById(ViewIds.song_title);
                durationText = (TextView) view.findViewById(ViewIds.song_duration);
                albumText = (TextView) view.findViewById(ViewIds.song_album);
                editLayout = (LinearLayout) view.findViewById(ViewIds.edit_layout);
                sizeText = (TextView) view.findViewById(ViewIds.song_size);
                playButton = (ImageView) view.findViewById(ViewIds.play_button);
            }
        }

        /**
         * Gives the anonymous listeners an explicit route to the activity's position fields.
         */
        final SongSearchActivity getActivity() {
            return SongSearchActivity.this;
        }
    }

    /**
     * The query keeps only ASCII letters and digits, lowercased, and is then matched as a
     * substring of each title or artist treated the same way. For example, "Rock & Roll!" becomes
     * "rockroll" and matches the title "Rock 'n' Roll". Then either the no-match text is shown or
     * a new adapter is attached.
     */
    public void filterSongs(String query) {
        try {
            query = query.replaceAll("[^a-zA-Z0-9]", "").toLowerCase(Locale.getDefault());
            // Cleared in place. The current adapter holds this same list, so it sees the new
            // contents.
            songList.clear();
            // A query with no letters or digits, such as "!!!", becomes empty and restores every
            // song.
            if (query.length() == 0) {
                songList.addAll(allSongs);
            } else {
                for (RingtoneItem song : (ArrayList<RingtoneItem>) allSongs) {
                    try {

                        String artist = song.getArtist();
                        // A null title throws here and only that song is skipped. The artist is
                        // checked only when the title did not match, and a null one is skipped.
                        if (song.getTitle().replaceAll("[^a-zA-Z0-9]", "").toLowerCase(Locale.getDefault()).contains(query)) {
                            songList.add(song);
                        } else if (artist != null && artist.replaceAll("[^a-zA-Z0-9]", "").toLowerCase(
                                Locale.getDefault()).contains(query)) {
                            songList.add(song);
                        }

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
            // With no results the list is hidden but keeps its old adapter, whose list is now
            // empty.
            if (songList.size() == 0) {
                noMatchesText.setText("No Matches Found");
                noMatchesText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                try {
                    noMatchesText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A fresh adapter and layout manager are built on every non-empty result.
                    songAdapter = new SongAdapter(this, songList);
                    layoutManager = new NPALinearLayoutManager(this);
                    recyclerView.setLayoutManager(layoutManager);
                    // Row positions change under the new list, so any preview stops and
                    // playingPosition is cleared before the adapter is attached. Otherwise another
                    // row could show pause.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        songAdapter.notifyItemChanged(playingPosition);
                        playingPosition = -1;
                    }
                    recyclerView.setAdapter(songAdapter);
                    songAdapter.notifyDataSetChanged();
                } catch (Exception exception2) {
                    exception2.printStackTrace();
                }
            }
        } catch (Exception exception3) {
            exception3.printStackTrace();
        }
    }

    /**
     * Appends every qualifying media store row to songList without clearing it first, so the
     * caller must clear the list. Each row becomes a RingtoneItem with a content URI, its duration
     * in milliseconds, its size in bytes and its text fields.
     */
    public void loadSongs() {
        try {
            // The selection keeps only rows the media store marks as music.
            Cursor query = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"artist", "album", "title", "_data", "duration", "_size", "_id", "_id"}, "is_music != 0", null, null);
            if (query != null) {
                try {
                    if (query.moveToFirst()) {
                        do {
                            try {
                                RingtoneItem song = new RingtoneItem();
                                // Column indexes are looked up again for every row. A missing
                                // column throws IllegalArgumentException, and the outer catch
                                // skips that row.
                                int idColumn = query.getColumnIndexOrThrow("_id");
                                int titleColumn = query.getColumnIndexOrThrow("title");
                                int albumColumn = query.getColumnIndexOrThrow("album");
                                int artistColumn = query.getColumnIndexOrThrow("artist");
                                int dataColumn = query.getColumnIndexOrThrow("_data");
                                int durationColumn = query.getColumnIndexOrThrow("duration");
                                int sizeColumn = query.getColumnIndexOrThrow("_size");
                                int duration = query.getInt(durationColumn);
                                int size = query.getInt(sizeColumn);
                                String title = query.getString(titleColumn);
                                String album = query.getString(albumColumn);
                                String artist = query.getString(artistColumn);
                                String path = query.getString(dataColumn);
                                Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                try {
                                    StringBuilder sb = new StringBuilder();
                                    try {
                                        sb.append("/");
                                        sb.append(query.getString(query.getColumnIndexOrThrow("_id")));
                                        String idSuffix = sb.toString();
                                        StringBuilder uriBuilder = new StringBuilder();
                                        try {
                                            uriBuilder.append(uri.toString());
                                            uriBuilder.append(idSuffix);
                                            song.setUri(uriBuilder.toString());
                                            song.setDuration(duration);
                                            song.setSize(size);
                                            song.setId(query.getString(idColumn));
                                            song.setTitle(title);
                                            song.setAlbum(album);
                                            song.setArtist(artist);
                                            song.setPath(path);
                                            // Keeps only rows with a positive duration whose
                                            // artist is not "Mp3Cutter". A null artist is kept.
                                            if (duration > 0 && !"Mp3Cutter".equals(artist)) {
                                                songList.add(song);
                                            }
                                        } catch (IllegalArgumentException e) {
                                            e.printStackTrace();
                                        }
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        } while (query.moveToNext());
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
            // Errors inside the loop are caught above, so the cursor is still closed after a
            // failing row.
            if (query != null) {
                query.close();
            }
        } catch (Exception e6) {
            e6.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_song_search);
        try {
            recyclerView = (RecyclerView) findViewById(ViewIds.recycler_view);
            backButton = (ImageView) findViewById(ViewIds.back_button);
            searchButton = (ImageView) findViewById(ViewIds.search_button);
            searchEditText = (EditText) findViewById(ViewIds.search_edit_text);
            try {
                allSongs = new ArrayList();
                songList.clear();
                loadSongs();
                allSongs.clear();
                // This is a copy, so the later clearing of songList in filterSongs leaves allSongs
                // intact.
                allSongs.addAll(songList);
                songAdapter = new SongAdapter(this, songList);
                layoutManager = new NPALinearLayoutManager(this);
                // This view is looked up inside the try. If loading or setup throws first, it
                // stays null and filterSongs fails when it has no matches.
                noMatchesText = (TextView) findViewById(ViewIds.no_matches_text);
                noMatchesText.setVisibility(View.GONE);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(songAdapter);
            } catch (Exception exception3) {
                exception3.printStackTrace();
            }
            // Returning true on every event keeps the whole gesture coming to this listener. The
            // release acts as a back press.
            backButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    try {
                        int action = motionEvent.getAction();
                        // ACTION_DOWN tints the icon, ACTION_UP acts and clears the tint, and
                        // ACTION_CANCEL only clears it. Returning true keeps the rest of the
                        // gesture coming here.
                        if (action != MotionEvent.ACTION_DOWN) {
                            if (action != MotionEvent.ACTION_UP) {
                                if (action != MotionEvent.ACTION_CANCEL) {
                                    return true;
                                }
                            } else {
                                onBackPressed();
                            }
                            backButton.getDrawable().clearColorFilter();
                            backButton.invalidate();
                        } else {
                            backButton.getDrawable().setColorFilter(getResources().getColor(ColorIds.icon_pressed), PorterDuff.Mode.SRC_ATOP);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    return true;
                }
            });

            // Follows the same press-tint pattern as the back button. The release asks the
            // keyboard to open for the search field.
            searchButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    try {
                        int action = motionEvent.getAction();
                        if (action != MotionEvent.ACTION_DOWN) {
                            if (action != MotionEvent.ACTION_UP) {
                                if (action != MotionEvent.ACTION_CANCEL) {
                                    return true;
                                }
                            } else {
                                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (inputMethodManager != null) {
                                    inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                                }
                            }
                            searchButton.getDrawable().clearColorFilter();
                            searchButton.invalidate();
                        } else {
                            searchButton.getDrawable().setColorFilter(getResources().getColor(ColorIds.icon_pressed), PorterDuff.Mode.SRC_ATOP);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    return true;
                }
            });
            // Only afterTextChanged acts, so every edit, including deletions, filters the list
            // again.
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // Lowercasing and trimming here come before the stricter normalization in
                        // filterSongs.
                        String query = searchEditText.getText().toString().toLowerCase(Locale.getDefault()).trim();
                        filterSongs(query);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                songAdapter.notifyItemChanged(playingPosition);
                playingPosition = -1;
            }
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releasing the player frees its native resources. A player that was never created is
        // skipped.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
