/*
 * Lists the songs of one folder group picked by the "movie" extra, with a play/pause preview and
 * tap-to-edit on each row. onCreate turns FolderGroup.getFolders() into a list in map iteration
 * order, picks the group at that index and binds FolderAdapter to its songs. mediaPlayer and
 * playingPosition live on the activity and are shared by the adapter's play listener, EditRunnable
 * and onPause; -1 means no row is playing. bindItem sets each row's icon and tag from
 * playingPosition, and the tag then decides what a tap on the play button does. onPause stops
 * playback and onDestroy releases the player.
 */
package com.velradex.mp3.cutter.ring.tone.maker.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velradex.mp3.cutter.ring.tone.maker.NPALinearLayoutManager;

import app.res.ids.DimenIds;
import app.res.ids.LayoutIds;
import app.res.ids.StringIds;
import app.res.ids.ViewIds;

import model.FolderGroup;
import model.Song;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class FolderActivity extends AppCompatActivity {
    private FolderAdapter adapter;
    private ArrayList folders = null;
    ArrayList songs = null;
    public MediaPlayer mediaPlayer = null;
    private RecyclerView recyclerView;
    /**
     * Holds the adapter index of the row currently playing, or -1. previousPosition keeps the row
     * that was playing before the latest tap so its icon can be reset.
     */
    public int playingPosition = -1;
    /**
     * Each bindItem call overwrites this, so it holds the most recently bound row, not the playing
     * one.
     */
    protected Song currentSong = null;
    private int previousPosition = -1;

    public FolderAdapter getAdapter() {
        return adapter;
    }

    /**
     * Populate the list of folders from the given map
     **/
    void populateFolders(HashMap folders) {
        try {
            // Every map value is copied into a new list; the cast is only for the size log. If
            // anything throws, folders keeps its earlier value, which is null on first use, and
            // the lookup in onCreate then fails inside its own catch.
            ArrayList fList = new ArrayList();
            Set set = folders.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry me = (Map.Entry) iterator.next();
                fList.add(me.getValue());
                Log.i("Folder", "" + ((FolderGroup) me.getValue()).getSongs().size());
            }

            this.folders = fList;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAdapter(FolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_folder);
        try {
            populateFolders(FolderGroup.getFolders());
            BaseBundle extras = getIntent().getExtras();
            // Without extras, or with no "movie" key (getInt returns 0 then), the first group is
            // shown.
            int movie = 0;
            if (extras != null) {
                movie = extras.getInt("movie");
            }
            // The index counts into HashMap iteration order, not any sorted order.
            songs = ((FolderGroup) folders.get(movie)).getSongs();

            recyclerView = findViewById(ViewIds.song_list);

            final ImageView backArrow = findViewById(ViewIds.back_arrow);
            // The adapter is attached only when the group has songs; otherwise the list stays
            // empty, but the back arrow is still wired.
            if (songs.size() > 0) {
                setAdapter(new FolderAdapter(getApplicationContext(), songs));
                NPALinearLayoutManager npaLayoutManager = new NPALinearLayoutManager(this);
                recyclerView.setLayoutManager(npaLayoutManager);
                recyclerView.setAdapter(getAdapter());
            }
            backArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                // The row rebinds with playingPosition already set to -1, so it shows the paused
                // icon.
                getAdapter().notifyItemChanged(playingPosition);
                playingPosition = -1;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            // By the time onDestroy runs, onPause has already stopped any playback; release frees
            // the player itself.
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    class FolderAdapter extends RecyclerView.Adapter {
        private ArrayList items;
        private Context context;

        FolderAdapter(Context context, ArrayList items) {
            this.context = context;
            this.items = items;
        }

        private void setTitleDescription(final TextView title) {
            // currentSong was just set by bindItem for this row, so the description matches the
            // row's title.
            title.setContentDescription(currentSong.getTitle());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row =
                    LayoutInflater.from(parent.getContext()).inflate(LayoutIds.folder_song_item, parent, false);
            return new ViewHolder(row);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder vh = (ViewHolder) viewHolder;
            bindItem(vh, position);
        }

        public void bindItem(final ViewHolder holder, int position) {
            try {
                // The holder's adapter position is used and captured as index by the click
                // listeners below.
                final int index = holder.getAdapterPosition();
                currentSong = (Song) items.get(index);
                setTitleDescription(holder.titleView);

                // The icon and tag come from playingPosition; the tag is what the tap handler
                // reads to choose between play and stop.
                if (playingPosition == index) {
                    holder.playButton.setImageResource(DimenIds.playing_icon);
                    holder.playButton.setContentDescription(getResources().getString(StringIds.playing_description));
                    holder.playButton.setTag("playing");
                } else {
                    holder.playButton.setImageResource(DimenIds.paused_icon);
                    holder.playButton.setContentDescription(getResources().getString(StringIds.paused_description));
                    holder.playButton.setTag("paused");
                }

                holder.playButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            // The previous row is remembered and this row is marked as playing
                            // before any running playback is stopped.
                            previousPosition = playingPosition;
                            playingPosition = index;

                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                mediaPlayer.reset();
                            }

                            // Change animations are turned off, so notifyItemChanged swaps icons
                            // without a change animation.
                            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                            ((SimpleItemAnimator) Objects.requireNonNull(itemAnimator)).setSupportsChangeAnimations(false);

                            // The "paused" tag means start this song; otherwise this tap stops the
                            // song that is playing.
                            if (holder.playButton.getTag().equals("paused")) {
                                holder.playButton.setImageResource(DimenIds.playing_icon);
                                holder.playButton.setTag("playing");

                                String path = ((Song) songs.get(index)).getPath();
                                // The previously playing row is rebound; since playingPosition now
                                // equals index, it returns to the paused icon.
                                getAdapter().notifyItemChanged(getActivity().previousPosition);
                                try {
                                    // On the first play mediaPlayer is still null, so this call
                                    // throws NullPointerException and the catch creates the
                                    // player.
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                } catch (NullPointerException npe) {
                                    mediaPlayer = new MediaPlayer();
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    npe.printStackTrace();
                                }
                                try {
                                    // The player is reset, given the song path and prepared
                                    // asynchronously, and the prepared listener starts it. If
                                    // setDataSource throws IOException, the row reverts to paused,
                                    // no row is marked as playing, and a toast is shown.
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(path));
                                    mediaPlayer.prepareAsync();
                                } catch (IOException e) {
                                    holder.playButton.setImageResource(DimenIds.paused_icon);
                                    holder.playButton.setTag("paused");
                                    playingPosition = -1;
                                    mediaPlayer.reset();
                                    Toast.makeText(getApplicationContext(), getString(StringIds.playback_error), Toast.LENGTH_SHORT).show();
                                }

                                mediaPlayer.setOnPreparedListener(player -> {
                                    try {
                                        if (player != null) {
                                            // Playback starts only here, once asynchronous
                                            // preparation has finished.
                                            player.start();
                                        } else {
                                            holder.playButton.setImageResource(DimenIds.playing_icon);
                                        }
                                        holder.playButton.setTag("playing");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });

                                // When the song ends, the row returns to the paused icon and tag, and no
                                // row is marked as playing.
                                mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                                    try {
                                        playingPosition = -1;
                                        holder.playButton.setImageResource(DimenIds.paused_icon);
                                        holder.playButton.setTag("paused");
                                        mediaPlayer.stop();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            } else {
                                // Playback was already stopped above. Because playingPosition was
                                // set to index at the top, this rebinds the tapped row before
                                // clearing the marker.
                                holder.playButton.setImageResource(DimenIds.paused_icon);
                                holder.playButton.setTag("paused");
                                getAdapter().notifyItemChanged(getActivity().playingPosition);
                                playingPosition = -1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                // Tapping anywhere on the row container opens the editor for the same index.
                EditClickListener el = new EditClickListener(this, index);
                holder.container.setOnClickListener(el);

                try {
                    holder.titleView.setText(currentSong.getTitle());
                    holder.artistView.setText(currentSong.getArtist());
                    long duration = currentSong.getDuration();
                    // Values of 1000 or more are taken as milliseconds and turned into seconds;
                    // smaller values are used as seconds already. For example, 185000 becomes 185
                    // s and shows as "03:05".
                    if (duration >= 1000) {
                        duration = duration / 1000;
                    }
                    int minute = (int) (duration / 60);
                    int second = (int) (duration % 60);
                    String minuteText = String.format("%02d", minute);
                    String secondText = String.format("%02d", second);
                    holder.durationView.setText(minuteText + ":" + secondText);

                    // The album field is parsed as a byte count and divided by 1024, so "2048000"
                    // shows as "2000 KB". Non-numeric text throws NumberFormatException, which is
                    // caught, and the size view is left unchanged.
                    int size = Integer.parseInt(currentSong.getAlbum()) / 1024;
                    if (size == 0) {
                        holder.sizeView.setText(String.format("%d KB", size));
                    } else {
                        holder.sizeView.setText(size + " KB");
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * EditClickListener and EditRunnable use this to reach mediaPlayer, playingPosition and
         * songs on the outer activity.
         */
        final FolderActivity getActivity() {
            return FolderActivity.this;
        }

        /**
         * Each view is looked up once per inflated row and reused on every rebind.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView playButton;
            TextView titleView;
            TextView sizeView;
            TextView durationView;
            TextView artistView;
            LinearLayout container;

            ViewHolder(View row) {
                super(row);

                playButton = row.findViewById(ViewIds.play_button);
                titleView = row.findViewById(ViewIds.song_title);
                sizeView = row.findViewById(ViewIds.song_size);
                durationView = row.findViewById(ViewIds.song_duration);
                artistView = row.findViewById(ViewIds.song_artist);
                container = row.findViewById(ViewIds.song_container);
            }
        }
    }
}
