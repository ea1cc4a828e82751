package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContainerTest {

    interface A { }
    interface B { }
    interface C { }

    private final List<String> log = new ArrayList<>();

    private <T> a_2<T> component(Class<T> type, c<T> factory, boolean eager, Set<Class<?>> events, e... deps) {
        return new a_2<T>(new HashSet<Class<? super T>>(Collections.singleton(type)),
                new HashSet<>(Arrays.asList(deps)), container -> {
                    log.add("made " + type.getSimpleName());
                    return factory.a(container);
                }, events, eager, false);
    }

    private <T> a_2<T> component(Class<T> type, boolean eager, e... deps) {
        return component(type, container -> null, eager, Collections.emptySet(), deps);
    }

    private static void refused(Class<? extends RuntimeException> error, String message, Runnable run) {
        try {
            run.run();
            fail(message);
        } catch (RuntimeException thrown) {
            assertEquals(message, error, thrown.getClass());
        }
    }

    @Test
    public void buildsEachAfterItsDependenciesAndRefusesCyclesAndMissingOnes() {
        d registrar = () -> Arrays.asList(component(C.class, true, new e(B.class, true, true)),
                component(B.class, true, new e(A.class, true, true)));
        new m(Runnable::run, Collections.singletonList(registrar), component(A.class, true)).a(false);
        assertEquals(Arrays.asList("made A", "made B", "made C"), log);

        refused(IllegalArgumentException.class, "cycle", () -> new m(Runnable::run, Collections.emptyList(),
                component(A.class, false, new e(B.class, false, false)), component(B.class, false, new e(A.class, true, true))));
        refused(h.class, "unsatisfied", () -> new m(Runnable::run, Collections.emptyList(),
                component(B.class, false, new e(A.class, true, true))));
        new m(Runnable::run, Collections.emptyList(), component(B.class, false, new e(A.class, false, true)));
    }

    @Test
    public void givesOneLazyInstanceAndOnlyDeclaredDependencies() {
        m container = new m(Runnable::run, Collections.emptyList(),
                component(A.class, c -> new A() { }, false, Collections.emptySet()),
                component(B.class, c -> { c.a(C.class); return null; }, false, Collections.emptySet(), new e(A.class, true, true)));
        container.a(false);
        assertEquals(Collections.emptyList(), log);
        A first = container.a(A.class);
        assertSame(first, container.a(A.class));
        assertEquals(Collections.singletonList("made A"), log);
        refused(IllegalArgumentException.class, "undeclared", () -> container.a(B.class));
    }

    @Test
    public void queuesEventsUntilTheFirstDrainThenDeliversOnTheHandlersExecutor() {
        b.e.c.d.c[] publisher = new b.e.c.d.c[1];
        m container = new m(Runnable::run, Collections.emptyList(), component(A.class, c -> {
            publisher[0] = c.a(b.e.c.d.c.class);
            publisher[0].a(new b.e.c.d.a_2<>(String.class, "early"));
            return null;
        }, false, Collections.singleton(String.class)));
        container.a(b.e.c.d.d.class).a(String.class, task -> { log.add("executor"); task.run(); },
                event -> log.add("got " + event.getPayload()));
        container.a(A.class);
        assertEquals(Collections.singletonList("made A"), log);
        container.a(true);
        publisher[0].a(new b.e.c.d.a_2<>(String.class, "late"));
        assertEquals(Arrays.asList("made A", "executor", "got early", "executor", "got late"), log);
        refused(IllegalArgumentException.class, "undeclared event",
                () -> publisher[0].a(new b.e.c.d.a_2<>(Integer.class, 1)));
    }
}
