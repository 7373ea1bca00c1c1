/*
 * Runs a chain of suspendable frames. Each frame's invokeSuspend does one step, and resumeWith
 * passes each result up to the completion the frame was built with, stopping when a step suspends.
 * Subclasses supply invokeSuspend and may override create, releaseIntercepted and the debug hooks.
 */
package continuation;

import java.io.Serializable;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseContinuation implements Continuation<Object>, CoroutineStackFrame, Serializable {
    private final Continuation<Object> completion;
    
    public BaseContinuation(Continuation<Object> completion) {
        this.completion = completion;
    }
    
    /**
     * Subclasses that can be started fresh from a value must override this; the default checks
     * completion for null and then always throws.
     */
    public Continuation<Object> create(Object value, Continuation<Object> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        throw new UnsupportedOperationException(
                "create(Any?;Continuation) has not been overridden");
    }
    
    @Override
    public CoroutineStackFrame getCallerFrame() {
        Continuation<Object> caller = completion;
        // Only a completion that is itself a stack frame is reported as the caller.
        return ((caller instanceof CoroutineStackFrame) ? (CoroutineStackFrame)caller : null);
    }
    
    public final Continuation<Object> getCompletion() {
        return completion;
    }
    
    // Resumes this frame and keeps unwinding up the chain of base continuations
    // until one suspends or a foreign continuation is reached.
    @Override
    public final void resumeWith(Object result) {
        Continuation<Object> current = this;
        // Looping instead of calling completion.resumeWith keeps the Java stack flat, however long
        // the chain of frames is.
        while (true) {
            DebugProbesKt.probeCoroutineResumed(current);
            BaseContinuation base = (BaseContinuation)current;
            current = base.completion;
            Intrinsics.checkNotNull(current);
            try {
                // A normal return becomes the next frame's input; a thrown error is wrapped as a
                // failure result and passed up the same way.
                Object outcome = base.invokeSuspend(result);
                if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return;
                }
                result = outcome;
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            // Each finished frame releases its interception before control moves on.
            base.releaseIntercepted();
            if (!(current instanceof BaseContinuation)) {
                current.resumeWith(result);
                return;
            }
        }
    }
    
    /**
     * Receives the previous value or wrapped failure and returns either the next result or the
     * suspension marker, which ends resumeWith's loop.
     */
    protected abstract Object invokeSuspend(Object result);
    
    // The Kotlin runtime reads a frame's element from the debug metadata that its compiler writes
    // into the frames it makes; these frames carry none, so they have no element.
    @Override
    public StackTraceElement getStackTraceElement() {
        return null;
    }
    
    protected void releaseIntercepted() {}
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append("Continuation at ");
        Object object = getStackTraceElement();
        return builder.append((object == null) ? getClass().getName() : object).toString();
    }
}
