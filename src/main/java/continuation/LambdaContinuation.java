package continuation;

import u4.n_2;

public abstract class LambdaContinuation extends ContextContinuation implements u4.f_2 {
    private final int arity;
    
    public LambdaContinuation(int arity, l4.d_2 completion) {
        super(completion);
        this.arity = arity;
    }
    
    @Override
    public int c() {
        return arity;
    }
    
    @Override
    public String toString() {
        String str;
        // Without a completion the lambda is rendered on its own. Once it has a caller, it prints
        // like any continuation frame.
        if (getCompletion() == null) {
            str = n_2.d(this);
            u4.g_2.d(str, "renderLambdaToString(this)");
        } else {
            str = super.toString();
        }
        return str;
    }
}
