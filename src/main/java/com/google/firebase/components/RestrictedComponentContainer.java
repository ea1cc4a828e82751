package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.google.firebase.events.Event;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;

/**
 * 한 컴포넌트가 선언한 의존성만 요청할 수 있도록 제한된 컨테이너
 */
final class RestrictedComponentContainer extends AbstractComponentContainer {

  private final Set<Class<?>> allowedDirectInterfaces;
  private final Set<Class<?>> allowedProviderInterfaces;
  private final Set<Class<?>> allowedPublishedEvents;
  private final ComponentContainer delegateContainer;

  RestrictedComponentContainer(Component<?> component, ComponentContainer container) {
    Set<Class<?>> rawDependencies = new HashSet<>();
    Set<Class<?>> providerDependencies = new HashSet<>();

    // A direct-injection dependency may be fetched directly. Any other dependency may be fetched
    // only as a provider through getProvider().
    for(Dependency dependency: component.getDependencies()) {
      boolean isNormalDependency = dependency.isDirectInjection();
      Class<?> dependencyClass = dependency.getInterface();

      if (isNormalDependency) {
        rawDependencies.add(dependencyClass);
      } else {
        providerDependencies.add(dependencyClass);
      }
    }

    // A component that declares published events is allowed direct access to Publisher.
    if(!component.getPublishedEvents().isEmpty()) {
      rawDependencies.add(Publisher.class);
    }

    this.allowedDirectInterfaces = Collections.unmodifiableSet(rawDependencies);
    this.allowedProviderInterfaces = Collections.unmodifiableSet(providerDependencies);
    this.allowedPublishedEvents = component.getPublishedEvents();
    this.delegateContainer = container;
  }

  @Override
  public final <T> T get(Class<T> anInterface) {
    // A request outside the declared set fails at once with IllegalArgumentException.
    if (!this.allowedDirectInterfaces.contains(anInterface)) {
      throw new IllegalArgumentException(String.format("Requesting %s is not allowed.", anInterface));
    }

    Object o = this.delegateContainer.get(anInterface);
    // The Publisher instance is handed over inside RestrictedPublisher, together with this
    // component's published event set.
    if(anInterface.equals(Publisher.class)) {
      return (T) new RestrictedPublisher(this.allowedPublishedEvents, (Publisher)o);
    } else {
      return (T) o;
    }
  }

  @Override
  public final <T> Provider<T> getProvider(Class<T> anInterface) {
    // A provider request is allowed only for dependencies without direct injection.
    if(!this.allowedProviderInterfaces.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format("Requesting Provider<%s> is not allowed.", anInterface));
    } else {
      return this.delegateContainer.getProvider(anInterface);
    }
  }

  static final class RestrictedPublisher implements Publisher {
    private final Set<Class<?>> allowedPublishedEvents;
    private final Publisher delegate;

    public RestrictedPublisher(Set<Class<?>> publishedEvents, Publisher publisher) {
      this.allowedPublishedEvents = publishedEvents;
      this.delegate = publisher;
    }

    @Override
    public void publish(Event<?> event) {
      if (!allowedPublishedEvents.contains(event.getType())) {
        throw new IllegalArgumentException(
            String.format("Attempting to publish an undeclared event %s.", event.getType()));
      }
      delegate.publish(event);
    }
  }
}
