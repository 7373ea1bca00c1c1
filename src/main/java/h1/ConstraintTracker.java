package h1;

import android.content.Context;

import b1.j_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tracks one state for a set of listeners, starting tracking with the first listener and stopping
 * it with the last.
 */
public abstract class ConstraintTracker {

    private static final String f = j_2.f("ConstraintTracker");

    protected final Context b;
    private final Object c = new Object();
    private final Set d = new LinkedHashSet();
    Object e;
    protected final l1.a_2 a;

    ConstraintTracker(Context context, l1.a_2 taskExecutor) {
        // Keeps only the application context so the tracker never holds on to a caller's
        // shorter-lived context.
        this.b = context.getApplicationContext();
        this.a = taskExecutor;
    }

    public void a(f1.a_2 listener) {

        synchronized (this.c) {
            if (this.d.add(listener)) {
                // The first listener reads the initial state through b() and starts tracking
                // through e(); later ones reuse the cached state.
                if (this.d.size() == 1) {
                    this.e = b();
                    j_2.c().a(f, String.format("%s: initial state = %s", this.getClass().getSimpleName(), this.e));
                    this.e();
                }

                // Called while holding the lock, and only for a listener not already registered.
                listener.a(this.e);
            }

        }
    }

    public abstract Object b();

    public void c(f1.a_2 listener) {

        synchronized (this.c) {
            // Removing the last listener stops tracking through f().
            if (this.d.remove(listener) && this.d.isEmpty()) {
                this.f();
            }

        }
    }

    public void d(final Object object) {
        synchronized (this.c) {
            final Object oldState = this.e;
            // Identical or equal states send nothing; a change from null counts, both null does
            // not.
            if (oldState != object && (oldState == null || !oldState.equals(object))) {
                this.e = object;
                // Listeners are copied under the lock so the executor iterates a stable set while
                // others register or unregister.
                final ArrayList snapshot = new ArrayList(this.d);
                this.a.a().execute(new Runnable() {
                    @Override
                    public void run() {
                        Iterator iterator = snapshot.iterator();

                        while (iterator.hasNext()) {
                            ((f1.a_2) iterator.next()).a(ConstraintTracker.this.e);
                        }

                    }
                });
            }

        }
    }

    public abstract void e();

    public abstract void f();
}
