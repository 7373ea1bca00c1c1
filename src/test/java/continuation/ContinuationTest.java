package continuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class ContinuationTest {

    /** The outside caller at the end of a chain: records what it is resumed with. */
    static class Completion implements l4.d_2 {
        final l4.g_2 context;
        final List<Object> results = new ArrayList<>();

        Completion(l4.g_2 context) {
            this.context = context;
        }

        @Override
        public l4.g_2 getContext() {
            return context;
        }

        @Override
        public void h(Object result) {
            results.add(result);
        }
    }

    static class Frame extends ContextContinuation {
        final UnaryOperator<Object> body;

        Frame(l4.d_2 completion, UnaryOperator<Object> body) {
            super(completion);
            this.body = body;
        }

        @Override
        protected Object invokeSuspend(Object result) {
            return body.apply(result);
        }
    }

    /** Like compiled code: a failed result is thrown on. */
    static Object throwOnFailure(Object result) {
        if (result instanceof j4.k_2.b_2) {
            throw (RuntimeException) ((j4.k_2.b_2) result).exception;
        }
        return result;
    }

    @Test
    public void chainResumesIntoItsCompletionWithValueOrFailure() {
        Completion done = new Completion(l4.h_2.c);
        Frame outer = new Frame(done, r -> throwOnFailure(r) + "!");
        Frame inner = new Frame(outer, r -> throwOnFailure(r) + "?");
        inner.h("a");
        assertEquals(List.of("a?!"), done.results);

        IllegalStateException boom = new IllegalStateException("boom");
        Frame failing = new Frame(new Frame(done, ContinuationTest::throwOnFailure), r -> {
            throw boom;
        });
        failing.h("b");
        assertSame(boom, ((j4.k_2.b_2) done.results.get(1)).exception);
    }

    @Test
    public void interceptsThroughTheContextAndReleasesOnlyWhenDone() {
        Completion wrapper = new Completion(null);
        List<l4.d_2> intercepted = new ArrayList<>();
        List<l4.d_2> released = new ArrayList<>();
        l4.e_2 interceptor = new l4.e_2() {
            @Override
            public l4.d_2 Q(l4.d_2 continuation) {
                intercepted.add(continuation);
                return wrapper;
            }

            @Override
            public void r(l4.d_2 continuation) {
                released.add(continuation);
            }
        };
        Completion done = new Completion(interceptor);
        Object[] next = {m4.b_2.c()};
        Frame frame = new Frame(done, r -> next[0]);

        assertSame(wrapper, frame.intercepted());
        assertSame(wrapper, frame.intercepted());
        assertEquals(List.of(frame), intercepted);

        frame.h("first");
        assertTrue("a suspended frame keeps its interception", released.isEmpty());
        assertTrue(done.results.isEmpty());

        next[0] = "value";
        frame.h("second");
        assertEquals(List.of(wrapper), released);
        assertEquals(List.of("value"), done.results);
    }

    @Test
    public void restrictedContinuationRefusesAnotherContext() {
        new RestrictedContinuation(new Completion(l4.h_2.c)) {
            @Override
            protected Object invokeSuspend(Object result) {
                return result;
            }
        };
        try {
            new RestrictedContinuation(new Completion(key -> null)) {
                @Override
                protected Object invokeSuspend(Object result) {
                    return result;
                }
            };
            fail("a completion with another context was accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void lambdaPrintsAsLambdaUntilItHasACaller() {
        class Lambda extends LambdaContinuation {
            Lambda(l4.d_2 completion) {
                super(2, completion);
            }

            @Override
            protected Object invokeSuspend(Object result) {
                return result;
            }
        }
        assertFalse(new Lambda(null).toString().startsWith("Continuation at"));
        Lambda called = new Lambda(new Completion(l4.h_2.c));
        assertEquals("Continuation at " + Lambda.class.getName(), called.toString());
    }
}
