/*
 * Base observer that keeps its single upstream subscription in an atomic reference and acts as its
 * own cancel handle; subclasses add the signal methods and may override onStart.
 */
package g4;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.EndConsumerHelper;

public abstract class ResourceHolder<T> implements Observer<T>, Disposable {
    final AtomicReference<Disposable> upstream = new AtomicReference<>();

    protected void onStart() {
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public final boolean isDisposed() {
        return upstream.get() == DisposableHelper.DISPOSED;
    }

    /**
     * Hook onStart() runs only when the call below accepts the argument.
     */
    @Override
    public final void onSubscribe(Disposable disposable) {
        // A second subscription is disposed and reported under the subclass's name; one arriving
        // after dispose() is disposed quietly.
        if (EndConsumerHelper.setOnce(upstream, disposable, getClass())) {
            onStart();
        }
    }
}
