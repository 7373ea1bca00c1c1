/*
 * Collects disposables so they can all be cancelled with one call, and the holder can be reused
 * afterwards.
 */
package subscriptions;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/** Holds subscriptions in a CompositeDisposable. */
public final class SubscriptionHolder {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void add(Disposable disposable) {
        // The composite is only ever cleared, never disposed, so each added disposable is kept
        // until the next clear().
        disposables.add(disposable);
    }

    /** Disposes of the held subscriptions; the holder takes new ones afterwards. */
    public void clear() {
        disposables.clear();
    }
}
