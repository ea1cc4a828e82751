package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

/**
 * 오브젝트 그래프를 만들기 위해 컴포넌트들을 연결해주는 런타임
 */
public final class ComponentRuntime extends AbstractComponentContainer {

  /**
   * Every interface that a component provides maps to one shared lazy provider, so each component
   * gives a single instance.
   */
  private final Map<Class<?>, Lazy<?>> lazyInstanceMap = new HashMap<>();
  private final List<Component<?>> components;
  private final EventBus eventBus;

  /**
   * 전달된 executor와 component들을 사용하는 생성자
   */
  public ComponentRuntime(
      Executor defaultExecutor,
      Iterable<ComponentRegistrar> registrars,
      Component<?>... additionalComponents) {
    // The event bus is created first so that it can be registered below as a component for EventBus,
    // Subscriber and Publisher.
    eventBus = new EventBus(defaultExecutor);

    // 컴포넌트 리스트를 생성한다.
    List<Component<?>> allComponents = new ArrayList<>();

    allComponents.add(
        Component.of(eventBus, EventBus.class, Subscriber.class, Publisher.class));

    for (ComponentRegistrar registrar : registrars) {
      allComponents.addAll(registrar.getComponents());
    }

    Collections.addAll(allComponents, additionalComponents);

    // The list is read-only from here on, so the registration loop and later checks see a fixed
    // set of components.
    components = Collections.unmodifiableList(ComponentSorter.sort(allComponents));

    for (Component<?> component : components) {
      register(component);
    }

    // This check runs only after every component is registered, so the order of components does
    // not matter.
    validateDependencies();
  }

  // 필수 의존성이 모두 등록되었는지 확인한다.
  private void validateDependencies() {
    for (Component<?> component : components) {
      for (Dependency dependency : component.getDependencies()) {
        // A dependency is reported only when it is required and no component provides it.
        if (dependency.isRequired()
            && !lazyInstanceMap.containsKey(dependency.getInterface())) {
          throw new MissingDependencyException(
              String.format(
                  "Unsatisfied dependency for component %s: %s",
                  component, dependency.getInterface()));
        }
      }
    }
  }

  // 컴포넌트가 제공하는 모든 인터페이스에 지연 프로바이더를 등록한다.
  private <T> void register(Component<T> component) {
    Lazy<T>
        lazy = new Lazy<>(component.getFactory(), new RestrictedComponentContainer(component, this));
    for (Class<? super T> key : component.getProvidedInterfaces()) {
      lazyInstanceMap.put(key, lazy);
    }
  }

  /**
   * 즉시 초기화가 필요한 컴포넌트를 초기화한다.
   */
  public final void initializeEagerComponents(boolean isDefaultApp) {
    for (Component<?> component : components) {
      if (component.isAlwaysEager() || (component.isEagerInDefaultApp() && isDefaultApp)) {
          // Requesting the first provided interface forces that component's lazy instance to be
          // created now.
          get(component.getProvidedInterfaces().iterator().next());
      }
    }

    // The bus is drained last, so events published while eager components were built are delivered
    // here.
    eventBus.enablePublishingAndFlushPending();
  }

   @Override
   public final <T> Provider<T> getProvider(Class<T> anInterface) {
    Preconditions.checkNotNull(anInterface, "Null interface requested.");
    // This returns null for an interface that no component provides.
    return (Provider<T>) lazyInstanceMap.get(anInterface);
  }
}
