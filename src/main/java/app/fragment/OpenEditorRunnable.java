/*
 * Runs on the UI thread to open the ringtone editor for one song: it stops any playback in the
 * owning fragment, clears the playing-row state, then starts RingtoneEditActivity with that song's
 * uri, marked as not featured.
 */
package app.fragment;

import android.content.Intent;

import com.velradex.mp3.cutter.ring.tone.maker.activity.RingtoneEditActivity;

import model.RingtoneItem;

class OpenEditorRunnable implements Runnable {

    final int position;
    final EditClickListener listener;

    OpenEditorRunnable(EditClickListener clickListener, int position) {
        listener = clickListener;
        this.position = position;
    }

    public void run() {
        if (listener.adapter.getFragment().player != null) {
            if (listener.adapter.getFragment().player.isPlaying()) {
                listener.adapter.getFragment().player.stop();
                listener.adapter.getFragment().player.reset();
            }
        }

        // The row at the old playingIndex is flagged for a rebind before the index becomes -1, so
        // it redraws without its playing state.
        listener.adapter.notifyItemChanged(listener.adapter.getFragment().playingIndex);
        listener.adapter.getFragment().playingIndex = -1;

        String uri = ((RingtoneItem) listener.adapter.getFragment().songs.get(position)).uri;
        try {
            Intent intent = new Intent(listener.adapter.getFragment().getActivity(), RingtoneEditActivity.class);
            intent.putExtra("editFile", uri);
            intent.putExtra("isFeaturedRingtone", false);
            listener.adapter.getFragment().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
