/*
 * Drives the cut. onCreate reads the source into Mp3Frames and feeds its levels to LevelsView,
 * whose start and end frames are the shared selection that the labels, playback and saving all
 * read. Playback uses a MediaPlayer created on demand, and checkEnd polls on the main handler to
 * stop it at the end marker. Saving goes through RenameDialog, which posts the chosen name back to
 * the same handler; save then writes the frame range and hands off to RingtoneSetActivity.
 */
package com.velradex.mp3.cutter.ring.tone.maker.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.res.ids.MediaScannerClient;
import app.res.ids.R;

import model.RenameDialog;
import model.RingtoneFile;

import util.FileNameUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

/**
 * The editor. Opens the MP3 named by the extra "editFile" (a file path or a media content URI),
 * shows its frame levels with the part to keep between two markers, plays that part and saves
 * its frames unchanged as a new ringtone under the name given in the rename dialog, then opens
 * RingtoneSetActivity on it.
 */
public class RingtoneEditActivity extends AppCompatActivity {

    private String path;
    private String title;
    private Mp3Frames frames;
    private LevelsView levelsView;
    private TextView startText;
    private TextView endText;
    private Button playButton;
    private MediaPlayer player;
    /**
     * Main-looper handler used two ways: it receives RenameDialog's message and it schedules
     * checkEnd.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // RenameDialog sends its Editable, which ends in a space.
            save(msg.obj.toString().trim());
        }
    };
    private final Runnable checkEnd = new Runnable() {
        @Override
        public void run() {
            try {
                if (player != null && player.isPlaying()) {
                    // Compares the player's position with the end marker's time every 100 ms, so
                    // playback stops within about a tenth of a second after the part ends.
                    if (player.getCurrentPosition() >= frames.timeMs(levelsView.end)) {
                        stopPlayer();
                    } else {
                        handler.postDelayed(this, 100);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing extra or an unreadable source lands in the catch below, leaving frames
            // null.
            path = getIntent().getStringExtra("editFile");
            InputStream in;
            if (path.startsWith("content://")) {
                Uri uri = Uri.parse(path);
                Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.TITLE}, null, null, null);
                if (cursor != null) {
                    // The media row's title is preferred; otherwise FileNameUtil derives a title
                    // from the path.
                    if (cursor.moveToFirst()) {
                        title = cursor.getString(0);
                    }
                    cursor.close();
                }
                in = getContentResolver().openInputStream(uri);
            } else {
                in = new FileInputStream(path);
            }
            if (title == null) {
                title = FileNameUtil.getTitleFromName(path);
            }
            // Reads the whole stream into memory and closes it.
            frames = Mp3Frames.read(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checked before setContentView, so nothing is shown for a file with no layer III frames.
        if (frames == null || frames.count == 0) {
            Toast.makeText(this, R.string.editor_cannot_open, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_ringtone_edit);
        ((TextView) findViewById(R.id.editor_title)).setText(title);
        startText = findViewById(R.id.editor_start);
        endText = findViewById(R.id.editor_end);
        playButton = findViewById(R.id.editor_play);
        levelsView = findViewById(R.id.editor_levels);
        levelsView.setLevels(frames.levels, frames.count);
        // Every marker move refreshes both time labels.
        levelsView.onChange = new Runnable() {
            @Override
            public void run() {
                showTimes();
            }
        };
        showTimes();
        playButton.setOnClickListener(v -> play());
        findViewById(R.id.editor_save).setOnClickListener(v -> {
            // Playback is released before the dialog, so nothing keeps playing while the name is
            // chosen.
            stopPlayer();
            new RenameDialog(this, getResources(), title, Message.obtain(handler)).show();
        });
    }

    private String formatTime(int ms) {
        // Minutes, seconds and tenths: 75340 ms gives 1 minute, 15 seconds and tenth 3, shown as
        // 1:15.3.
        return String.format(Locale.US, "%d:%02d.%d", ms / 60000, ms / 1000 % 60, ms / 100 % 10);
    }

    private void showTimes() {
        // The labels come from the markers' frame indices through timeMs, not from touch
        // positions.
        startText.setText(getString(R.string.editor_start, formatTime(frames.timeMs(levelsView.start))));
        endText.setText(getString(R.string.editor_end, formatTime(frames.timeMs(levelsView.end))));
    }

    /**
     * Pauses when playing; otherwise plays on, from the start marker unless paused inside the
     * chosen part.
     */
    private void play() {
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
                playButton.setText(R.string.editor_play);
                return;
            }
            // Created and prepared synchronously on the first play; stopPlayer clears it, so the
            // next play builds a fresh player.
            if (player == null) {
                player = new MediaPlayer();
                if (path.startsWith("content://")) {
                    player.setDataSource(this, Uri.parse(path));
                } else {
                    player.setDataSource(path);
                }
                player.setOnCompletionListener(mp -> stopPlayer());
                player.prepare();
            }
            int position = player.getCurrentPosition();
            // Playback resumes where it paused only inside [start, end); anywhere else it seeks to
            // the start marker.
            if (position < frames.timeMs(levelsView.start) || position >= frames.timeMs(levelsView.end)) {
                player.seekTo(frames.timeMs(levelsView.start));
            }
            player.start();
            playButton.setText(R.string.editor_pause);
            // Removing first keeps only one checkEnd pending after repeated plays.
            handler.removeCallbacks(checkEnd);
            handler.postDelayed(checkEnd, 100);
        } catch (Exception e) {
            e.printStackTrace();
            stopPlayer();
        }
    }

    private void stopPlayer() {
        // Releases the player rather than pausing it, so the next play starts again from the start
        // marker; playButton is null when onCreate finished early.
        handler.removeCallbacks(checkEnd);
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            player = null;
        }
        if (playButton != null) {
            playButton.setText(R.string.editor_play);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen always ends playback and frees the player.
        stopPlayer();
    }

    /**
     * Writes the chosen frames as name.mp3 in Music/ringtone, leaves for MyCreations what its
     * onResume reads, and opens RingtoneSetActivity on the new file.
     */
    private void save(String name) {
        try {
            int start = levelsView.start;
            int end = levelsView.end;
            // Duration comes from frame times: frames 100 to 500 at 1152 samples and 44100 Hz give
            // 13061 - 2612 = 10449 ms.
            int duration = frames.timeMs(end) - frames.timeMs(start);
            Uri uri;
            long size;
            // API 30 and later insert a MediaStore row flagged as a ringtone under Music/ringtone
            // and write through its output stream; older versions write the file directly, scan
            // it, and look up or insert its row.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Media.DISPLAY_NAME, name + ".mp3");
                values.put(MediaStore.Audio.Media.TITLE, name);
                values.put(MediaStore.Audio.Media.ARTIST, "Mp3Cutter");
                values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
                values.put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + "/ringtone");
                values.put(MediaStore.Audio.Media.DURATION, duration);
                values.put(MediaStore.Audio.Media.IS_RINGTONE, 1);
                values.put(MediaStore.Audio.Media.IS_MUSIC, 0);
                uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                size = frames.write(getContentResolver().openOutputStream(uri), start, end);
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "ringtone");
                dir.mkdirs();
                File file = new File(dir, name + ".mp3");
                size = frames.write(new FileOutputStream(file), start, end);
                new MediaScannerClient(this, file.getAbsolutePath());
                uri = new RingtoneFile(file.getAbsolutePath()).getOrInsertMediaUri(this, file);
            }
            // The layout RingtoneListFragment.onResume reads: name, artist, duration in ms, size
            // in bytes.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("isToUpdateSaveFile", true);
            editor.putString("save_file_uri", uri.toString());
            editor.putString("file_name", name);
            editor.putString("artist", "Mp3Cutter");
            editor.putInt("duration", duration);
            editor.putLong("fileSize", size);
            editor.apply();
            Intent intent = new Intent(this, RingtoneSetActivity.class);
            // The URI travels as a string, both in the preferences and in this extra.
            intent.putExtra("rintoneUri", uri.toString());
            intent.putExtra("title", name);
            startActivity(intent);
            // Finishing removes the editor, so going back from RingtoneSetActivity skips it.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in writing or hand-off, including a null URI from insert, ends here and
            // the editor stays open.
            Toast.makeText(this, R.string.editor_cannot_save, Toast.LENGTH_LONG).show();
        }
    }
}
