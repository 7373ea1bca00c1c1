/*
 * Robolectric tests of ConstraintTracker's listener bookkeeping. Tracker counts its start and stop
 * calls and returns a settable initial state, and the TaskExecutor queues main-thread work in a
 * list for the test to run by hand. The first listener added starts tracking, and every listener
 * gets the state the tracker holds at that point. A setState change reaches listeners only when
 * the queued runnable is run, and repeating an equal state queues nothing more. Removing the last
 * listener stops tracking once, and JUnit's fresh instance per test gives each test new lists and
 * a new tracker.
 */
package h1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.utils.SerialExecutor;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class ConstraintTrackerTest {

    static class Tracker extends ConstraintTracker {
        /**
         * Read by getInitialState; the first test changes it after the first listener is added to
         * show it is not read again.
         */
        Object state = "initial";
        int starts;
        int stops;

        Tracker(Context context, TaskExecutor taskExecutor) {
            super(context, taskExecutor);
        }

        @Override
        public Object getInitialState() {
            return state;
        }

        @Override
        public void startTracking() {
            starts++;
        }

        @Override
        public void stopTracking() {
            stops++;
        }
    }

    /**
     * Both postToMainThread and the main-thread executor add here, so either path shows up in one
     * list.
     */
    private final List<Runnable> queued = new ArrayList<>();
    /** Queues what is handed to the main thread, to be run by the test. */
    private final TaskExecutor taskExecutor = new TaskExecutor() {
        @Override
        public void postToMainThread(Runnable runnable) {
            queued.add(runnable);
        }

        @Override
        public Executor getMainThreadExecutor() {
            return queued::add;
        }

        @Override
        public void executeOnBackgroundThread(Runnable runnable) {
            // The background methods throw, so any use of them by the tracker in these tests would
            // fail the test.
            throw new UnsupportedOperationException();
        }

        @Override
        public SerialExecutor getBackgroundExecutor() {
            throw new UnsupportedOperationException();
        }
    };
    private final Tracker tracker = new Tracker(RuntimeEnvironment.getApplication(), taskExecutor);
    private final List<Object> first = new ArrayList<>();
    private final List<Object> second = new ArrayList<>();
    private final ConstraintListener<Object> firstListener = first::add;
    private final ConstraintListener<Object> secondListener = second::add;

    @Test
    public void newListenerGetsTheStateTrackingStartsOnce() {
        tracker.addListener(firstListener);
        // The second listener still receives "initial", so the tracker keeps the state it read
        // when tracking started instead of calling getInitialState again.
        tracker.state = "read again";
        tracker.addListener(secondListener);
        // Adding the same listener a second time delivers nothing more and does not start tracking
        // again.
        tracker.addListener(secondListener);
        assertEquals(List.of("initial"), first);
        assertEquals(List.of("initial"), second);
        assertEquals(1, tracker.starts);
    }

    @Test
    public void changesGoThroughTheExecutor() {
        tracker.addListener(firstListener);
        tracker.setState("changed");
        // The second setState with an equal value queues nothing, which leaves exactly one
        // runnable.
        tracker.setState("changed");
        assertEquals(List.of("initial"), first);
        assertEquals(1, queued.size());
        // The listener sees "changed" only once the queued runnable runs, not during setState.
        queued.get(0).run();
        assertEquals(List.of("initial", "changed"), first);
    }

    @Test
    public void trackingStopsWithTheLastListener() {
        tracker.addListener(firstListener);
        tracker.addListener(secondListener);
        tracker.removeListener(firstListener);
        assertEquals(0, tracker.stops);
        tracker.removeListener(secondListener);
        // Removing a listener that is already gone does not call stopTracking a second time.
        tracker.removeListener(secondListener);
        assertEquals(1, tracker.stops);
        // Adding and removing listeners posts no work to the main thread.
        assertTrue(queued.isEmpty());
    }
}
