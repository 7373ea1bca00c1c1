/*
 * Wraps an RxJava Observable behind an untyped facade. Each operator call returns a new
 * ReactiveSource around the derived Observable and leaves the old one unchanged. subscribe
 * attaches an observer, which the caller keeps to dispose of later.
 */
package reactive;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

/**
 * A source of values that hands each step on to an RxJava 3 Observable. Callers hold it without
 * a value type, so the steps take their types from the function or observer they are given.
 */
public final class ReactiveSource {
    /**
     * The element type is unknown here, so each step casts to the type its argument asks for.
     */
    private final Observable<?> observable;

    private ReactiveSource(Observable<?> observable) {
        this.observable = observable;
    }

    /** Emits the string once, then completes. */
    public static ReactiveSource fromString(String value) {
        return new ReactiveSource(Observable.just(value));
    }

    /**
     * The cast is unchecked: a mapper whose input type differs from the values emitted fails with
     * a ClassCastException only when a value reaches it.
     */
    @SuppressWarnings("unchecked")
    public <T, R> ReactiveSource map(Function<T, R> mapper) {
        return new ReactiveSource(((Observable<T>) observable).map(mapper));
    }

    public ReactiveSource subscribeOn(Scheduler scheduler) {
        // As in RxJava, the subscribeOn nearest the source decides which thread subscription runs
        // on.
        return new ReactiveSource(observable.subscribeOn(scheduler));
    }

    public ReactiveSource observeOn(Scheduler scheduler) {
        return new ReactiveSource(observable.observeOn(scheduler));
    }

    /** Subscribes the observer and returns it, so it can be disposed of later. */
    @SuppressWarnings("unchecked")
    public <E extends Observer<?> & Disposable> E subscribe(E observer) {
        ((Observable<Object>) observable).subscribe((Observer<Object>) observer);
        // Nothing is emitted until this call. The observer is returned unchanged, typed as both
        // Observer and Disposable, so it can go straight into a SubscriptionHolder.
        return observer;
    }
}
