/*
 * Loops the dialog's star hint while no rating is chosen. When the star animation ends and the
 * activity's rating is still 0, it animates the rating bar up to 5, hides the star and schedules a
 * replay 800 ms later. The replay resets the bar to 0 and restarts the same Animation object,
 * which still carries this listener, so the cycle repeats until the rating changes or
 * stopStarAnimation clears delayHandler.
 */
package com.velradex.mp3.cutter.ring.tone.maker.exit_page_new;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

class StarAnimationListener implements Animation.AnimationListener {

    final ExitActivity exitActivity;

    StarAnimationListener(ExitActivity exitActivity) {
        this.exitActivity = exitActivity;
    }

    /**
     * Runs the next cycle: it empties the bar before replaying the star, so the fill to 5 starts
     * from zero again.
     */
    private void restartAnimation() {
        exitActivity.ratingBar.setRating(0);
        exitActivity.starImage.startAnimation(exitActivity.starAnimation);
        exitActivity.starImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            // The check is made at each animation end, so a rating set by the user stops the loop
            // at the next end.
            if (exitActivity.rating == 0) {
                exitActivity.ratingBar.getAnimationBuilder()
                        .setRepeatCount(0)
                        .setInterpolator(new LinearInterpolator())
                        .setRatingTarget(5f)
                        .start();
                exitActivity.starImage.setVisibility(View.INVISIBLE);
                // Posted on delayHandler so stopStarAnimation can cancel it.
                exitActivity.delayHandler.postDelayed(this::restartAnimation, 800);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
