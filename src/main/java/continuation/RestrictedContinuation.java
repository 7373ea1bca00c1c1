/*
 * Frame for coroutines with restricted suspension: it always reports the empty context and refuses
 * a completion that has any other.
 */
package continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class RestrictedContinuation extends BaseContinuation {
    
    public RestrictedContinuation(Continuation<Object> completion) {
        super(completion);
        boolean valid;
        // A null completion passes the check; a non-empty context throws IllegalArgumentException
        // before the frame can be used.
        if (completion != null) {
            EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
            valid = completion.getContext() == empty;
        } else {
            valid = true;
        }
        if (!valid)
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
    }
    
    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
