/*
 * Gives callers RxJava's shared I/O scheduler; the class cannot be instantiated.
 */
package schedulers;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** The scheduler for blocking input and output work, off the main thread. */
public final class IoScheduler {

    private IoScheduler() {
    }

    public static Scheduler get() {
        return Schedulers.io();
    }
}
