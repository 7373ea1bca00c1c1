package continuation;

import j4.k_2;
import j4.l_2;

import java.io.Serializable;

public abstract class BaseContinuation implements l4.d_2, n4.d_2, Serializable {
    private final l4.d_2 completion;
    
    public BaseContinuation(l4.d_2 completion) {
        this.completion = completion;
    }
    
    /**
     * Subclasses that support creation must override this.
     */
    public l4.d_2 create(Object value, l4.d_2 completion) {
        u4.g_2.e(completion, "completion");
        throw new UnsupportedOperationException(
                "create(Any?;Continuation) has not been overridden");
    }
    
    @Override
    public n4.d_2 d() {
        l4.d_2 caller = completion;
        return ((caller instanceof n4.d_2) ? (n4.d_2)caller : null);
    }
    
    public final l4.d_2 getCompletion() {
        return completion;
    }
    
    // Resumes this frame and keeps unwinding up the chain of base continuations
    // until one suspends or a foreign continuation is reached.
    @Override
    public final void h(Object result) {
        l4.d_2 current = this;
        while (true) {
            n4.g_2.b(current);
            BaseContinuation base = (BaseContinuation)current;
            // The caller is read before invokeSuspend runs, so the next pass resumes the frame
            // that awaited this one.
            current = base.completion;
            u4.g_2.b(current);
            try {
                Object outcome = base.invokeSuspend(result);
                // The marker is compared by identity and returns before releaseIntercepted, so the
                // suspended frame keeps its intercepted continuation until it resumes.
                if (outcome == m4.b_2.c()) {
                    return;
                }
                result = k_2.a(outcome);
            } catch (Throwable e) {
                k_2.a_2 companion = k_2.c;
                result = k_2.a(l_2.a(e));
            }
            base.releaseIntercepted();
            // Base callers are resumed by looping rather than recursing, so stack depth stays
            // flat; the first other caller ends the loop.
            if (!(current instanceof BaseContinuation)) {
                current.h(result);
                return;
            }
        }
    }
    
    protected abstract Object invokeSuspend(Object result);
    
    public StackTraceElement getStackTraceElement() {
        return n4.f_2.d(this);
    }
    
    protected void releaseIntercepted() {}
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append("Continuation at ");
        Object object = getStackTraceElement();
        return builder.append((object == null) ? getClass().getName() : object).toString();
    }
}
