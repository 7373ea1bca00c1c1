/*
 * Robolectric test of ResourceHolder as the observer at the end of a ReactiveSource chain.
 * Subscribing returns the holder itself and calls onStart at once on the calling thread. The map
 * step runs on an IoScheduler thread, and values and completion come back on the main looper
 * through MainScheduler. A second subscription of the same holder is refused: it reaches the
 * RxJavaPlugins error handler as a ProtocolViolationException and does not run onStart again. The
 * After method resets the plugins so the handler set here does not reach other tests.
 */
package g4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.rxjava3.exceptions.ProtocolViolationException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import mainthread.MainScheduler;
import reactive.ReactiveSource;
import schedulers.IoScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourceHolderTest {

    @After
    public void resetPlugins() {
        RxJavaPlugins.reset();
    }

    @Test
    public void startsOnceAndDeliversOnTheMainThread() throws InterruptedException {
        List<String> events = new ArrayList<>();
        // A one-element array lets the map lambda record the thread it ran on, for the check made
        // after the loop.
        Thread[] mapThread = new Thread[1];
        ResourceHolder<Integer> holder = new ResourceHolder<Integer>() {
            @Override
            protected void onStart() {
                super.onStart();
                events.add("start");
            }

            @Override
            public void onNext(Integer value) {
                // Each value is tagged with whether it arrived on the main looper's thread, so
                // "next 3 on main" shows that observeOn moved delivery there.
                events.add("next " + value + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
            }

            @Override
            public void onError(Throwable throwable) {
                events.add("error " + throwable);
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }
        };

        assertSame(holder, ReactiveSource.fromString("abc")
                .map((String s) -> {
                    mapThread[0] = Thread.currentThread();
                    return s.length();
                })
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(holder));
        // Right after subscribe only onStart has run; the value is still on the IO thread or
        // waiting in the main queue.
        assertEquals(List.of("start"), events);
        // The value is mapped on an IO thread and posted to the main looper; run that until done.
        for (int i = 0; i < 200 && !events.contains("complete"); i++) {
            // The loop is bounded at 200 rounds of 10 ms, about two seconds, and each round runs
            // whatever the IO thread has posted so far.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("start", "next 3 on main", "complete"), events);
        // The map ran on a thread other than the main looper's, which shows subscribeOn took
        // effect.
        assertNotSame(Looper.getMainLooper().getThread(), mapThread[0]);

        // A second subscription of the same observer is refused and does not start it again.
        List<Throwable> errors = new ArrayList<>();
        // Collecting errors in a list keeps the refusal from being thrown, so the test can inspect
        // it.
        RxJavaPlugins.setErrorHandler(errors::add);
        ReactiveSource.fromString("again").subscribe(holder);
        // The event list is unchanged, so the second subscribe neither restarted the holder nor
        // delivered the length of "again".
        assertEquals(List.of("start", "next 3 on main", "complete"), events);
        assertTrue(errors.get(0) instanceof ProtocolViolationException);
    }
}
