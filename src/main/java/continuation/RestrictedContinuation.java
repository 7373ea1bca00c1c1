package continuation;

public abstract class RestrictedContinuation extends BaseContinuation {
    
    public RestrictedContinuation(l4.d_2 completion) {
        super(completion);
        boolean valid;
        // A null completion is accepted. Otherwise the completion's context must be the very
        // instance getContext returns, compared by identity.
        if (completion != null) {
            l4.h_2 empty = l4.h_2.c;
            valid = (completion.getContext() == empty) ? true : false;
        } else {
            valid = true;
        }
        if (!valid)
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
    }
    
    @Override
    public l4.g_2 getContext() {
        return (l4.g_2)l4.h_2.c;
    }
}
