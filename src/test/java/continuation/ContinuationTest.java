/*
 * Plain JUnit tests of the continuation base classes ContextContinuation, RestrictedContinuation
 * and LambdaContinuation, run without a coroutine runtime. Completion stands at the end of a chain
 * and records each result it receives, and Frame turns a lambda into a continuation whose
 * invokeSuspend runs that lambda. Resuming the innermost frame must run every body in turn up to
 * the completion, passing on a value or a Result.Failure. intercepted() must ask the context's
 * interceptor once and release it only when the frame completes rather than suspends. The
 * remaining tests cover RestrictedContinuation's refusal of a non-empty context and
 * LambdaContinuation's toString with and without a caller.
 */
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

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public class ContinuationTest {

    /** The outside caller at the end of a chain: records what it is resumed with. */
    static class Completion implements Continuation<Object> {
        /**
         * Frames built on this completion take their context from here, which is how the
         * interception test puts its interceptor in front of the frame.
         */
        final CoroutineContext context;
        /**
         * Every resumeWith call appends here, whether it carries a plain value or a
         * Result.Failure, so tests can check both the order and the count of resumes.
         */
        final List<Object> results = new ArrayList<>();

        Completion(CoroutineContext context) {
            this.context = context;
        }

        @Override
        public CoroutineContext getContext() {
            return context;
        }

        @Override
        public void resumeWith(Object result) {
            results.add(result);
        }
    }

    static class Frame extends ContextContinuation {
        /**
         * body gets the raw result, which may be a Result.Failure; returning COROUTINE_SUSPENDED
         * from it leaves the frame suspended instead of resuming its completion.
         */
        final UnaryOperator<Object> body;

        Frame(Continuation<Object> completion, UnaryOperator<Object> body) {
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
        // Returns a successful value unchanged; for a Result.Failure it throws the stored
        // exception, which the base class then passes on to the next continuation as a failure.
        ResultKt.throwOnFailure(result);
        return result;
    }

    @Test
    public void chainResumesIntoItsCompletionWithValueOrFailure() {
        Completion done = new Completion(EmptyCoroutineContext.INSTANCE);
        // Resuming inner with "a" runs its body to give "a?", which resumes outer, whose body
        // gives "a?!", and that string is what done records.
        Frame outer = new Frame(done, r -> throwOnFailure(r) + "!");
        Frame inner = new Frame(outer, r -> throwOnFailure(r) + "?");
        inner.resumeWith("a");
        assertEquals(List.of("a?!"), done.results);

        IllegalStateException boom = new IllegalStateException("boom");
        // The inner body throws boom; the base class hands it to the outer frame as a failure,
        // throwOnFailure rethrows it there, and done receives a Result.Failure holding that same
        // exception object.
        Frame failing = new Frame(new Frame(done, ContinuationTest::throwOnFailure), r -> {
            throw boom;
        });
        failing.resumeWith("b");
        assertSame(boom, ((Result.Failure) done.results.get(1)).exception);
    }

    @Test
    public void interceptsThroughTheContextAndReleasesOnlyWhenDone() {
        // wrapper is what the interceptor returns for any continuation; the test expects it back
        // from intercepted() and, later, in the release list.
        Completion wrapper = new Completion(null);
        List<Continuation<?>> intercepted = new ArrayList<>();
        List<Continuation<?>> released = new ArrayList<>();
        class Interceptor extends AbstractCoroutineContextElement implements ContinuationInterceptor {
            Interceptor() {
                super(ContinuationInterceptor.Key);
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
                intercepted.add(continuation);
                return (Continuation<T>) wrapper;
            }

            @Override
            public void releaseInterceptedContinuation(Continuation<?> continuation) {
                released.add(continuation);
            }
        }
        ContinuationInterceptor interceptor = new Interceptor();
        Completion done = new Completion(interceptor);
        // A one-element array lets the lambda read a value the test changes later; it starts as
        // COROUTINE_SUSPENDED so the first resume suspends the frame.
        Object[] next = {IntrinsicsKt.getCOROUTINE_SUSPENDED()};
        Frame frame = new Frame(done, r -> next[0]);

        // Both calls return wrapper while intercepted holds a single entry, so the interceptor is
        // asked only once and its answer is kept.
        assertSame(wrapper, frame.intercepted());
        assertSame(wrapper, frame.intercepted());
        assertEquals(List.of(frame), intercepted);

        // The body returns COROUTINE_SUSPENDED, so nothing reaches done and the kept interception
        // is not released.
        frame.resumeWith("first");
        assertTrue("a suspended frame keeps its interception", released.isEmpty());
        assertTrue(done.results.isEmpty());

        // The body now returns a value, so the frame completes: its kept wrapper is released
        // exactly once and done receives "value".
        next[0] = "value";
        frame.resumeWith("second");
        assertEquals(List.of(wrapper), released);
        assertEquals(List.of("value"), done.results);
    }

    @Test
    public void restrictedContinuationRefusesAnotherContext() {
        // A completion with the empty context is accepted: building this subclass throws nothing.
        new RestrictedContinuation(new Completion(EmptyCoroutineContext.INSTANCE)) {
            @Override
            protected Object invokeSuspend(Object result) {
                return result;
            }
        };
        try {
            // A context element with a new anonymous key is not the empty context, so the
            // RestrictedContinuation constructor must throw IllegalArgumentException before fail
            // is reached.
            CoroutineContext other = new AbstractCoroutineContextElement(new CoroutineContext.Key<>() {}) {};
            new RestrictedContinuation(new Completion(other)) {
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
        class Lambda extends LambdaContinuation implements Function2<Object, Object, Object> {
            Lambda(Continuation<Object> completion) {
                super(2, completion);
            }

            @Override
            public Object invoke(Object value, Object completion) {
                return value;
            }

            @Override
            protected Object invokeSuspend(Object result) {
                return result;
            }
        }
        // With no completion, toString does not take the "Continuation at" form; with one it is
        // "Continuation at " plus the local class's binary name, such as
        // continuation.ContinuationTest$1Lambda.
        assertFalse(new Lambda(null).toString().startsWith("Continuation at"));
        Lambda called = new Lambda(new Completion(EmptyCoroutineContext.INSTANCE));
        assertEquals("Continuation at " + Lambda.class.getName(), called.toString());
    }
}
