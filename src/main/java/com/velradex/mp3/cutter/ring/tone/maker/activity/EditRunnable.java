/*
 * Opens RingtoneEditActivity for the song at the given position in the owning FolderActivity. It
 * passes the song's path as "editFile" with "isFeaturedRingtone" false, after clearing the
 * playing-row marker.
 */
package com.velradex.mp3.cutter.ring.tone.maker.activity;

import android.content.Intent;

import model.Song;

class EditRunnable implements Runnable {
    final int position;
    final EditClickListener listener;

    EditRunnable(EditClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public void run() {
        // The old playing row is redrawn, and playingPosition is then cleared, so the rebind shows
        // that row's paused icon.
        listener.adapter.notifyItemChanged(listener.adapter.getActivity().playingPosition);
        listener.adapter.getActivity().playingPosition = -1;

        String filePath = ((Song) listener.adapter.getActivity().songs.get(position)).getPath();
        Intent intent = new Intent(listener.adapter.getActivity(), RingtoneEditActivity.class);
        intent.putExtra("editFile", filePath);
        intent.putExtra("isFeaturedRingtone", false);
        listener.adapter.getActivity().startActivity(intent);
    }
}
