/*
 * Adds a coroutine context and a cached intercepted form of the frame. The context defaults to the
 * completion's context. intercepted() asks the context's interceptor for a wrapper once and caches
 * it, and releaseIntercepted, which resumeWith calls after each step, hands that wrapper back.
 */
package continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CompletedContinuation;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContextContinuation extends BaseContinuation {
    private final CoroutineContext context;
    
    /**
     * Not serialized, so a restored frame asks the interceptor again.
     */
    private transient Continuation<Object> interceptedContinuation;
    
    public ContextContinuation(Continuation<Object> completion, CoroutineContext context) {
        super(completion);
        this.context = context;
    }
    
    @Override
    public CoroutineContext getContext() {
        CoroutineContext g = context;
        Intrinsics.checkNotNull(g);
        return g;
    }
    
    @Override
    protected void releaseIntercepted() {
        Continuation<Object> d = interceptedContinuation;
        // When no interceptor wrapped the frame, the cache holds this frame itself and nothing is
        // handed back.
        if (d != null && d != this) {
            CoroutineContext.Element element = getContext().get(ContinuationInterceptor.Key);
            Intrinsics.checkNotNull(element);
            ((ContinuationInterceptor)element).releaseInterceptedContinuation(d);
        }
        // After release the cache holds the completed marker, so intercepted() returns that marker
        // instead of wrapping again.
        this.interceptedContinuation = CompletedContinuation.INSTANCE;
    }
    
    public final Continuation<Object> intercepted() {
        Continuation<Object> continuation = this.interceptedContinuation;
        if (continuation == null) {
            CoroutineContext g = getContext();
            ContinuationInterceptor e = g.get(ContinuationInterceptor.Key);
            if (e == null || (continuation = e.interceptContinuation(this)) == null)
                continuation = this;
            this.interceptedContinuation = continuation;
        }
        return continuation;
    }
    
    public ContextContinuation(Continuation<Object> completion) {
        // With a null completion the context is null, and getContext throws.
        this(completion, (completion != null) ? completion.getContext() : null);
    }
}
