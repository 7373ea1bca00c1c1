package h1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConstraintTrackerTest {

    static class Tracker extends ConstraintTracker {
        Object state = "initial";
        int starts;
        int stops;

        Tracker(Context context, l1.a_2 taskExecutor) {
            super(context, taskExecutor);
        }

        @Override
        public Object b() {
            return state;
        }

        @Override
        public void e() {
            starts++;
        }

        @Override
        public void f() {
            stops++;
        }
    }

    private final List<Runnable> queued = new ArrayList<>();
    private final Tracker tracker = new Tracker(RuntimeEnvironment.getApplication(), () -> queued::add);
    private final List<Object> first = new ArrayList<>();
    private final List<Object> second = new ArrayList<>();
    private final f1.a_2 firstListener = first::add;
    private final f1.a_2 secondListener = second::add;

    @Test
    public void newListenerGetsTheStateTrackingStartsOnce() {
        tracker.a(firstListener);
        tracker.state = "read again";
        tracker.a(secondListener);
        tracker.a(secondListener);
        assertEquals(List.of("initial"), first);
        assertEquals(List.of("initial"), second);
        assertEquals(1, tracker.starts);
    }

    @Test
    public void changesGoThroughTheExecutor() {
        tracker.a(firstListener);
        tracker.d("changed");
        tracker.d("changed");
        assertEquals(List.of("initial"), first);
        assertEquals(1, queued.size());
        queued.get(0).run();
        assertEquals(List.of("initial", "changed"), first);
    }

    @Test
    public void trackingStopsWithTheLastListener() {
        tracker.a(firstListener);
        tracker.a(secondListener);
        tracker.c(firstListener);
        assertEquals(0, tracker.stops);
        tracker.c(secondListener);
        tracker.c(secondListener);
        assertEquals(1, tracker.stops);
        assertTrue(queued.isEmpty());
    }
}
