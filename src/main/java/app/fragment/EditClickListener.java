/*
 * Handles a tap on a library row's edit control by showing an ad first, then posting an
 * OpenEditorRunnable for the stored position onto the fragment's activity UI thread.
 */
package app.fragment;

import android.view.View;

import com.velradex.mp3.cutter.ring.tone.maker.application.Mp3CutterApplication;

import java.util.Objects;

class EditClickListener implements View.OnClickListener {

    final int position;
    final LibraryListFragment.SongAdapter adapter;

    EditClickListener(LibraryListFragment.SongAdapter songAdapter, int position) {
        adapter = songAdapter;
        this.position = position;
    }

    private void openEditor(int position) {
        try {
            // If the fragment has no activity, requireNonNull throws; the catch logs it and no
            // editor opens.
            Objects.requireNonNull(adapter.getFragment().getActivity()).runOnUiThread(new OpenEditorRunnable(this, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClick(View view) {
        try {
            Mp3CutterApplication.getInstance().getAdsManager().showAdThenRun(() -> openEditor(position), 1);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
