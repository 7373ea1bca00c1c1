/*
 * Tracks one changing constraint value and fans it out to registered listeners: the first added
 * listener triggers getInitialState() and startTracking(), subclasses report changes through
 * setState, and removing the last listener calls stopTracking(). A single lock guards the listener
 * set and the cached state. Change notifications are posted to the task executor's main-thread
 * executor, while a newly added listener is told the current state at once on the calling thread.
 */
package h1;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class ConstraintTracker {

    private static final String TAG = Logger.tagWithPrefix("ConstraintTracker");

    /**
     * Holds the application context rather than the one passed in, so a tracker does not keep a
     * shorter-lived context alive.
     */
    protected final Context appContext;
    private final Object lock = new Object();
    /**
     * LinkedHashSet keeps insertion order for notifications and ignores a listener added twice.
     */
    private final Set listeners = new LinkedHashSet();
    Object currentState;
    protected final TaskExecutor taskExecutor;

    ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public void addListener(ConstraintListener listener) {

        synchronized (this.lock) {
            // A listener already in the set is not notified again: add() returns false and nothing
            // else happens.
            if (this.listeners.add(listener)) {
                // The first listener reads the initial state through getInitialState() and starts
                // tracking through startTracking(); later ones reuse the cached state.
                if (this.listeners.size() == 1) {
                    this.currentState = getInitialState();
                    Logger.get().debug(TAG, String.format("%s: initial state = %s", this.getClass().getSimpleName(), this.currentState));
                    this.startTracking();
                }

                // The new listener receives the cached state synchronously while the lock is held.
                listener.onConstraintChanged(this.currentState);
            }

        }
    }

    public abstract Object getInitialState();

    /**
     * Removing a listener that was never added changes nothing and does not stop tracking.
     */
    public void removeListener(ConstraintListener listener) {

        synchronized (this.lock) {
            // Removing the last listener stops tracking through stopTracking().
            if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
                this.stopTracking();
            }

        }
    }

    public void setState(final Object object) {
        synchronized (this.lock) {
            final Object oldState = this.currentState;
            // The state counts as changed when it differs by identity and by equals; for example
            // null to null is no change, while null to a value or a value to null is a change.
            if (oldState != object && (oldState == null || !oldState.equals(object))) {
                this.currentState = object;
                // The listener set is copied under the lock so later adds or removes do not affect
                // this round of notifications.
                final ArrayList snapshot = new ArrayList(this.listeners);
                // Listeners are called on the main thread; the runnable reads currentState when it
                // runs, so if several changes arrive before it does, each queued round reports the
                // latest value.
                this.taskExecutor.getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        Iterator iterator = snapshot.iterator();

                        while (iterator.hasNext()) {
                            ((ConstraintListener) iterator.next()).onConstraintChanged(ConstraintTracker.this.currentState);
                        }

                    }
                });
            }

        }
    }

    public abstract void startTracking();

    public abstract void stopTracking();
}
