/*
 * Exercises ComponentRuntime through small components. Each component's factory is wrapped so that
 * building it appends "made X" to the shared log, and the tests read the order and number of
 * builds from that log. The tests cover build order for eager components, refusal of cycles and
 * missing required dependencies, single lazy instances, refusal of undeclared lookups, and events
 * queued until the first drain.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.firebase.events.Event;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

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

    /**
     * Builds a component that offers only the given type. The wrapper logs before the factory
     * runs, so the log records a build even when the factory then fails.
     */
    private <T> Component<T> component(Class<T> type, ComponentFactory<T> factory, boolean eager, Set<Class<?>> events, Dependency... deps) {
        return new Component<T>(new HashSet<Class<? super T>>(Collections.singleton(type)),
                new HashSet<>(Arrays.asList(deps)), container -> {
                    log.add("made " + type.getSimpleName());
                    return factory.create(container);
                }, events, eager, false);
    }

    /**
     * The factory returns null, so only the logged build matters.
     */
    private <T> Component<T> component(Class<T> type, boolean eager, Dependency... deps) {
        return component(type, container -> null, eager, Collections.emptySet(), deps);
    }

    /**
     * fail throws an AssertionError, which is not a RuntimeException. It therefore escapes the
     * catch, so a call that does not throw fails the test with the given message.
     */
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
        // The registrar lists C before B, and A comes in directly, yet the log shows A, B, C. Each
        // component is built after the components it depends on.
        ComponentRegistrar registrar = () -> Arrays.asList(component(C.class, true, new Dependency(B.class, true, true)),
                component(B.class, true, new Dependency(A.class, true, true)));
        new ComponentRuntime(Runnable::run, Collections.singletonList(registrar), component(A.class, true)).initializeEagerComponents(false);
        assertEquals(Arrays.asList("made A", "made B", "made C"), log);

        // The cycle is refused while the runtime is being built, even though one of its two edges
        // uses false flags.
        refused(IllegalArgumentException.class, "cycle", () -> new ComponentRuntime(Runnable::run, Collections.emptyList(),
                component(A.class, false, new Dependency(B.class, false, false)), component(B.class, false, new Dependency(A.class, true, true))));
        // A depends-on-A edge with true flags and no A present is refused as unsatisfied.
        refused(MissingDependencyException.class, "unsatisfied", () -> new ComponentRuntime(Runnable::run, Collections.emptyList(),
                component(B.class, false, new Dependency(A.class, true, true))));
        // With false as the second argument, the missing A is accepted and the runtime builds.
        new ComponentRuntime(Runnable::run, Collections.emptyList(), component(B.class, false, new Dependency(A.class, false, true)));
    }

    @Test
    public void givesOneLazyInstanceAndOnlyDeclaredDependencies() {
        // B's factory asks for C although B declares only A.
        ComponentRuntime container = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                component(A.class, c -> new A() { }, false, Collections.emptySet()),
                component(B.class, c -> { c.get(C.class); return null; }, false, Collections.emptySet(), new Dependency(A.class, true, true)));
        container.initializeEagerComponents(false);
        // Components that are not eager are not built by initializeEagerComponents.
        assertEquals(Collections.emptyList(), log);
        A first = container.get(A.class);
        // The second get returns the first instance, and the log shows a single build.
        assertSame(first, container.get(A.class));
        assertEquals(Collections.singletonList("made A"), log);
        // Building B reaches its lookup of the undeclared C, which is refused.
        refused(IllegalArgumentException.class, "undeclared", () -> container.get(B.class));
    }

    @Test
    public void queuesEventsUntilTheFirstDrainThenDeliversOnTheHandlersExecutor() {
        // A one-element array lets A's factory hand its Publisher out to the test.
        Publisher[] publisher = new Publisher[1];
        // A declares String events, and its factory publishes "early" before any drain.
        ComponentRuntime container = new ComponentRuntime(Runnable::run, Collections.emptyList(), component(A.class, c -> {
            publisher[0] = c.get(Publisher.class);
            publisher[0].publish(new Event<>(String.class, "early"));
            return null;
        }, false, Collections.singleton(String.class)));
        // The executor logs before it runs each delivery, which shows that delivery goes through
        // the handler's own executor.
        container.get(Subscriber.class).subscribe(String.class, task -> { log.add("executor"); task.run(); },
                event -> log.add("got " + event.getPayload()));
        container.get(A.class);
        // The early event is held back, so only the build of A is in the log.
        assertEquals(Collections.singletonList("made A"), log);
        // Passing true drains the queued event. Later publishes are delivered at once, as "got
        // late" shows.
        container.initializeEagerComponents(true);
        publisher[0].publish(new Event<>(String.class, "late"));
        assertEquals(Arrays.asList("made A", "executor", "got early", "executor", "got late"), log);
        // Integer is not among A's declared event types.
        refused(IllegalArgumentException.class, "undeclared event",
                () -> publisher[0].publish(new Event<>(Integer.class, 1)));
    }
}
