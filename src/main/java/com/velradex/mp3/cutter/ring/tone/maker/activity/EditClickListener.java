/*
 * Handles a tap on a song row. It shows an ad through the app's ads manager, then stops any
 * preview playing in the owning FolderActivity and opens the editor for the row's fixed position.
 */
package com.velradex.mp3.cutter.ring.tone.maker.activity;

import android.view.View;

import com.velradex.mp3.cutter.ring.tone.maker.application.Mp3CutterApplication;

class EditClickListener implements View.OnClickListener {
    final int position;
    final FolderActivity.FolderAdapter adapter;

    EditClickListener(FolderActivity.FolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    private void openEditor(final int position) {
        try {
            if (adapter.getActivity().mediaPlayer != null && adapter.getActivity().mediaPlayer.isPlaying())
                adapter.getActivity().mediaPlayer.stop();

            // The launch is posted to the UI thread as an EditRunnable; any exception here is only
            // logged.
            adapter.getActivity().runOnUiThread(new EditRunnable(this, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClick(View v) {
        // The position fixed at construction is used after the ad, and 1 is passed to the ads
        // manager as is.
        Mp3CutterApplication.getInstance().getAdsManager().showAdThenRun(() -> openEditor(position), 1);
    }
}
