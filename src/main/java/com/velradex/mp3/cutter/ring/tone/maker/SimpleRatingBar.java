/*
 * Custom view that draws a five-star rating as paths and turns touches into whole-star ratings;
 * the rating field is shared by touch handling, setRating and drawing. AnimationBuilder runs a
 * ValueAnimator that feeds setRating, and any touch cancels that animator so the user's choice is
 * not overwritten. Listeners hear of every change, with fromUser true only for touches.
 */
package com.velradex.mp3.cutter.ring.tone.maker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Five stars in a row: filled ones amber, empty ones grey. A touch sets the rating in whole stars.
 */
public class SimpleRatingBar extends View {

    public interface RatingChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private static final int STARS = 5;

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One Path reused for every star in onDraw and reset before each outline, so drawing allocates
     * nothing.
     */
    private final Path star = new Path();
    /**
     * May hold fractions from setRating or an animation; onDraw fills star i only when i + 1 <=
     * rating, so 2.5 fills two stars.
     */
    private float rating;
    private RatingChangeListener listener;
    private ValueAnimator animator;

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filledPaint.setColor(0xFFFFB300);
        emptyPaint.setColor(0xFFBDBDBD);
    }

    public void setOnRatingBarChangeListener(RatingChangeListener listener) {
        this.listener = listener;
    }

    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
        // Notifies even when the value is unchanged, and every animation step passes through here
        // too.
        if (listener != null) listener.onRatingChanged(this, rating, false);
    }

    public AnimationBuilder getAnimationBuilder() {
        return new AnimationBuilder();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star asks for a 40 dp square, so the view wants five of them across; at density 2
        // that is 400 by 80 px, and resolveSize lets an exact or tighter parent spec win.
        int starSize = Math.round(40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(starSize * STARS, widthMeasureSpec), resolveSize(starSize, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (animator != null) animator.cancel();
            // Maps x to a star by fifths of the width: on a 500 px view, x = 230 gives 230 * 5 /
            // 500 = 2.3, truncated to 2, plus 1 = star 3.
            int stars = (int) (event.getX() * STARS / getWidth()) + 1;
            // Clamping keeps drags past either edge at 1 or 5 stars, so a touch never sets zero.
            float touched = Math.max(1, Math.min(STARS, stars));
            // A press always reports; a drag reports only when it crosses into another star.
            if (action == MotionEvent.ACTION_DOWN || touched != rating) {
                rating = touched;
                invalidate();
                if (listener != null) listener.onRatingChanged(this, rating, true);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) STARS;
        // The star spans 0.9 of the smaller of cell width and height, leaving a margin so
        // neighbours never touch and tall cells do not clip.
        float outer = Math.min(cellWidth, getHeight()) * 0.45f;
        float inner = outer * 0.4f;
        for (int i = 0; i < STARS; i++) {
            float cx = cellWidth * i + cellWidth / 2;
            float cy = getHeight() / 2f;
            star.reset();
            // Ten points round the centre, alternating outer and inner radius, the first at the top.
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI * p / 5 - Math.PI / 2;
                float r = p % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (p == 0) star.moveTo(x, y);
                else star.lineTo(x, y);
            }
            star.close();
            canvas.drawPath(star, i + 1 <= rating ? filledPaint : emptyPaint);
        }
    }

    /**
     * Animates the rating from 0 up to the target.
     */
    public class AnimationBuilder {
        private int repeatCount;
        private Interpolator interpolator;
        private float ratingTarget;

        public AnimationBuilder setRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public AnimationBuilder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public AnimationBuilder setRatingTarget(float ratingTarget) {
            this.ratingTarget = ratingTarget;
            return this;
        }

        public void start() {
            if (animator != null) animator.cancel();
            // Starting from 0 replays the fill each time; because the animator field is shared, a
            // new start or a touch cancels a running animation.
            animator = ValueAnimator.ofFloat(0f, ratingTarget);
            animator.setDuration(600);
            animator.setRepeatCount(repeatCount);
            if (interpolator != null) animator.setInterpolator(interpolator);
            animator.addUpdateListener(a -> setRating((float) a.getAnimatedValue()));
            animator.start();
        }
    }
}
