/*
 * Drives the app's views under Robolectric's paused main looper. settle alternates looper time
 * with real sleeps so that work on other threads can post back. texts walks a view tree for the
 * visible text, and touch sends a down/up pair straight to one view.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Small helpers for driving the app's real views in tests. */
public final class Ui {

    private Ui() {
    }

    /** Lets background work (RxJava IO thread) finish and runs what it posts, including layout passes. */
    public static void settle() {
        // Ten rounds of 50 ms looper time and a 20 ms real sleep give about 500 ms of simulated
        // and 200 ms of wall time; slower background work can still be unfinished afterwards.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and skips the final idle below.
                return;
            }
        }
        // Runs whatever was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under root, in view order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view hides its whole subtree, so its children are not visited either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so a blank label adds no entry to the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A press and release on the view, for controls that act from a touch listener. */
    public static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        // Down and up come at the same point (1,1), 10 ms apart, and go straight to this view, so
        // no parent can intercept them.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs anything the touch listener posted to the main thread, so its effects are visible
        // when touch returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
