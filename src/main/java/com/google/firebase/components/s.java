package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 한 컴포넌트가 선언한 의존성만 요청할 수 있도록 제한된 컨테이너
 */
final class s extends i {

  private final Set<Class<?>> a;
  private final Set<Class<?>> b;
  private final Set<Class<?>> c;
  private final b_2 d;

  s(com.google.firebase.components.a_2<?> component, b_2 container) {
    Set<Class<?>> rawDependencies = new HashSet<>();
    Set<Class<?>> providerDependencies = new HashSet<>();

    // A dependency with c() true may be fetched directly. Any other dependency may be fetched only
    // as a provider through b().
    for(e dependency: component.b()) {
      boolean isNormalDependency = dependency.c();
      Class<?> dependencyClass = dependency.a();

      if (isNormalDependency) {
        rawDependencies.add(dependencyClass);
      } else {
        providerDependencies.add(dependencyClass);
      }
    }

    // A component that declares published events is allowed direct access to b.e.c.d.c.
    if(!component.d().isEmpty()) {
      rawDependencies.add(b.e.c.d.c.class);
    }

    this.a = Collections.unmodifiableSet(rawDependencies);
    this.b = Collections.unmodifiableSet(providerDependencies);
    this.c = component.d();
    this.d = container;
  }

  @Override
  public final <T> T a(Class<T> anInterface) {
    // A request outside the declared set fails at once with IllegalArgumentException.
    if (!this.a.contains(anInterface)) {
      throw new IllegalArgumentException(String.format("Requesting %s is not allowed.", anInterface));
    }

    Object o = this.d.a(anInterface);
    // The b.e.c.d.c instance is handed over inside s.a_2, together with this component's published
    // event set.
    if(anInterface.equals(b.e.c.d.c.class)) {
      return (T) new s.a_2(this.c, (b.e.c.d.c)o);
    } else {
      return (T) o;
    }
  }

  @Override
  public final <T> b.e.c.e.a_2<T> b(Class<T> anInterface) {
    // A provider request is allowed only for dependencies not marked by c().
    if(!this.b.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format("Requesting Provider<%s> is not allowed.", anInterface));
    } else {
      return this.d.b(anInterface);
    }
  }

  static final class a_2 implements b.e.c.d.c {
    private final Set<Class<?>> a;
    private final b.e.c.d.c b;

    public a_2(Set<Class<?>> publishedEvents, b.e.c.d.c publisher) {
      this.a = publishedEvents;
      this.b = publisher;
    }

    @Override
    public void a(b.e.c.d.a_2<?> event) {
      if (!a.contains(event.b())) {
        throw new IllegalArgumentException(
            String.format("Attempting to publish an undeclared event %s.", event.b()));
      }
      b.a(event);
    }
  }
}
