/*
 * Custom view that turns per-frame levels into a waveform and lets the user drag two markers to
 * pick a frame range. start, end and count are package fields the editor reads directly, and
 * onChange runs after each touch so the editor can refresh its labels. Touches do nothing until
 * setLevels has supplied a non-zero count.
 */
package com.velradex.mp3.cutter.ring.tone.maker.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws one bar per column from the frames' levels, the chosen part (start to end frame, end
 * exclusive) in a stronger colour, with a marker line at each end. A touch moves the nearer
 * marker to the touched frame and then runs onChange.
 */
public class LevelsView extends View {

    private final Paint paint = new Paint();
    int[] levels = new int[0];
    int count;
    int start;
    int end;
    Runnable onChange;

    public LevelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setLevels(int[] levels, int count) {
        this.levels = levels;
        this.count = count;
        start = 0;
        // New levels select every frame, with end at count as the exclusive bound.
        end = count;
        invalidate();
    }

    private float xOf(int frame) {
        // end may equal count, which maps to the right edge at getWidth().
        return (float) frame * getWidth() / count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (count == 0 || width == 0) {
            return;
        }
        // Starting at 1 keeps the division below defined when every level is 0, which draws flat
        // bars.
        int max = 1;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, levels[i]);
        }
        for (int x = 0; x < width; x++) {
            // Columns sample frames by proportion: with 1000 px and 5000 frames, column 10 shows
            // frame 50; long math stops x * count from overflowing.
            int frame = (int) ((long) x * count / width);
            float half = (float) levels[frame] * height / max / 2;
            paint.setColor(frame >= start && frame < end ? Color.rgb(33, 150, 243) : Color.LTGRAY);
            canvas.drawLine(x, height / 2f - half, x, height / 2f + half, paint);
        }
        paint.setColor(Color.RED);
        paint.setStrokeWidth(3);
        canvas.drawLine(xOf(start), 0, xOf(start), height, paint);
        canvas.drawLine(xOf(end), 0, xOf(end), height, paint);
        paint.setStrokeWidth(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count == 0 || getWidth() == 0) {
            return false;
        }
        try {
            int frame = Math.round(event.getX() * count / getWidth());
            frame = Math.max(0, Math.min(count, frame));
            // Ties go to start. With start 0 and end 100, a touch on frame 40 moves start to 40,
            // and the clamps keep start below end.
            if (Math.abs(frame - start) <= Math.abs(frame - end)) {
                start = Math.min(frame, end - 1);
            } else {
                end = Math.max(frame, start + 1);
            }
            invalidate();
            if (onChange != null) {
                onChange.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
