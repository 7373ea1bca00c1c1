/*
 * Gives RecyclerView lists a vertical linear layout that opts out of predictive item animations.
 */
package com.velradex.mp3.cutter.ring.tone.maker;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager without predictive item animations, so lists that are refilled in place
 * do not animate rows that no longer exist.
 */
public class NPALinearLayoutManager extends LinearLayoutManager {

    public NPALinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With false, RecyclerView skips the pre-layout pass that would place items about to
        // disappear.
        return false;
    }
}
