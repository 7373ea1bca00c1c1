/*
 * Frame of a suspending lambda that reports its parameter count through getArity.
 */
package continuation;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public abstract class LambdaContinuation extends ContextContinuation implements FunctionBase<Object> {
    private final int arity;
    
    public LambdaContinuation(int arity, Continuation<Object> completion) {
        super(completion);
        this.arity = arity;
    }
    
    @Override
    public int getArity() {
        return arity;
    }
    
    @Override
    public String toString() {
        String str;
        // A lambda not yet bound to a completion prints as a lambda; once bound, it prints like
        // any other frame, as its class name after the base prefix.
        if (getCompletion() == null) {
            str = Reflection.renderLambdaToString(this);
            Intrinsics.checkNotNullExpressionValue(str, "renderLambdaToString(this)");
        } else {
            str = super.toString();
        }
        return str;
    }
}
