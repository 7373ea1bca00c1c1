package continuation;

public abstract class ContextContinuation extends BaseContinuation {
    private final l4.g_2 context;
    
    private transient l4.d_2 interceptedContinuation;
    
    public ContextContinuation(l4.d_2 completion, l4.g_2 context) {
        super(completion);
        this.context = context;
    }
    
    @Override
    public l4.g_2 getContext() {
        l4.g_2 g = context;
        u4.g_2.b(g);
        return g;
    }
    
    @Override
    protected void releaseIntercepted() {
        l4.d_2 d = interceptedContinuation;
        // Nothing is handed back when no interception happened or when the interceptor returned
        // this frame itself.
        if (d != null && d != this) {
            l4.g_2.b_2 element = getContext().a(l4.e_2.u);
            u4.g_2.b(element);
            ((l4.e_2)element).r(d);
        }
        // Unless this value is null, intercepted() returns it and does not consult the interceptor
        // again.
        this.interceptedContinuation = n4.b_2.c;
    }
    
    public final l4.d_2 intercepted() {
        l4.d_2 continuation = this.interceptedContinuation;
        if (continuation == null) {
            l4.g_2 g = getContext();
            l4.e_2 e = (l4.e_2) g.a(l4.e_2.u);
            // With no interceptor, or a null answer, the frame intercepts to itself, and that
            // answer is cached.
            if (e == null || (continuation = e.Q(this)) == null)
                continuation = this;
            this.interceptedContinuation = continuation;
        }
        return continuation;
    }
    
    public ContextContinuation(l4.d_2 completion) {
        // A null completion leaves the context null.
        this(completion, (completion != null) ? completion.getContext() : null);
    }
}
